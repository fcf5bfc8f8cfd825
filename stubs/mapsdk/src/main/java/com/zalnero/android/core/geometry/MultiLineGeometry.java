// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.geometry;

public class MultiLineGeometry extends MultiGeometry {
    public MultiLineGeometry(LineGeometryVector v) { super(v.asList()); }
    @Override public LineGeometry getGeometry(int i) { return (LineGeometry) parts.get(i); }
    @Override public org.locationtech.jts.geom.Geometry toJts() {
        org.locationtech.jts.geom.LineString[] ls = new org.locationtech.jts.geom.LineString[parts.size()];
        for (int i = 0; i < ls.length; i++) ls[i] = (org.locationtech.jts.geom.LineString) parts.get(i).toJts();
        return F.createMultiLineString(ls);
    }
}
