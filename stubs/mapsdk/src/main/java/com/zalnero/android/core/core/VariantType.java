// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.core;

public enum VariantType {
    VARIANT_TYPE_NULL, VARIANT_TYPE_STRING, VARIANT_TYPE_BOOL, VARIANT_TYPE_INTEGER, VARIANT_TYPE_DOUBLE,
    VARIANT_TYPE_ARRAY, VARIANT_TYPE_OBJECT
}
