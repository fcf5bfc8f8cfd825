// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

import org.locationtech.proj4j.CoordinateTransform;
import org.locationtech.proj4j.CoordinateTransformFactory;
import org.locationtech.proj4j.ProjCoordinate;

/** Projection change between two EPSG systems (proj4j). */
public class GsProjectCoordinateTransformation extends GsCoordinateTransformation {
    private GsSpatialReference source, target;
    private CoordinateTransform transform;

    public GsProjectCoordinateTransformation(GsSpatialReference source, GsSpatialReference target) {
        this.source = source; this.target = target;
    }
    public GsSpatialReference Source() { return source; }
    public void Source(GsSpatialReference s) { source = s; transform = null; }
    public GsSpatialReference Target() { return target; }
    public void Target(GsSpatialReference t) { target = t; transform = null; }

    @Override public synchronized boolean Transformation(double[] c, int count, int dim) {
        if (source.EPSG() == target.EPSG()) return true;
        if (transform == null) {
            if (source.crs() == null || target.crs() == null) return false;
            transform = new CoordinateTransformFactory().createTransform(source.crs(), target.crs());
        }
        ProjCoordinate in = new ProjCoordinate(), out = new ProjCoordinate();
        for (int i = 0; i < count; i++) {
            in.x = c[i * dim]; in.y = c[i * dim + 1];
            transform.transform(in, out);
            c[i * dim] = out.x; c[i * dim + 1] = out.y;
        }
        return true;
    }
}
