// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.framework.sensor;

/** A device sensor that can be started and stopped. */
public abstract class SensorManager {
    public abstract void start();
    public abstract void stop();
}
