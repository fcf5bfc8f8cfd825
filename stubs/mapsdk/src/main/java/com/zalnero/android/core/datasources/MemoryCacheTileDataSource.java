// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.datasources;

import com.zalnero.android.core.core.MapBounds;
import com.zalnero.android.datasource.GeoTileDataSource;

public class MemoryCacheTileDataSource extends TileDataSource {
    private final TileDataSource source;
    public MemoryCacheTileDataSource(GeoTileDataSource source) { this.source = source; }
    @Override public int getMinZoom() { return source.getMinZoom(); }
    @Override public int getMaxZoom() { return source.getMaxZoom(); }
    @Override public MapBounds getDataExtent() { return source.getDataExtent(); }
}
