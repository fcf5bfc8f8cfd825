// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.geometry;

import com.zalnero.android.core.core.MapPosVector;
import java.util.ArrayList;
import java.util.List;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.LinearRing;

public class PolygonGeometry extends Geometry {
    private final MapPosVector poses;
    private final List<MapPosVector> holes;
    public PolygonGeometry(MapPosVector poses) { this(poses, new ArrayList<>()); }
    public PolygonGeometry(MapPosVector poses, List<MapPosVector> holes) { this.poses = LineGeometry.copy(poses); this.holes = holes; }
    public MapPosVector getPoses() { return LineGeometry.copy(poses); }
    public List<MapPosVector> getHoles() { return holes; }
    @Override public org.locationtech.jts.geom.Geometry toJts() {
        Coordinate[] shell = coords(poses, true);
        if (shell.length < 4) return shell.length < 2 ? F.createPolygon() : F.createLineString(shell);
        LinearRing[] h = new LinearRing[holes.size()];
        for (int i = 0; i < h.length; i++) h[i] = F.createLinearRing(coords(holes.get(i), true));
        return F.createPolygon(F.createLinearRing(shell), h);
    }
}
