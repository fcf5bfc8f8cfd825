/*
 * Wraps an Observable so its work subscribes on the io scheduler, its results arrive on the main
 * thread, and the stream ends at the lifecycle event that mirrors the one current at subscription.
 * Each transformer observes its owner's Lifecycle and copies every event into both an
 * ActivityEvent and a FragmentEvent BehaviorSubject. apply then binds to one of the two subjects,
 * chosen by the owner's runtime type.
 */
package com.zalnero.geoartery.data

import android.app.Activity
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.android.RxLifecycleAndroid
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

/**
 * Subscribes on the io thread, observes on the main thread and
 * binds the stream to the owner's activity or fragment lifecycle.
 */
object Composer {

    class UiObservableTransformer<T>(private val mOwner: LifecycleOwner) : ObservableTransformer<T, T>,
        LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_CREATE -> {
                    lifecycleSubject.onNext(ActivityEvent.CREATE)
                    fmLifecycle.onNext(FragmentEvent.CREATE)
                }
                Lifecycle.Event.ON_START -> {
                    lifecycleSubject.onNext(ActivityEvent.START)
                    fmLifecycle.onNext(FragmentEvent.START)
                }
                Lifecycle.Event.ON_RESUME -> {
                    lifecycleSubject.onNext(ActivityEvent.RESUME)
                    fmLifecycle.onNext(FragmentEvent.RESUME)
                }
                Lifecycle.Event.ON_PAUSE -> {
                    lifecycleSubject.onNext(ActivityEvent.PAUSE)
                    fmLifecycle.onNext(FragmentEvent.PAUSE)
                }
                Lifecycle.Event.ON_STOP -> {
                    lifecycleSubject.onNext(ActivityEvent.STOP)
                    fmLifecycle.onNext(FragmentEvent.STOP)
                }
                Lifecycle.Event.ON_DESTROY -> {
                    lifecycleSubject.onNext(ActivityEvent.DESTROY)
                    fmLifecycle.onNext(FragmentEvent.DESTROY)
                    // This is the only place the observer is removed, so the owner's lifecycle
                    // stops holding the transformer after destroy.
                    mOwner.lifecycle.removeObserver(this)
                }
                Lifecycle.Event.ON_ANY -> {
                    Log.d("rae", "onStateChanged: any")
                }
                else -> {
                }
            }
        }

        /**
         * Both subjects must stay declared above the init block, because addObserver replays the
         * owner's past events synchronously and onStateChanged would otherwise run before they
         * exist. For example, if the transformer is built while the owner is resumed, both
         * subjects get CREATE, START and RESUME, and a later subscription ends at PAUSE.
         */
        private val lifecycleSubject = BehaviorSubject.create<ActivityEvent>()
        private val fmLifecycle = BehaviorSubject.create<FragmentEvent>()

        init {
            mOwner.lifecycle.addObserver(this)
        }


        override fun apply(upstream: Observable<T>): ObservableSource<T> {
            // Only an Activity or an androidx Fragment passes. Any other owner, such as a
            // fragment's view lifecycle owner, throws here, when compose runs, and not when the
            // transformer is built.
            val transformer: LifecycleTransformer<T> = when (mOwner) {
                is Activity -> {
                    RxLifecycleAndroid.bindActivity(lifecycleSubject)
                }
                is Fragment -> {
                    RxLifecycleAndroid.bindFragment(fmLifecycle)
                }
                else -> {
                    throw IllegalStateException("错误的生命周期：$mOwner")
                }
            }
            // The lifecycle binding wraps the already scheduled stream, so reaching the end event
            // disposes both the io work and any pending main-thread delivery.
            return transformer.apply(
                upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            )
        }


    }

    /**
     * Each call builds a new transformer and registers one more observer on the owner's lifecycle.
     */
    fun <T> ui(owner: LifecycleOwner): UiObservableTransformer<T> {
        return UiObservableTransformer(owner)
    }
}

/**
 * Same as Composer.ui(this), so a lifecycle owner can build the transformer for itself.
 */
fun <T> LifecycleOwner.uiThread(): Composer.UiObservableTransformer<T> {
    return Composer.ui(this)
}
