package com.zalnero.geoartery.bean.websocket

/** Content of the app-online message: user, device and position. */
data class UserEventContent(
    val userLoginName: String?,
    val deviceId: String?,
    val lng: Double,
    val lat: Double
)
