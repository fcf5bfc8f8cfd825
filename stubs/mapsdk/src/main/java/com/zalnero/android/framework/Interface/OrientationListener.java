// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.framework.Interface;

import com.zalnero.android.framework.sensor.OrientationManager;

public interface OrientationListener {
    void onOrientationChanged(OrientationManager manager);
    void onAccuracyChanged(OrientationManager manager);
}
