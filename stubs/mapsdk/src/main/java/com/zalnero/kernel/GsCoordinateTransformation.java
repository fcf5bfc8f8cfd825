// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

/** Transforms coordinates in place: count points of dim values each. */
public abstract class GsCoordinateTransformation {
    public abstract boolean Transformation(double[] coords, int count, int dim);
    public void delete() { }
}
