package com.zalnero.geoartery.base

/** An error with a code the caller can act on (e.g. 100: nothing left to report). */
class GeoException(val errorCode: Int, message: String) : RuntimeException(message) {
    fun formatError(): String = message ?: ""
}
