/*
 * Declares string-returning native methods whose code lives in the GeoArtery native library,
 * loaded when the class initializes.
 */
package com.zalnero.geoartery.util;

public class IMMS {

    static {
        // Must run before any native call; a missing library throws UnsatisfiedLinkError here.
        System.loadLibrary("GeoArtery");
    }


    public native String a();

    public native String c();

    public native String d();

    public native String e();

    public native String f();

    public native String getDeviceId();
}
