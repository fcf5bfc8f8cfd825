// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Point;

public class GsPoint extends GsGeometry {
    GsPoint(Point p) { super(p); }
    public GsPoint(double x, double y) { super(FACTORY.createPoint(new Coordinate(x, y))); }
    public double X() { return ((Point) geom).getX(); }
    public double Y() { return ((Point) geom).getY(); }
}
