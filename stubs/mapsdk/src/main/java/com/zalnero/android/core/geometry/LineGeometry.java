// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.geometry;

import com.zalnero.android.core.core.MapPosVector;

public class LineGeometry extends Geometry {
    private final MapPosVector poses;
    public LineGeometry(MapPosVector poses) { this.poses = copy(poses); }
    static MapPosVector copy(MapPosVector v) {
        MapPosVector c = new MapPosVector();
        for (int i = 0; i < v.size(); i++) c.add(v.get(i));
        return c;
    }
    public MapPosVector getPoses() { return copy(poses); }
    @Override public org.locationtech.jts.geom.Geometry toJts() {
        return poses.size() == 1 ? F.createPoint(coords(poses, false)[0]) : F.createLineString(coords(poses, false));
    }
}
