// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

import org.locationtech.jts.io.ByteOrderValues;
import org.locationtech.jts.io.WKBWriter;

public class GsWKBOGCWriter {
    private final GsGrowByteBuffer buffer;
    private final WKBWriter writer;
    public GsWKBOGCWriter(GsGrowByteBuffer buffer, GsOGCByteOrder order) {
        this.buffer = buffer;
        writer = new WKBWriter(2, order == GsOGCByteOrder.eNDR ? ByteOrderValues.LITTLE_ENDIAN : ByteOrderValues.BIG_ENDIAN);
    }
    public void Write(GsGeometry g) { buffer.data = g == null ? new byte[0] : writer.write(g.jts()); }
    public void delete() { }
}
