// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.vectorelements;

import com.zalnero.android.core.geometry.PointGeometry;
import com.zalnero.android.core.styles.PointStyle;

public class Point extends VectorElement {
    public Point(PointGeometry g, PointStyle s) { super(g, s); }
    @Override public PointGeometry getGeometry() { return (PointGeometry) geometry; }
    public void setGeometry(PointGeometry g) { putGeometry(g); }
}
