/*
 * Single entry point for location, delegating every LocationInterface call to one
 * BaseLocationManager chosen by type. init picks the AMAP or NATIVE manager after stopping and
 * destroying any delegate already held. Every other method creates the delegate lazily from
 * locationType when none exists yet, so calls made before init use the default type.
 */
package com.zalnero.base.location

import android.content.Context
import android.location.Location

import com.zalnero.base.enums.LocationType

class GLocationManager private constructor() : LocationInterface {

    private var locationManager: BaseLocationManager? = null

    /**
     * Fixed to AMAP and used only for lazy initialisation; the type passed to init does not change
     * it.
     */
    val locationType: LocationType = LocationType.AMAP

    /**
     * @param locationType : 定位类型 ： AMAP 高德 NATIVE 原生
     */
    fun init(locationType: LocationType) {
        // Any init call, even with the current type, stops and destroys the running delegate
        // first, so location must be started again afterwards.
        if (locationManager != null) {
            locationManager!!.stopLocation()
            locationManager!!.destroyLocation()
        }
        if (locationType == LocationType.AMAP) {
            locationManager = AMapLocationManager.getInstance() as BaseLocationManager
        } else if (locationType == LocationType.NATIVE) {
            locationManager = NativeLocationManager.getInstance() as BaseLocationManager
        }
    }

    override fun startLocation() {
        // Same lazy pattern as every method below: the first call creates the delegate from
        // locationType.
        if (locationManager == null) {
            init(locationType)
        }
        locationManager!!.startLocation()
    }

    override fun stopLocation() {
        if (locationManager == null) {
            init(locationType)
        }
        locationManager!!.stopLocation()
    }

    override fun destroyLocation() {
        if (locationManager == null) {
            init(locationType)
        }
        locationManager!!.destroyLocation()
    }

    /** The property form of [getLocation]. */
    val location: Location?
        @JvmName("currentLocation") get() = getLocation()

    /**
     * Returns null while the delegate has no fix.
     */
    override fun getLocation(): Location? {
        if (locationManager == null) {
            init(locationType)
        }
        return locationManager!!.getLocation()
    }


    /**
     * 获取卫星数量
     */
    override fun getSatelliteCount(): Int {
        if (locationManager == null) {
            init(locationType)
        }
        return locationManager!!.getSatelliteCount()
    }

    /**
     * 添加位置监听
     */
    override fun addLocationChangeListener(locationChangeListener: LocationChangeListener) {
        if (locationManager == null) {
            init(locationType)
        }
        locationManager!!.addLocationChangeListener(locationChangeListener)
    }

    /**
     * 移除位置监听
     */
    override fun removeLocationChangeListener(locationChangeListener: LocationChangeListener) {
        if (locationManager == null) {
            init(locationType)
        }
        locationManager!!.removeLocationChangeListener(locationChangeListener)
    }

    override fun isOutDoor(): Boolean {
        if (locationManager == null) {
            init(locationType)
        }
        return locationManager!!.isOutDoor()
    }

    override fun getLocationAddress(context: Context): String? {
        if (locationManager == null) {
            init(locationType)
        }
        return locationManager!!.getLocationAddress(context)
    }


    companion object {
        /**
         * 单例
         */
        @get:JvmName("instanceLazy")
        val instance: GLocationManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            // Created once, under a lock, on first access.
            GLocationManager()
        }

        /**
         * The instance getter is renamed instanceLazy for Java, so this method can keep the name
         * getInstance without a clash.
         */
        @JvmStatic
        fun getInstance(): GLocationManager = instance
    }
}
