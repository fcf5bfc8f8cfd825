// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.styles;

public class GeometryCollectionStyleBuilder {
    private PointStyle point;
    private LineStyle line;
    private PolygonStyle polygon;
    public PointStyle getPointStyle() { return point; }
    public void setPointStyle(PointStyle s) { point = s; }
    public LineStyle getLineStyle() { return line; }
    public void setLineStyle(LineStyle s) { line = s; }
    public PolygonStyle getPolygonStyle() { return polygon; }
    public void setPolygonStyle(PolygonStyle s) { polygon = s; }
    public GeometryCollectionStyle buildStyle() { return new GeometryCollectionStyle(point, line, polygon); }
}
