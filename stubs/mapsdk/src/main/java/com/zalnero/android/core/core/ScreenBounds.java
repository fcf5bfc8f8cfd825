// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.core;

public class ScreenBounds {
    private final ScreenPos min, max;
    public ScreenBounds(ScreenPos min, ScreenPos max) { this.min = min; this.max = max; }
    public ScreenPos getMin() { return min; }
    public ScreenPos getMax() { return max; }
}
