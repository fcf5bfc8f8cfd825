// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.styles;

public class LineNodeStyleBuilder {
    private PointStyle start, node, end;
    public PointStyle getStartStyle() { return start; }
    public void setStartStyle(PointStyle s) { start = s; }
    public PointStyle getNodeStyle() { return node; }
    public void setNodeStyle(PointStyle s) { node = s; }
    public PointStyle getEndStyle() { return end; }
    public void setEndStyle(PointStyle s) { end = s; }
    public LineNodeStyle buildStyle() { return new LineNodeStyle(start, node, end); }
}
