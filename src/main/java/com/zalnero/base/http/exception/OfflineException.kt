package com.zalnero.base.http.exception

/**
 * 针对网络连接情况做出的捕获
 */
class OfflineException constructor(message: String?) : RuntimeException(message)
