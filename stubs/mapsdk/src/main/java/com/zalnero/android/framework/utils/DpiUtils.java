// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.framework.utils;

public class DpiUtils {
    /** Millimetres to pixels at dpi. */
    public static double mmToPixel(double mm, int dpi) { return mm * dpi / 25.4; }
}
