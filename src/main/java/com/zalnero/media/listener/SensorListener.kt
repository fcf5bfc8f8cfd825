package com.zalnero.media.listener

/**
 * Device angles from SensorUtils, in degrees: azimuth (x), pitch (y) and roll (z).
 */
interface SensorListener {
    fun callBackSensor(x: Double, y: Double, z: Double)
}
