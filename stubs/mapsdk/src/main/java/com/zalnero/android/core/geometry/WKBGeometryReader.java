// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.geometry;

import com.zalnero.android.core.core.BinaryData;
import org.locationtech.jts.io.ParseException;
import org.locationtech.jts.io.WKBReader;

public class WKBGeometryReader {
    public Geometry readGeometry(BinaryData data) {
        try { return Geometry.fromJts(new WKBReader().read(data.getData())); } catch (ParseException e) { return null; }
    }
    public void delete() { }
}
