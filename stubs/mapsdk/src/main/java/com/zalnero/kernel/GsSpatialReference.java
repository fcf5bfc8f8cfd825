// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateReferenceSystem;
import org.locationtech.proj4j.proj.LongLatProjection;

/** A coordinate system by EPSG code, read through proj4j. */
public class GsSpatialReference {
    private static final CRSFactory CRS = new CRSFactory();
    private final int epsg;
    private CoordinateReferenceSystem crs;

    public GsSpatialReference(int epsg) { this.epsg = epsg; }
    public int EPSG() { return epsg; }

    /** The proj4j system, or null when the code is unknown. */
    public synchronized CoordinateReferenceSystem crs() {
        if (crs == null) {
            try { crs = CRS.createFromName("EPSG:" + epsg); } catch (RuntimeException e) { return null; }
        }
        return crs;
    }
    public boolean IsGeographic() { return crs() != null && crs.getProjection() instanceof LongLatProjection; }
    public boolean IsProjected() { return crs() != null && !IsGeographic(); }
}
