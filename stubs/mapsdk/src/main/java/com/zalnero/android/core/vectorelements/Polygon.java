// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.vectorelements;

import com.zalnero.android.core.geometry.PolygonGeometry;
import com.zalnero.android.core.styles.PolygonStyle;

public class Polygon extends VectorElement {
    public Polygon(PolygonGeometry g, PolygonStyle s) { super(g, s); }
    @Override public PolygonGeometry getGeometry() { return (PolygonGeometry) geometry; }
    public void setGeometry(PolygonGeometry g) { putGeometry(g); }
}
