// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.styles;

public enum LineJoinType { LINE_JOIN_TYPE_NONE, LINE_JOIN_TYPE_BEVEL, LINE_JOIN_TYPE_MITER, LINE_JOIN_TYPE_ROUND }
