package com.zalnero.media.utils

/**
 * Called by SensorUtils when the device has come to rest and the camera should focus.
 */
interface CameraFocusListener {
    fun onFocus()
}
