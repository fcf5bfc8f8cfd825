package com.zalnero.base.location

import android.location.Location

/**
 * Fixes and satellite counts arrive through separate calls; both must be implemented.
 */
interface LocationChangeListener {
    /**
     * 位置改变
     * @param location
     */
    fun onLocationChange(location: Location)

    /**
     * 卫星数量改变
     * @param satelliteCount
     */
    fun onSatelliteChange(satelliteCount: Int)
}
