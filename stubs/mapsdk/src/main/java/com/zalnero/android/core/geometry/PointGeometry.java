// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.geometry;

import com.zalnero.android.core.core.MapPos;
import org.locationtech.jts.geom.Coordinate;

public class PointGeometry extends Geometry {
    private final MapPos pos;
    public PointGeometry(MapPos pos) { this.pos = pos; }
    public MapPos getPos() { return pos; }
    @Override public MapPos getCenterPos() { return pos; }
    @Override public org.locationtech.jts.geom.Geometry toJts() { return F.createPoint(new Coordinate(pos.getX(), pos.getY())); }
}
