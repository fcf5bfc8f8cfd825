// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

public class GsGlobalConfig {
    private static final GsConfig INSTANCE = new GsConfig();
    public static GsConfig Instance() { return INSTANCE; }
}
