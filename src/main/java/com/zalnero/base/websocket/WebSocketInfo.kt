package com.zalnero.base.websocket

import okio.ByteString

/**
 * One event of a socket stream: connected, reconnected, about to reconnect, or a message.
 */
class WebSocketInfo(
    val isConnect: Boolean = false,
    val isReconnect: Boolean = false,
    val isPrepareReconnect: Boolean = false,
    val stringMsg: String? = null,
    val byteStringMsg: ByteString? = null
)
