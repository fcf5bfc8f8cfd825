// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.framework.utils;

import com.zalnero.android.core.core.MapPos;
import com.zalnero.android.core.geometry.Geometry;
import com.zalnero.android.core.vectorelements.Line;
import com.zalnero.android.core.vectorelements.VectorElement;
import com.zalnero.android.utils.FeatureUtils;
import com.zalnero.kernel.*;

/** Measures on the sphere (radius 6371008.8 m); positions are in the given system. */
public class GeometryEngine {
    private static final double R = 6371008.8;

    private static GsCoordinateTransformation toLonLat(GsSpatialReference sr) {
        return sr.IsGeographic() ? null : new GsProjectCoordinateTransformation(sr, new GsSpatialReference(4326));
    }
    private static double[] lonLat(MapPos p, GsSpatialReference sr) {
        double[] c = {p.getX(), p.getY()};
        GsCoordinateTransformation t = toLonLat(sr);
        if (t != null) t.Transformation(c, 1, 2);
        return c;
    }
    private static double haversine(double[] a, double[] b) {
        double p1 = Math.toRadians(a[1]), p2 = Math.toRadians(b[1]);
        double dp = p2 - p1, dl = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * R * Math.asin(Math.min(1, Math.sqrt(h)));
    }
    public static double geodesicDistance(MapPos a, MapPos b, GsSpatialReference sr) { return haversine(lonLat(a, sr), lonLat(b, sr)); }
    public static double geodesicLength(Line line, GsSpatialReference sr) {
        double s = 0;
        for (int i = 0; i + 1 < line.getPoses().size(); i++) s += geodesicDistance(line.getPoses().get(i), line.getPoses().get(i + 1), sr);
        return s;
    }
    /** Area in m² of a polygon element (0 for other geometries). */
    public static double geodesicArea(VectorElement e, GsSpatialReference sr) {
        Geometry g = e == null ? null : e.getGeometry();
        GsGeometry gs = FeatureUtils.toGsGeometry(g, toLonLat(sr));
        GsGeometryCollection c = GsGeometryCollection.DowncastTo(gs);
        GsPolygon p = GsPolygon.DowncastTo(c);
        return p == null ? 0 : p.GeodesicArea();
    }
    /** Angle in degrees (0..180) at vertex between the directions to a and b. */
    public static double geodesicAngle(MapPos vertex, MapPos a, MapPos b) {
        double d = Math.toDegrees(Math.atan2(a.getY() - vertex.getY(), a.getX() - vertex.getX())
                - Math.atan2(b.getY() - vertex.getY(), b.getX() - vertex.getX()));
        d = Math.abs(d) % 360;
        return d > 180 ? 360 - d : d;
    }
}
