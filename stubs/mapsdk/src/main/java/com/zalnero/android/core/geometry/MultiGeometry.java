// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.geometry;

import java.util.ArrayList;
import java.util.List;

public class MultiGeometry extends Geometry {
    protected final List<Geometry> parts;
    public MultiGeometry(List<? extends Geometry> parts) { this.parts = new ArrayList<>(parts); }
    public Geometry getGeometry(int i) { return parts.get(i); }
    public int getGeometryCount() { return parts.size(); }
    @Override public org.locationtech.jts.geom.Geometry toJts() {
        org.locationtech.jts.geom.Geometry[] gs = new org.locationtech.jts.geom.Geometry[parts.size()];
        for (int i = 0; i < gs.length; i++) gs[i] = parts.get(i).toJts();
        return F.createGeometryCollection(gs);
    }
}
