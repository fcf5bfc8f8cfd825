// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.projections;

import com.zalnero.android.core.core.MapPos;
import com.zalnero.kernel.GsProjectCoordinateTransformation;
import com.zalnero.kernel.GsSpatialReference;

/** A map projection by EPSG code; WGS84 conversion goes through proj4j. */
public class Projection {
    private final int epsg;
    public Projection(int epsg) { this.epsg = epsg; }
    /** EPSG code (Kotlin reads it as .epsg too). */
    public int getEPSG() { return epsg; }
    public boolean isGeographic() { return new GsSpatialReference(epsg).IsGeographic(); }
    public MapPos fromWgs84(MapPos p) { return convert(p, 4326, epsg); }
    public MapPos toWgs84(MapPos p) { return convert(p, epsg, 4326); }
    static MapPos convert(MapPos p, int from, int to) {
        double[] c = {p.getX(), p.getY()};
        new GsProjectCoordinateTransformation(new GsSpatialReference(from), new GsSpatialReference(to)).Transformation(c, 1, 2);
        return new MapPos(c[0], c[1], p.getZ());
    }
}
