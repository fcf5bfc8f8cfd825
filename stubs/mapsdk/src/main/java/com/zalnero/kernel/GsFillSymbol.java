// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

import android.graphics.Paint;
import android.graphics.Path;
import org.locationtech.jts.geom.Coordinate;

public class GsFillSymbol extends GsSymbol {
    private GsLineSymbol outline;
    public GsFillSymbol(String name, GsColor color, GsLineSymbol outline) { super(name); this.color = color; this.outline = outline; }
    public static GsFillSymbol DowncastTo(GsSymbol s) { return s instanceof GsFillSymbol ? (GsFillSymbol) s : null; }
    @Override public GsSymbolType Type() { return GsSymbolType.eFillSymbol; }
    public GsLineSymbol Outline() { return outline; }
    public void Outline(GsLineSymbol l) { outline = l; }
    @Override protected void paint(android.graphics.Canvas c, Path path, Coordinate first, boolean area, Paint p, GsDisplayTransformation dt) {
        p.setColor(color.ToInt());
        c.drawPath(path, p);
        if (outline != null) outline.paint(c, path, first, area, new Paint(Paint.ANTI_ALIAS_FLAG), dt);
    }
}
