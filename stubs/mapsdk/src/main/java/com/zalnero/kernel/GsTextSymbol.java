// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

import android.graphics.Paint;
import android.graphics.Path;
import org.locationtech.jts.geom.Coordinate;

public class GsTextSymbol extends GsSymbol {
    private final String text, font;
    private final float size;
    private final GsColor background;
    private final double offsetX, offsetY;
    public GsTextSymbol(String name, String text, String font, float size, GsColor color, GsColor background, double offsetX, double offsetY) {
        super(name);
        this.text = text; this.font = font; this.size = size; this.color = color; this.background = background;
        this.offsetX = offsetX; this.offsetY = offsetY;
    }
    public static GsTextSymbol DowncastTo(GsSymbol s) { return s instanceof GsTextSymbol ? (GsTextSymbol) s : null; }
    @Override public GsSymbolType Type() { return GsSymbolType.eTextSymbol; }
    public String Text() { return text; }
    public String Font() { return font; }
    public float Size() { return size; }
    public GsColor BackgroundColor() { return background; }
    public double OffsetX() { return offsetX; }
    public double OffsetY() { return offsetY; }
    @Override protected void paint(android.graphics.Canvas c, Path path, Coordinate at, boolean area, Paint p, GsDisplayTransformation dt) {
        p.setColor(color.ToInt());
        p.setTextSize(dt.mm(size));
        c.drawText(text, dt.toX(at.x) + (float) offsetX, dt.toY(at.y) - (float) offsetY, p);
    }
}
