/*
 * A LiveData fed by an RxJava stream. Callers observe first, which stores the lifecycle owner and
 * an optional error callback. Then they subscribe an Observable, whose values are posted here and
 * whose errors reach that callback. Going inactive drops the stored stream and callback.
 */
package com.zalnero.geoartery.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.zalnero.geoartery.data.Composer
import io.reactivex.Observable

class ObservableLiveData<T> : MutableLiveData<T>() {
    private var observable: Observable<T>? = null
    private var lifecycleOwner: LifecycleOwner? = null
    private var errorObserver: ((String) -> Unit)? = null

    override fun onInactive() {
        super.onInactive()
        observable = null
        errorObserver = null
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, observer)
        lifecycleOwner = owner
    }

    fun observe(
        owner: LifecycleOwner,
        observer: Observer<in T>,
        error: ((String) -> Unit)? = null
    ) {
        super.observe(owner, observer)
        lifecycleOwner = owner
        errorObserver = error
    }

    fun subscribe(observable: Observable<T>) {
        // Throws IllegalStateException unless observe ran first, because Composer.ui needs the
        // owner.
        checkNotNull(lifecycleOwner) {
            "在订阅Observable之前请先调用LiveData.observe()"
        }
        this.observable = observable.compose(Composer.ui(lifecycleOwner!!))
        this.observable!!.subscribe(object : GeoObserver<T>() {
            override fun onNext(t: T) {
                // postValue allows values to arrive off the main thread.
                postValue(t)
            }

            override fun onError(message: String) {
                errorObserver?.invoke(message)
            }
        })
    }
}
