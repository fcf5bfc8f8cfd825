/*
 * Observer base that passes each emitted item to onSuccess and turns every error into a message
 * before calling onFailure; subscription and completion are ignored.
 */
package com.zalnero.base.base

import com.zalnero.base.http.RxExceptionUtil
import com.zalnero.base.http.exception.ApiException
import com.zalnero.base.util.GLogUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class BaseEasyObserver<T> : Observer<T> {
    override fun onSubscribe(d: Disposable) { }

    override fun onNext(t: T) {
        onSuccess(t)
    }

    override fun onError(e: Throwable) {
        // An ApiException supplies its own message, and RxExceptionUtil converts any other error
        // into a message.
        if (e is ApiException) {
            dofailure(e, e.message)
        } else {
            dofailure(e, RxExceptionUtil.exceptionHandler(e))
        }
    }

    /**
     * Prints and logs the error before onFailure runs, so the log entry exists even if the
     * subclass handler throws.
     */
    fun dofailure(e: Throwable, errorMsg: String?) {
        e.printStackTrace()
        GLogUtils.tag("APP_BASE", 2, e.toString())
        onFailure(e, errorMsg)
    }

    override fun onComplete() {

    }

    abstract fun onFailure(e: Throwable, errorMsg: String?)


    abstract fun onSuccess(t: T)
}
