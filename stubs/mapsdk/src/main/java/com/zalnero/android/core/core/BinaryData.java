// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.core;

public class BinaryData {
    private final byte[] data;
    public BinaryData(byte[] data) { this.data = data == null ? new byte[0] : data.clone(); }
    public long size() { return data.length; }
    public byte[] getData() { return data.clone(); }
}
