// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.styles;

public enum LineEndType { LINE_END_TYPE_NONE, LINE_END_TYPE_ROUND, LINE_END_TYPE_SQUARE }
