/*
 * Gives concrete location managers shared listener handling by forwarding every call to the
 * LocationManagerCallback singleton, so listeners and the satellite count are held there rather
 * than in a subclass. Subclasses report new fixes and satellite counts through the two protected
 * callback methods.
 */
package com.zalnero.base.location

import android.location.Location

abstract class BaseLocationManager : LocationInterface {

    /**
     * 添加位置监听
     */
    override fun addLocationChangeListener(locationChangeListener: LocationChangeListener) {
        LocationManagerCallback.getInstance()!!.addLocationChangeListener(locationChangeListener)
    }

    /**
     * 移除位置监听
     */
    override fun removeLocationChangeListener(locationChangeListener: LocationChangeListener) {
        LocationManagerCallback.getInstance()!!.removeLocationChangeListener(locationChangeListener)
    }


    override fun getSatelliteCount(): Int {
        return LocationManagerCallback.getInstance()!!.satelliteCount
    }


    /**
     * 触发回调
     * @param location
     */
    protected fun callbackLocationChange(location: Location) {
        // Subclasses call this when a new fix arrives, and every listener registered through any
        // manager receives it.
        LocationManagerCallback.getInstance()!!.callbackLocationChange(location)
    }

    /**
     * 触发回调 卫星数量
     * @param satelliteCount
     */
    protected fun callbackGpsChange(satelliteCount: Int) {
        LocationManagerCallback.getInstance()!!.callbackGpsChange(satelliteCount)
    }
}
