package com.zalnero.base.http

import android.content.Context
import com.zalnero.base.http.exception.ApiException
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Observer of a local (in-app) stream: each value goes to [onSuccess], an error to [onFail]
 * with its API state code when it is an ApiException. No progress dialog, no online check.
 */
abstract class ApplicationObserver<T : Any>(protected val context: Context) : Observer<T> {

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: T) = onSuccess(t)

    override fun onError(e: Throwable) {
        onFail((e as? ApiException)?.statusCode, e.message)
    }

    override fun onComplete() {}

    abstract fun onSuccess(data: T?)

    abstract fun onFail(apiCode: String?, resultMessage: String?)
}
