// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

public enum GsFieldType {
    eUnknownType, eBoolType, eIntType, eUIntType, eInt64Type, eUInt64Type, eFloatType, eDoubleType, eStringType,
    eBlobType, eDateType;
    String sqlType() {
        switch (this) {
            case eBoolType: case eIntType: case eUIntType: case eInt64Type: case eUInt64Type: case eDateType: return "INTEGER";
            case eFloatType: case eDoubleType: return "REAL";
            case eBlobType: return "BLOB";
            default: return "TEXT";
        }
    }
}
