package com.zalnero.base.util

/**
 * Short error log; writes through GLogUtils under the tag "LogUtils".
 */
object LogUtils {
    @JvmStatic
    fun e(message: String) {
        GLogUtils.e("LogUtils", message)
    }
}
