// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.vectorelements;

import com.zalnero.android.core.geometry.MultiGeometry;
import com.zalnero.android.core.styles.GeometryCollectionStyle;

public class GeometryCollection extends VectorElement {
    public GeometryCollection(MultiGeometry g, GeometryCollectionStyle s) { super(g, s); }
    @Override public MultiGeometry getGeometry() { return (MultiGeometry) geometry; }
    public void setGeometry(MultiGeometry g) { putGeometry(g); }
}
