/*
 * A base RxJava observer that logs any stream error and hands subclasses a single message string.
 * Completion is ignored.
 */
package com.zalnero.geoartery.base

import android.util.Log
import io.reactivex.observers.DisposableObserver

abstract class GeoObserver<T> : DisposableObserver<T>() {
    override fun onError(e: Throwable) {
        Log.e("rae", "onObserverError: " + e.message, e)
        onError(formatError(e))
    }

    override fun onComplete() {}

    abstract fun onError(message: String)

    protected fun formatError(e: Throwable): String {
        e.message?.let {
            // Errors whose message contains this marker text skip the second log line.
            if (!it.contains("暂无数据")) {
                Log.e("rae", "onError: " + e.message, e)
            }
        }
        // Falls back from the error's message to its cause's message, then to the stack trace, so
        // the result is non-null.
        var message = e.message
        if (message == null) {
            if (e.cause != null) {
                message = e.cause!!.message
            }
        }
        if (message == null) {
            message = Log.getStackTraceString(e)
        }
        return message
    }
}
