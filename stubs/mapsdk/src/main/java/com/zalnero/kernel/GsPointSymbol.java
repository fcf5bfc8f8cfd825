// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

import android.graphics.Paint;
import android.graphics.Path;
import org.locationtech.jts.geom.Coordinate;

public class GsPointSymbol extends GsSymbol {
    private double size;
    private GsRawPoint offset = new GsRawPoint(0, 0);
    public GsPointSymbol(String name, GsColor color, double size) { super(name); this.color = color; this.size = size; }
    public static GsPointSymbol DowncastTo(GsSymbol s) { return s instanceof GsPointSymbol ? (GsPointSymbol) s : null; }
    @Override public GsSymbolType Type() { return GsSymbolType.ePointSymbol; }
    public double Size() { return size; }
    public GsRawPoint Offset() { return offset; }
    public void Offset(GsRawPoint o) { offset = o; }
    public void Offset(int x, int y) { offset = new GsRawPoint(x, y); }
    @Override protected void paint(android.graphics.Canvas c, Path path, Coordinate at, boolean area, Paint p, GsDisplayTransformation dt) {
        p.setColor(color.ToInt());
        c.drawCircle(dt.toX(at.x) + dt.mm(offset.getX()), dt.toY(at.y) - dt.mm(offset.getY()), dt.mm(size) / 2, p);
    }
}
