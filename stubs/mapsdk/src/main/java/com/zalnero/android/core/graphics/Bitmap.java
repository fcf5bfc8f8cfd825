// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.graphics;

/** The SDK's bitmap: keeps an android bitmap. */
public class Bitmap {
    private final android.graphics.Bitmap bitmap;
    public Bitmap(android.graphics.Bitmap bitmap) { this.bitmap = bitmap; }
    public android.graphics.Bitmap android() { return bitmap; }
    public long getWidth() { return bitmap.getWidth(); }
    public long getHeight() { return bitmap.getHeight(); }
}
