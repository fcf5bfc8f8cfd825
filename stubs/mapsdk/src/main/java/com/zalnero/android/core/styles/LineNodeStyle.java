// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.styles;

public class LineNodeStyle extends Style {
    private final PointStyle start, node, end;
    LineNodeStyle(PointStyle start, PointStyle node, PointStyle end) { this.start = start; this.node = node; this.end = end; }
    public PointStyle getStartStyle() { return start; }
    public PointStyle getNodeStyle() { return node; }
    public PointStyle getEndStyle() { return end; }
}
