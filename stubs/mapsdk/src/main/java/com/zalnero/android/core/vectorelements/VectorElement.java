// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.vectorelements;

import com.zalnero.android.core.core.MapBounds;
import com.zalnero.android.core.core.StringVariantMap;
import com.zalnero.android.core.core.Variant;
import com.zalnero.android.core.datasources.VectorDataSource;
import com.zalnero.android.core.geometry.Geometry;
import com.zalnero.android.core.layers.VectorLayer;
import com.zalnero.android.core.styles.Style;
import java.util.concurrent.atomic.AtomicLong;

/** A geometry with a style and metadata, held by a vector data source. */
public class VectorElement {
    private static final AtomicLong NEXT_ID = new AtomicLong(-2);
    protected Geometry geometry;
    protected Style style;
    private StringVariantMap metaData = new StringVariantMap();
    private long id = NEXT_ID.getAndDecrement();
    private VectorDataSource dataSource;

    public VectorElement(Geometry geometry, Style style) { this.geometry = geometry; this.style = style; }

    public Geometry getGeometry() { return geometry; }
    /** A stored element whose geometry changes is written by its source's next commit. */
    protected void putGeometry(Geometry g) {
        geometry = g;
        if (dataSource instanceof com.zalnero.android.core.datasources.GeoVectorDataSource)
            ((com.zalnero.android.core.datasources.GeoVectorDataSource) dataSource).modified(this);
    }
    public Style getStyle() { return style; }
    public MapBounds getBounds() { return geometry.getBounds(); }

    /** Feature OID for elements of a feature class; a negative number before the first commit. */
    public long getId() { return id; }
    public void setId(long id) { this.id = id; }

    public StringVariantMap getMetaData() { return metaData; }
    public void setMetaData(StringVariantMap m) { metaData = m == null ? new StringVariantMap() : m; }
    public Variant getMetaDataElement(String key) {
        Variant v = metaData.get(key);
        return v == null ? new Variant() : v;
    }
    public void setMetaDataElement(String key, Variant v) { metaData.set(key, v); }

    public VectorDataSource getDataSource() { return dataSource; }
    public void setDataSource(VectorDataSource ds) { dataSource = ds; }
    public VectorLayer getLayer() { return dataSource == null ? null : dataSource.getLayer(); }
    public void removeFromLayer() { if (dataSource != null) dataSource.remove(this); }
    /** Asks the data source to style the element again. */
    public void reSymbolization(boolean all) { if (dataSource != null) dataSource.notifyElementsChanged(); }
}
