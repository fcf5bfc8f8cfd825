// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.framework.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import com.zalnero.android.framework.Interface.OrientationListener;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Compass heading (degrees from north, 0..360) from the rotation vector sensor. */
public class OrientationManager extends SensorManager implements SensorEventListener {
    private final WeakReference<? extends Context> context;
    private final List<OrientationListener> listeners = new CopyOnWriteArrayList<>();
    private float heading;

    public OrientationManager(WeakReference<? extends Context> context) { this.context = context; }
    public float getHeading() { return heading; }
    public void registerListener(OrientationListener l) { if (!listeners.contains(l)) listeners.add(l); }
    public void unregisterListener(OrientationListener l) { listeners.remove(l); }

    private android.hardware.SensorManager sensors() {
        Context c = context.get();
        return c == null ? null : (android.hardware.SensorManager) c.getSystemService(Context.SENSOR_SERVICE);
    }
    @Override public void start() {
        android.hardware.SensorManager sm = sensors();
        Sensor s = sm == null ? null : sm.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (s != null) sm.registerListener(this, s, android.hardware.SensorManager.SENSOR_DELAY_UI);
    }
    @Override public void stop() {
        android.hardware.SensorManager sm = sensors();
        if (sm != null) sm.unregisterListener(this);
    }
    @Override public void onSensorChanged(SensorEvent e) {
        float[] r = new float[9], o = new float[3];
        android.hardware.SensorManager.getRotationMatrixFromVector(r, e.values);
        android.hardware.SensorManager.getOrientation(r, o);
        heading = (float) ((Math.toDegrees(o[0]) + 360) % 360);
        for (OrientationListener l : listeners) l.onOrientationChanged(this);
    }
    @Override public void onAccuracyChanged(Sensor s, int accuracy) {
        for (OrientationListener l : listeners) l.onAccuracyChanged(this);
    }
}
