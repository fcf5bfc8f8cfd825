// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

import org.locationtech.jts.geom.*;
import org.locationtech.jts.operation.valid.IsSimpleOp;

/** A kernel geometry; the stand-in keeps it as a JTS geometry. */
public class GsGeometry {
    public static final GeometryFactory FACTORY = new GeometryFactory();
    protected Geometry geom;

    protected GsGeometry(Geometry g) { geom = g; }

    /** The JTS geometry behind this object (stand-in accessor). */
    public Geometry jts() { return geom; }

    /** Wraps a JTS geometry in the matching kernel class. */
    public static GsGeometry wrap(Geometry g) {
        if (g == null) return null;
        if (g instanceof Point) return new GsPoint((Point) g);
        if (g instanceof LineString || g instanceof MultiLineString) return new GsPath(g);
        if (g instanceof Polygon || g instanceof MultiPolygon) return new GsPolygon(g);
        if (g instanceof GeometryCollection && !(g instanceof MultiPoint)) return new GsGeometryCollection(g);
        return new GsGeometry(g);
    }

    public GsGeometryType GeometryType() {
        if (geom instanceof Point) return GsGeometryType.eGeometryTypePoint;
        if (geom instanceof MultiPoint) return GsGeometryType.eGeometryTypeMultiPoint;
        if (geom instanceof LineString || geom instanceof MultiLineString) return GsGeometryType.eGeometryTypePolyline;
        if (geom instanceof Polygon || geom instanceof MultiPolygon) return GsGeometryType.eGeometryTypePolygon;
        if (geom instanceof GeometryCollection) return GsGeometryType.eGeometryTypeCollection;
        return GsGeometryType.eGeometryTypeUnknown;
    }
    public GsGeometry Union(GsGeometry o) { return wrap(geom.union(o.geom)); }
    public GsGeometry Intersection(GsGeometry o) { return wrap(geom.intersection(o.geom)); }
    public GsGeometry Difference(GsGeometry o) { return wrap(geom.difference(o.geom)); }
    public double Distance(GsGeometry o) { return geom.distance(o.geom); }
    public GsGeometryRelationResult IsContain(GsGeometry o) {
        return geom.covers(o.geom) ? GsGeometryRelationResult.eIsTrue : GsGeometryRelationResult.eIsFalse;
    }
    /** True when the geometry has no self-intersection (the tolerance is not used). */
    public boolean IsSimple(double tolerance) { return new IsSimpleOp(geom).isSimple(); }
    public boolean IsValid() { return geom.isValid(); }
    public GsGeometry Clone() { return wrap(geom.copy()); }
    public void Transform(GsCoordinateTransformation t) {
        geom = geom.copy();
        double[] xy = new double[2];
        geom.apply(new CoordinateSequenceFilter() {
            public void filter(CoordinateSequence seq, int i) {
                xy[0] = seq.getX(i); xy[1] = seq.getY(i);
                t.Transformation(xy, 1, 2);
                seq.setOrdinate(i, 0, xy[0]); seq.setOrdinate(i, 1, xy[1]);
            }
            public boolean isDone() { return false; }
            public boolean isGeometryChanged() { return true; }
        });
        geom.geometryChanged();
    }
    public void delete() { }
}
