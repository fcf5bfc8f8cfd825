// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.utils;

/** SDK log switches; messages go to android.util.Log with tag "MapSDK". */
public class Log {
    private static boolean showDebug, showInfo, showWarn, showError = true;
    public static void setShowDebug(boolean b) { showDebug = b; }
    public static void setShowInfo(boolean b) { showInfo = b; }
    public static void setShowWarn(boolean b) { showWarn = b; }
    public static void setShowError(boolean b) { showError = b; }
    public static void debug(String m) { if (showDebug) android.util.Log.d("MapSDK", m); }
    public static void info(String m) { if (showInfo) android.util.Log.i("MapSDK", m); }
    public static void warn(String m) { if (showWarn) android.util.Log.w("MapSDK", m); }
    public static void error(String m) { if (showError) android.util.Log.e("MapSDK", m); }
}
