// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

import org.locationtech.jts.geom.Coordinate;

public class GsLine extends GsPath {
    public GsLine(double x1, double y1, double x2, double y2) {
        super(FACTORY.createLineString(new Coordinate[]{new Coordinate(x1, y1), new Coordinate(x2, y2)}));
    }
}
