// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.layers;

import com.zalnero.android.core.datasources.TileDataSource;

public class RasterTileLayer extends TileLayer {
    public RasterTileLayer(TileDataSource ds) { super(ds); }
}
