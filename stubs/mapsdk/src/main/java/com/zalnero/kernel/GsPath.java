// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

import org.locationtech.jts.geom.*;

/** A line or a set of lines. */
public class GsPath extends GsGeometry {
    GsPath(Geometry g) { super(g); }
    public static boolean CanDowncast(GsGeometry g) {
        return g != null && (g.geom instanceof LineString || g.geom instanceof MultiLineString);
    }
    public static GsPath DowncastTo(GsGeometry g) {
        if (!CanDowncast(g)) return null;
        return g instanceof GsPath ? (GsPath) g : new GsPath(g.geom);
    }
    public double Length() { return geom.getLength(); }
}
