// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.geometry;

import com.zalnero.android.core.core.MapBounds;
import com.zalnero.android.core.core.MapPos;
import com.zalnero.android.core.core.MapPosVector;
import java.util.ArrayList;
import java.util.List;
import org.locationtech.jts.geom.*;

/** A map geometry; conversion to and from JTS does the measuring. */
public abstract class Geometry {
    static final GeometryFactory F = new GeometryFactory();

    /** This geometry as JTS (stand-in helper). */
    public abstract org.locationtech.jts.geom.Geometry toJts();

    public MapBounds getBounds() {
        Envelope e = toJts().getEnvelopeInternal();
        return new MapBounds(new MapPos(e.getMinX(), e.getMinY()), new MapPos(e.getMaxX(), e.getMaxY()));
    }
    public MapPos getCenterPos() {
        org.locationtech.jts.geom.Geometry g = toJts();
        if (g.isEmpty()) return new MapPos(0, 0);
        Point p = g.getCentroid();
        return new MapPos(p.getX(), p.getY());
    }

    /** A JTS geometry as a map geometry (stand-in helper); null for null or empty input. */
    public static Geometry fromJts(org.locationtech.jts.geom.Geometry g) {
        if (g == null || g.isEmpty()) return null;
        if (g instanceof Point) return new PointGeometry(pos(g.getCoordinate()));
        if (g instanceof LineString) return new LineGeometry(poses(g.getCoordinates()));
        if (g instanceof Polygon) {
            Polygon p = (Polygon) g;
            List<MapPosVector> holes = new ArrayList<>();
            for (int i = 0; i < p.getNumInteriorRing(); i++) holes.add(ring(p.getInteriorRingN(i).getCoordinates()));
            return new PolygonGeometry(ring(p.getExteriorRing().getCoordinates()), holes);
        }
        if (g instanceof MultiPoint) {
            PointGeometryVector v = new PointGeometryVector();
            for (int i = 0; i < g.getNumGeometries(); i++) v.add((PointGeometry) fromJts(g.getGeometryN(i)));
            return new MultiPointGeometry(v);
        }
        if (g instanceof MultiLineString) {
            LineGeometryVector v = new LineGeometryVector();
            for (int i = 0; i < g.getNumGeometries(); i++) v.add((LineGeometry) fromJts(g.getGeometryN(i)));
            return new MultiLineGeometry(v);
        }
        if (g instanceof MultiPolygon) {
            PolygonGeometryVector v = new PolygonGeometryVector();
            for (int i = 0; i < g.getNumGeometries(); i++) v.add((PolygonGeometry) fromJts(g.getGeometryN(i)));
            return new MultiPolygonGeometry(v);
        }
        List<Geometry> parts = new ArrayList<>();
        for (int i = 0; i < g.getNumGeometries(); i++) {
            Geometry part = fromJts(g.getGeometryN(i));
            if (part != null) parts.add(part);
        }
        return new MultiGeometry(parts);
    }
    static MapPos pos(Coordinate c) { return Double.isNaN(c.getZ()) ? new MapPos(c.x, c.y) : new MapPos(c.x, c.y, c.getZ()); }
    static MapPosVector poses(Coordinate[] cs) {
        MapPosVector v = new MapPosVector();
        for (Coordinate c : cs) v.add(pos(c));
        return v;
    }
    /** A ring's vertices, each once: map polygons are closed implicitly (toJts closes them again). */
    static MapPosVector ring(Coordinate[] cs) {
        return poses(cs.length > 1 && cs[0].equals2D(cs[cs.length - 1]) ? java.util.Arrays.copyOf(cs, cs.length - 1) : cs);
    }
    static Coordinate[] coords(MapPosVector v, boolean closed) {
        List<Coordinate> l = new ArrayList<>();
        for (int i = 0; i < v.size(); i++) l.add(new Coordinate(v.get(i).getX(), v.get(i).getY()));
        if (closed && !l.isEmpty() && !l.get(0).equals2D(l.get(l.size() - 1))) l.add(new Coordinate(l.get(0)));
        return l.toArray(new Coordinate[0]);
    }
}
