// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

public class GsColor {
    private final int argb;
    public GsColor(int argb) { this.argb = argb; }
    public int ToInt() { return argb; }
}
