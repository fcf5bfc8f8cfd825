// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.datasources;

import com.zalnero.android.core.layers.VectorLayer;
import com.zalnero.android.core.projections.Projection;
import com.zalnero.android.core.styles.Style;
import com.zalnero.android.core.vectorelements.VectorElement;
import com.zalnero.android.core.vectorelements.VectorElementVector;

/** Source of the elements a vector layer shows. */
public abstract class VectorDataSource {
    private final Projection projection;
    private VectorLayer layer;
    private int version;

    protected VectorDataSource(Projection projection) { this.projection = projection; }
    public Projection getProjection() { return projection; }
    /** The layer that shows this source (set by the layer). */
    public VectorLayer getLayer() { return layer; }
    public void setLayer(VectorLayer l) { layer = l; }
    /** All elements the source currently shows. */
    public abstract VectorElementVector getAll();
    public abstract void add(VectorElement e);
    public abstract void remove(VectorElement e);
    public Style getDefaultStyle() { return null; }
    public void notifyElementsChanged() { version++; }
    /** Counts notifyElementsChanged calls (stand-in: lets tests see refreshes). */
    public int getVersion() { return version; }
}
