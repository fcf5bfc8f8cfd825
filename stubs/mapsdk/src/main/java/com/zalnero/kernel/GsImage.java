// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

import android.graphics.Bitmap;

public class GsImage {
    private final Bitmap bitmap;
    public GsImage(Bitmap bitmap) { this.bitmap = bitmap; }
    public Bitmap bitmap() { return bitmap; }
    public int Width() { return bitmap.getWidth(); }
    public int Height() { return bitmap.getHeight(); }
}
