// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.projections;

public class DirectProjection extends Projection {
    public DirectProjection(int epsg) { super(epsg); }
}
