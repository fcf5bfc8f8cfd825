// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.styles;

public class GeometryCollectionStyle extends Style {
    private final PointStyle point;
    private final LineStyle line;
    private final PolygonStyle polygon;
    GeometryCollectionStyle(PointStyle point, LineStyle line, PolygonStyle polygon) { this.point = point; this.line = line; this.polygon = polygon; }
    public PointStyle getPointStyle() { return point; }
    public LineStyle getLineStyle() { return line; }
    public PolygonStyle getPolygonStyle() { return polygon; }
}
