// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.vectorelements;

import com.zalnero.android.core.core.StdVector;

public class VectorElementVector extends StdVector<VectorElement> {
    public long size() { return items.size(); }
}
