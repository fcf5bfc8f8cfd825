// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.styles;

/** Base of the immutable styles made by the builders. */
public abstract class Style { }
