// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.styles;

public enum BreakLinesAlignment { LEFT, CENTER, RIGHT }
