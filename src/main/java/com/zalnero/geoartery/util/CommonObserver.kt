package com.zalnero.geoartery.util

import android.util.Log
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/** Observer for fire-and-forget streams: results are dropped and errors only logged. */
open class CommonObserver<T : Any> : Observer<T> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: T) {}

    override fun onError(e: Throwable) {
        Log.e("CommonObserver", e.toString(), e)
    }

    override fun onComplete() {}
}
