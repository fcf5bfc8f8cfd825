// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

import android.graphics.Paint;
import android.graphics.Path;
import org.locationtech.jts.geom.Coordinate;

public class GsLineSymbol extends GsSymbol {
    protected double width;
    public GsLineSymbol(String name, GsColor color, double width) { super(name); this.color = color; this.width = width; }
    public static GsLineSymbol DowncastTo(GsSymbol s) { return s instanceof GsLineSymbol ? (GsLineSymbol) s : null; }
    @Override public GsSymbolType Type() { return GsSymbolType.eLineSymbol; }
    public double Width() { return width; }
    @Override protected void paint(android.graphics.Canvas c, Path path, Coordinate first, boolean area, Paint p, GsDisplayTransformation dt) {
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(dt.mm(width));
        p.setColor(color.ToInt());
        c.drawPath(path, p);
    }
}
