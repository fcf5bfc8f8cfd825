/*
 * Listener registration and satellite count, shared by every location source and extended by
 * LocationInterface.
 */
package com.zalnero.base.location

interface LocationHandler {
    /**
     * 获取卫星数量
     */
    fun getSatelliteCount(): Int

    /**
     * 添加位置监听
     */
    fun addLocationChangeListener(locationChangeListener: LocationChangeListener)

    /**
     * 移除位置监听
     */
    fun removeLocationChangeListener(locationChangeListener: LocationChangeListener)
}
