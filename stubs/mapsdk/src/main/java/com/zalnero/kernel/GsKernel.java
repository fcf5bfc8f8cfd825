// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

public class GsKernel {
    private static boolean initialized;
    public static void Initialize() { initialized = true; }
    public static boolean IsInitialized() { return initialized; }
}
