// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

public class GsLogger {
    private static final GsLogger DEFAULT = new GsLogger();
    private GsLogLevel level = GsLogLevel.eLOGERROR;
    public static GsLogger Default() { return DEFAULT; }
    public void LogLevel(GsLogLevel l) { level = l; }
    public GsLogLevel LogLevel() { return level; }
}
