// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.geometry;

import org.locationtech.jts.io.ParseException;
import org.locationtech.jts.io.WKTReader;

public class WKTGeometryReader {
    public Geometry readGeometry(String wkt) {
        try { return Geometry.fromJts(new WKTReader().read(wkt)); } catch (ParseException e) { return null; }
    }
    public void delete() { }
}
