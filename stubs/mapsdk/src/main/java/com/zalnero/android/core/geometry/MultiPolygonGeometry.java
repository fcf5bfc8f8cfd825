// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.geometry;

public class MultiPolygonGeometry extends MultiGeometry {
    public MultiPolygonGeometry(PolygonGeometryVector v) { super(v.asList()); }
    @Override public PolygonGeometry getGeometry(int i) { return (PolygonGeometry) parts.get(i); }
    @Override public org.locationtech.jts.geom.Geometry toJts() {
        org.locationtech.jts.geom.Polygon[] ps = new org.locationtech.jts.geom.Polygon[parts.size()];
        for (int i = 0; i < ps.length; i++) ps[i] = (org.locationtech.jts.geom.Polygon) parts.get(i).toJts();
        return F.createMultiPolygon(ps);
    }
}
