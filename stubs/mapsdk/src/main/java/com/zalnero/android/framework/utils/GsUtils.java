// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.framework.utils;

import com.zalnero.android.core.graphics.Bitmap;
import com.zalnero.kernel.GsImage;

public class GsUtils {
    public static android.graphics.Bitmap GsImage2AndroidBitmap(GsImage img) { return img == null ? null : img.bitmap(); }
    public static Bitmap GsImage2Bitmap(GsImage img) { return img == null ? null : new Bitmap(img.bitmap()); }
}
