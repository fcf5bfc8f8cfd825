package com.zalnero.geoartery.bean.websocket

/** Where the app connects its web socket. */
data class WebSocketBean(val webSocketAddressApp: String?)
