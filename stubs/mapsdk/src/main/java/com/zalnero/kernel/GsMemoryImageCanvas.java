// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;

public class GsMemoryImageCanvas {
    final Bitmap bitmap;
    final Canvas canvas;
    public GsMemoryImageCanvas(int w, int h) {
        bitmap = Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
    }
    public void Clear(GsColor c) { canvas.drawColor(c.ToInt(), PorterDuff.Mode.SRC); }
    public GsImage Image() { return new GsImage(bitmap); }
}
