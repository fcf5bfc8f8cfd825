package com.zalnero.geoartery.enums

/** Event types sent over the web socket. */
enum class SocketEventType(val value: String) {
    TYPE_APP_ONLINE("APP_ONLINE"),
    TYPE_UAV_ONLINE("UAV_ONLINE"),
    TYPE_UAV_OFFLINE("UAV_OFFLINE")
}
