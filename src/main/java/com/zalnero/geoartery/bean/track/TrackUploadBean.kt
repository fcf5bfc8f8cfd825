package com.zalnero.geoartery.bean.track

/** A user's track points sent to the server, with the device that recorded them. */
data class TrackUploadBean(
    val uId: String?,
    @Suppress("PropertyName") val TrajectoryList: List<TrackPosition>,
    val deviceType: String,
    val deviceId: String?
)
