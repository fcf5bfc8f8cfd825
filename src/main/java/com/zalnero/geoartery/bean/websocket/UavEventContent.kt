package com.zalnero.geoartery.bean.websocket

/** Content of the drone online/offline message: user, drone id and position (null when unknown). */
data class UavEventContent(
    val userLoginName: String?,
    val macId: String?,
    val lng: Double?,
    val lat: Double?
)
