// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.graphics;

public class Color {
    private final int argb;
    public Color(int argb) { this.argb = argb; }
    public int getARGB() { return argb; }
    public int getA() { return argb >>> 24; }
    public int getR() { return (argb >> 16) & 0xFF; }
    public int getG() { return (argb >> 8) & 0xFF; }
    public int getB() { return argb & 0xFF; }
    @Override public boolean equals(Object o) { return o instanceof Color && ((Color) o).argb == argb; }
    @Override public int hashCode() { return argb; }
}
