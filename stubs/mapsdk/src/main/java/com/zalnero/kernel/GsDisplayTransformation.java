// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

/** Map box -> pixel rect, y flipped. */
public class GsDisplayTransformation {
    private final GsBox map;
    private final GsRect screen;
    private int dpi = 96;
    public GsDisplayTransformation(GsBox map, GsRect screen) { this.map = map; this.screen = screen; }
    public void DPI(int dpi) { this.dpi = dpi; }
    public int DPI() { return dpi; }
    float toX(double x) { return (float) (screen.left + (x - map.getXMin()) / map.Width() * (screen.right - screen.left)); }
    float toY(double y) { return (float) (screen.bottom - (y - map.getYMin()) / map.Height() * (screen.bottom - screen.top)); }
    float mm(double mm) { return (float) (mm * dpi / 25.4); }
}
