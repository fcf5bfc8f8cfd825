// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

import java.util.Arrays;

public class GsGrowByteBuffer {
    byte[] data = new byte[0];
    public int BufferSize() { return data.length; }
    public void CopyToArray(byte[] dst, int len) { System.arraycopy(data, 0, dst, 0, Math.min(len, data.length)); }
    public byte[] Bytes() { return Arrays.copyOf(data, data.length); }
    public void delete() { }
}
