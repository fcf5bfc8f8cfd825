// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

import java.util.Collection;
import org.locationtech.jts.algorithm.Orientation;
import org.locationtech.jts.geom.*;
import org.locationtech.jts.geom.util.GeometryFixer;
import org.locationtech.jts.operation.distance.DistanceOp;
import org.locationtech.jts.operation.polygonize.Polygonizer;

/** A polygon (or several); the stand-in keeps a JTS Polygon/MultiPolygon. */
public class GsPolygon extends GsGeometryCollection {
    private static final double R = 6371008.8;

    GsPolygon(Geometry g) { super(g); }

    public static boolean CanDowncast(GsGeometryCollection g) {
        return g != null && (g.geom instanceof Polygon || g.geom instanceof MultiPolygon);
    }
    public static GsPolygon DowncastTo(GsGeometryCollection g) {
        if (!CanDowncast(g)) return null;
        return g instanceof GsPolygon ? (GsPolygon) g : new GsPolygon(g.geom);
    }
    public double Area() { return geom.getArea(); }

    /** Area on the sphere for lon/lat degrees, in square metres. */
    public double GeodesicArea() {
        double a = 0;
        for (int i = 0; i < geom.getNumGeometries(); i++) {
            Polygon p = (Polygon) geom.getGeometryN(i);
            a += ringArea(p.getExteriorRing().getCoordinates());
            for (int h = 0; h < p.getNumInteriorRing(); h++) a -= ringArea(p.getInteriorRingN(h).getCoordinates());
        }
        return a;
    }
    private static double ringArea(Coordinate[] c) {
        double s = 0;
        for (int i = 0; i < c.length - 1; i++) {
            s += Math.toRadians(c[i + 1].x - c[i].x)
                    * (2 + Math.sin(Math.toRadians(c[i].y)) + Math.sin(Math.toRadians(c[i + 1].y)));
        }
        return Math.abs(s * R * R / 2);
    }
    public GsRawPoint LabelPoint() {
        Point p = geom.getInteriorPoint();
        return new GsRawPoint(p.getX(), p.getY());
    }
    public GsGeometry Reverse() { return wrap(geom.reverse()); }

    /** Repairs self-intersections; the parts are returned as a collection. */
    public GsGeometryCollection ToSimplePolygon() {
        GsGeometryCollection c = new GsGeometryCollection();
        Geometry fixed = GeometryFixer.fix(geom);
        for (int i = 0; i < fixed.getNumGeometries(); i++) {
            if (fixed.getGeometryN(i) instanceof Polygon) c.Add(wrap(fixed.getGeometryN(i)));
        }
        return c;
    }

    /** Splits the polygon by a line: pieces left of the line go to left, the others to right. */
    @SuppressWarnings("unchecked")
    public void Cut(GsGeometry line, GsGeometryCollection left, GsGeometryCollection right) {
        Polygonizer pz = new Polygonizer();
        pz.add(geom.getBoundary().union(line.geom));
        for (Polygon piece : (Collection<Polygon>) pz.getPolygons()) {
            Point ip = piece.getInteriorPoint();
            if (!geom.contains(ip)) continue;
            Coordinate[] near = DistanceOp.nearestPoints(line.geom, ip);
            Coordinate[] lc = line.geom.getCoordinates();
            int side = 0;
            for (int i = 0; i < lc.length - 1 && side == 0; i++) {
                LineSegment seg = new LineSegment(lc[i], lc[i + 1]);
                if (seg.distance(near[0]) < 1e-9) side = Orientation.index(lc[i], lc[i + 1], ip.getCoordinate());
            }
            (side > 0 ? left : right).Add(new GsPolygon(piece));
        }
    }
}
