// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.utils;

import com.zalnero.android.core.graphics.Bitmap;
import com.zalnero.kernel.GsImage;

public class BitmapUtils {
    public static Bitmap createBitmapFromAndroidBitmap(android.graphics.Bitmap b) { return b == null ? null : new Bitmap(b); }
    public static android.graphics.Bitmap createAndroidBitmapFromBitmap(GsImage img) { return img == null ? null : img.bitmap(); }
}
