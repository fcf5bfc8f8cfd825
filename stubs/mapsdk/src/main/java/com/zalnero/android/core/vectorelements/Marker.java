// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.vectorelements;

import com.zalnero.android.core.core.MapPos;
import com.zalnero.android.core.geometry.PointGeometry;
import com.zalnero.android.core.styles.MarkerStyle;

public class Marker extends VectorElement {
    private float rotation;
    public Marker(MapPos pos, MarkerStyle s) { super(new PointGeometry(pos), s); }
    public Marker(PointGeometry g, MarkerStyle s) { super(g, s); }
    @Override public PointGeometry getGeometry() { return (PointGeometry) geometry; }
    public void setGeometry(PointGeometry g) { putGeometry(g); }
    public float getRotation() { return rotation; }
    public void setRotation(float r) { rotation = r; }
}
