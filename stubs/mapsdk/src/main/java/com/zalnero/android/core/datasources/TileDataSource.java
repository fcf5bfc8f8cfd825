// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.datasources;

import com.zalnero.android.core.core.MapBounds;
import com.zalnero.android.core.core.MapPos;

/** Source of map tiles; extent and zoom range only (tiles are not drawn). */
public abstract class TileDataSource {
    public int getMinZoom() { return 0; }
    public int getMaxZoom() { return 24; }
    public MapBounds getDataExtent() {
        double w = 20037508.342789244;
        return new MapBounds(new MapPos(-w, -w), new MapPos(w, w));
    }
}
