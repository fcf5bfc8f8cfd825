// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.datasource;

import com.zalnero.android.core.core.MapBounds;
import com.zalnero.android.core.core.MapPos;
import com.zalnero.android.core.datasources.TileDataSource;
import com.zalnero.android.core.projections.DirectProjection;
import com.zalnero.kernel.GsBox;
import com.zalnero.kernel.GsTileClass;

/** Tiles of a kernel tile class. */
public class GeoTileDataSource extends TileDataSource {
    private final GsTileClass tileClass;
    public GeoTileDataSource(GsTileClass tileClass) { this.tileClass = tileClass; }
    public DirectProjection getProjection() {
        return new DirectProjection(tileClass != null && tileClass.SpatialReference() != null ? tileClass.SpatialReference().EPSG() : 3857);
    }
    @Override public int getMinZoom() {
        return tileClass != null && tileClass.TileColumnInfo() != null ? tileClass.TileColumnInfo().getValidTopLevel() : 0;
    }
    @Override public int getMaxZoom() {
        return tileClass != null && tileClass.TileColumnInfo() != null ? tileClass.TileColumnInfo().getValidBottomLevel() : 24;
    }
    @Override public MapBounds getDataExtent() {
        GsBox b = tileClass != null && tileClass.TileColumnInfo() != null ? tileClass.TileColumnInfo().getXYDomain() : null;
        return b == null ? super.getDataExtent() : new MapBounds(new MapPos(b.getXMin(), b.getYMin()), new MapPos(b.getXMax(), b.getYMax()));
    }
    /** Square area covered by the pyramid's first level (256 tiles of pixels). */
    public MapBounds getPyramidExtent() {
        if (tileClass == null || tileClass.Pyramid() == null) return getDataExtent();
        double x = tileClass.Pyramid().OriginX(), y = tileClass.Pyramid().OriginY(), size = tileClass.Pyramid().Resolution(0) * 256;
        return new MapBounds(new MapPos(x, y - size), new MapPos(x + size, y));
    }
}
