package com.zalnero.base.location

import android.location.Location
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the location listeners and the last satellite count for every backend, so switching
 * backends keeps the same listeners.
 */
class LocationManagerCallback private constructor() {

    private val listeners = CopyOnWriteArrayList<LocationChangeListener>()

    /** Last count reported through [callbackGpsChange]. */
    var satelliteCount: Int = 0
        private set

    fun addLocationChangeListener(listener: LocationChangeListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeLocationChangeListener(listener: LocationChangeListener) {
        listeners.remove(listener)
    }

    fun callbackLocationChange(location: Location) {
        listeners.forEach { it.onLocationChange(location) }
    }

    fun callbackGpsChange(satelliteCount: Int) {
        this.satelliteCount = satelliteCount
        listeners.forEach { it.onSatelliteChange(satelliteCount) }
    }

    companion object {
        private val lazyInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LocationManagerCallback() }

        @JvmStatic
        fun getInstance(): LocationManagerCallback = lazyInstance
    }
}
