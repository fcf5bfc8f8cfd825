// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.layers;

import com.zalnero.android.core.core.StdVector;

public class LayerVector extends StdVector<Layer> {
    public long size() { return items.size(); }
}
