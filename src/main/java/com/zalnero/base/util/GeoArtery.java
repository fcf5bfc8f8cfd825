/*
 * Loads the GeoArtery native library once, when the class initializes.
 */
package com.zalnero.base.util;

public class GeoArtery {

    static {
        System.loadLibrary("GeoArtery");
    }


    public native String a();
}
