// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

import android.graphics.Paint;
import android.graphics.Path;
import org.locationtech.jts.geom.*;

/** A drawing symbol; it paints geometries on a GsMemoryImageCanvas with android graphics. */
public abstract class GsSymbol {
    private final String name;
    protected GsColor color = new GsColor(0xFF000000);
    private GsMemoryImageCanvas canvas;
    private GsDisplayTransformation dt;

    protected GsSymbol(String name) { this.name = name; }
    public String Name() { return name; }
    public abstract GsSymbolType Type();
    public GsColor Color() { return color; }
    public void Color(GsColor c) { color = c; }

    public void StartDrawing(GsMemoryImageCanvas c, GsDisplayTransformation t) { canvas = c; dt = t; }
    public void EndDrawing() { canvas = null; dt = null; }
    public void Draw(GsPoint p) { draw(p); }
    public void Draw(GsLine l) { draw(l); }
    public void Draw(GsEnvelope e) { draw(e); }

    private void draw(GsGeometry g) {
        if (canvas == null) return;
        Path path = new Path();
        Coordinate[] cs = g.jts().getCoordinates();
        for (int i = 0; i < cs.length; i++) {
            if (i == 0) path.moveTo(dt.toX(cs[i].x), dt.toY(cs[i].y)); else path.lineTo(dt.toX(cs[i].x), dt.toY(cs[i].y));
        }
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint(canvas.canvas, path, cs.length > 0 ? cs[0] : new Coordinate(), g.jts() instanceof Polygon, p, dt);
    }
    protected abstract void paint(android.graphics.Canvas c, Path path, Coordinate first, boolean area, Paint p, GsDisplayTransformation dt);
    public void delete() { }
}
