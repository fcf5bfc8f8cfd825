// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.framework.utils;

import com.zalnero.android.core.graphics.Color;

public class ColorUtils {
    public static Color toCoreColor(int argb) { return new Color(argb); }
}
