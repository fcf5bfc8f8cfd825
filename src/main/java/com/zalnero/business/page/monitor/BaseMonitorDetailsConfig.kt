package com.zalnero.business.page.monitor

import com.zalnero.base.base.BaseBusinessConfig

/**
 * What the app supplies to the camera details page.
 */
interface BaseMonitorDetailsConfig : BaseBusinessConfig {
    fun setCameraId(): String
    fun setCameraCode(): String

    /** DES key of the video address. */
    fun setCameraUrlKey(): String
    fun onCameraControlCallback(type: String, isStop: Boolean)
}
