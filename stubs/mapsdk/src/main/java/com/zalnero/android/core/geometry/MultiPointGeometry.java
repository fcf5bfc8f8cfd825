// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.geometry;

public class MultiPointGeometry extends MultiGeometry {
    public MultiPointGeometry(PointGeometryVector v) { super(v.asList()); }
    @Override public PointGeometry getGeometry(int i) { return (PointGeometry) parts.get(i); }
    @Override public org.locationtech.jts.geom.Geometry toJts() { return F.buildGeometry(jtsParts()); }
    java.util.List<org.locationtech.jts.geom.Geometry> jtsParts() {
        java.util.List<org.locationtech.jts.geom.Geometry> l = new java.util.ArrayList<>();
        for (Geometry g : parts) l.add(g.toJts());
        return l;
    }
}
