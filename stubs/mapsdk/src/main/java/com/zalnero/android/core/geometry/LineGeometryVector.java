// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.geometry;

import com.zalnero.android.core.core.StdVector;

public class LineGeometryVector extends StdVector<LineGeometry> {
    public long size() { return items.size(); }
}
