// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.core;

public class MapPosVector extends StdVector<MapPos> {
    public long size() { return items.size(); }
}
