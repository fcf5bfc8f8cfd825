// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.geometry;

import org.locationtech.jts.io.WKTWriter;

public class WKTGeometryWriter {
    public String writeGeometry(Geometry g) { return new WKTWriter().write(g.toJts()); }
    public void delete() { }
}
