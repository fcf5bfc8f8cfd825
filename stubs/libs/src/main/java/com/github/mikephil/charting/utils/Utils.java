// Stand-in for MPAndroidChart (not served): written from this project's call sites.
package com.github.mikephil.charting.utils;

import android.os.Build;

/** Small helpers. */
public final class Utils {
    private Utils() {
    }

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
