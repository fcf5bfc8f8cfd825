// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.vectorelements;

import com.zalnero.android.core.core.MapPos;
import com.zalnero.android.core.geometry.PointGeometry;
import com.zalnero.android.core.styles.TextStyle;

public class Text extends VectorElement {
    private String text;
    public Text(MapPos pos, TextStyle s, String text) { super(new PointGeometry(pos), s); this.text = text; }
    @Override public PointGeometry getGeometry() { return (PointGeometry) geometry; }
    public MapPos getPos() { return getGeometry().getPos(); }
    public void setPos(MapPos p) { putGeometry(new PointGeometry(p)); }
    @Override public TextStyle getStyle() { return (TextStyle) style; }
    public void setStyle(TextStyle s) { style = s; }
    public String getText() { return text; }
    public void setText(String t) { text = t; }
}
