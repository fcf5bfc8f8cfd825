// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.vectorelements;

import com.zalnero.android.core.core.MapPosVector;
import com.zalnero.android.core.geometry.LineGeometry;
import com.zalnero.android.core.styles.LineStyle;

public class Line extends VectorElement {
    public Line(MapPosVector poses, LineStyle s) { super(new LineGeometry(poses), s); }
    public Line(LineGeometry g, LineStyle s) { super(g, s); }
    @Override public LineGeometry getGeometry() { return (LineGeometry) geometry; }
    public void setGeometry(LineGeometry g) { putGeometry(g); }
    public MapPosVector getPoses() { return getGeometry().getPoses(); }
    public void setPoses(MapPosVector p) { putGeometry(new LineGeometry(p)); }
}
