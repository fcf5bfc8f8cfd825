package com.zalnero.geoartery.bean.websocket

/** Answer to an event sent over the web socket. */
data class WebSocketMessageBean(val eventName: String?, val success: Boolean, val msg: String?)
