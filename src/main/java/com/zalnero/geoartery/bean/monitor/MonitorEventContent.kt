package com.zalnero.geoartery.bean.monitor

/** A pan/tilt command for a camera: direction type and whether it stops the motion. */
data class MonitorEventContent(
    val cameraId: String,
    val speed: Int,
    val type: String,
    val isStop: Boolean
)
