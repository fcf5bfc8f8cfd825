// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.framework.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapHelper {
    public static Bitmap rotateBitmap(Bitmap b, int degrees) {
        if (b == null) return null;
        Matrix m = new Matrix();
        m.postRotate(degrees);
        return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
    }
}
