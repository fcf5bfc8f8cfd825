/*
 * Full contract of a location source: lifecycle control (start, stop, destroy), the current fix
 * and its address, plus the inherited LocationHandler listener methods.
 */
package com.zalnero.base.location

import android.content.Context
import android.location.Location

interface LocationInterface : LocationHandler {
    /**
     * 开始定位
     */
    fun startLocation()

    /**
     * 停止定位
     */
    fun stopLocation()

    /**
     * 销毁定位
     */
    fun destroyLocation()

    /**
     * 获取当前定位
     * @return 当前定位，否则返回null
     */
    fun getLocation(): Location?

    /**
     * 获取当前位置的地址
     */
    fun getLocationAddress(context: Context): String?

    fun isOutDoor(): Boolean
}
