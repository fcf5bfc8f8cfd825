// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

import com.zalnero.android.core.core.StdVector;

public class GsStringVector extends StdVector<String> {
    public long size() { return items.size(); }
}
