/*
 * Builds reusable Rx transformers that run an upstream's subscription on the IO scheduler and
 * deliver its items either on the Android main thread or back on IO. The variants that take a
 * Fragment or Context apply the thread switch first. They then pass the result to a private
 * composeFragment or composeContext overload, which binds it to that component's lifecycle.
 * Fragments are bound until DESTROY_VIEW and activities until DESTROY. A component that is none of
 * the listed RxLifecycle base classes gets the stream back unbound. Callers apply a transformer
 * with compose on their own chain.
 */
package com.zalnero.base.http

import android.content.Context

import androidx.fragment.app.Fragment

import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.components.RxActivity
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import com.trello.rxlifecycle3.components.support.RxAppCompatDialogFragment
import com.trello.rxlifecycle3.components.support.RxDialogFragment
import com.trello.rxlifecycle3.components.support.RxFragment
import com.trello.rxlifecycle3.components.support.RxFragmentActivity

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.reactivestreams.Publisher

object RxSchedulers {

    /**
     * Both subscription and delivery stay on the IO pool, so downstream code must not touch views;
     * observeOn still moves delivery to another IO worker.
     */
    fun <T> observableIO2IO(): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
        }
    }

    /**
     * Suits calls whose results update the UI: upstream work runs on IO, while onNext, onError and
     * onComplete arrive on the main thread.
     */
    fun <T> observableIO2Main(): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * The thread switch comes first, so the lifecycle binding sits downstream of observeOn and
     * stops main-thread delivery once the fragment's view is destroyed.
     */
    fun <T> observableIO2Main(fragment: Fragment): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream ->
            val observable = upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            composeFragment(fragment, observable)
        }
    }

    /**
     * The Context is only checked by type; an application context or a plain Activity leaves the
     * stream unbound, so it runs until it finishes or is disposed.
     */
    fun <T> observableIO2Main(context: Context): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream ->
            val observable = upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            composeContext(context, observable)
        }
    }

    fun <T> observableIO2IO(fragment: Fragment): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream ->
            val observable = upstream.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
            composeFragment(fragment, observable)
        }
    }

    fun <T> observableIO2IO(context: Context): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream ->
            val observable = upstream.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
            composeContext(context, observable)
        }
    }

    fun <T> flowableIO2Main(fragment: Fragment): FlowableTransformer<T, T> {
        return FlowableTransformer { upstream ->
            val observable = upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            // Passing a Flowable resolves to the Flowable overload of composeFragment, so the
            // stream stays a Flowable with its backpressure.
            composeFragment(fragment, observable) as Publisher<T>
        }
    }

    private fun <T> composeContext(
        context: Context,
        observable: Observable<T>
    ): ObservableSource<T> {
        var observable = observable
        // The checks run in order and stop at the first match, so at most one binding is added;
        // DESTROY ends emissions when the activity is destroyed.
        if (context is RxActivity) {
            observable = observable.compose((context as RxActivity).bindUntilEvent<T>(ActivityEvent.DESTROY))
        } else if (context is RxFragmentActivity) {
            observable = observable.compose((context as RxFragmentActivity).bindUntilEvent<T>(ActivityEvent.DESTROY))
        } else if (context is RxAppCompatActivity) {
            observable = observable.compose((context as RxAppCompatActivity).bindUntilEvent<T>(ActivityEvent.DESTROY))
        }
        return observable
    }

    private fun <T> composeFragment(
        fragment: Fragment,
        observable: Observable<T>
    ): ObservableSource<T> {
        var observable = observable
        // Binding to DESTROY_VIEW rather than DESTROY matters because a fragment can outlive its
        // view; ending the stream with the view keeps results from reaching views that are gone.
        if (fragment is RxDialogFragment) {
            observable = observable.compose((fragment as RxDialogFragment).bindUntilEvent<T>(FragmentEvent.DESTROY_VIEW))
        } else if (fragment is RxAppCompatDialogFragment) {
            observable =
                observable.compose((fragment as RxAppCompatDialogFragment).bindUntilEvent<T>(FragmentEvent.DESTROY_VIEW))
        } else if (fragment is RxFragment) {
            observable = observable.compose((fragment as RxFragment).bindUntilEvent<T>(FragmentEvent.DESTROY_VIEW))
        }
        return observable
    }

    /**
     * This is the Flowable counterpart of the Observable overload, with the same type checks and
     * DESTROY binding. It returns a Flowable, so backpressure is kept.
     */
    private fun <T> composeContext(context: Context, observable: Flowable<T>): Flowable<T> {
        var observable = observable
        if (context is RxActivity) {
            observable = observable.compose((context as RxActivity).bindUntilEvent<T>(ActivityEvent.DESTROY))
        } else if (context is RxFragmentActivity) {
            observable = observable.compose((context as RxFragmentActivity).bindUntilEvent<T>(ActivityEvent.DESTROY))
        } else if (context is RxAppCompatActivity) {
            observable = observable.compose((context as RxAppCompatActivity).bindUntilEvent<T>(ActivityEvent.DESTROY))
        }
        return observable
    }

    private fun <T> composeFragment(fragment: Fragment, observable: Flowable<T>): Flowable<T> {
        var observable = observable
        if (fragment is RxDialogFragment) {
            observable = observable.compose((fragment as RxDialogFragment).bindUntilEvent<T>(FragmentEvent.DESTROY_VIEW))
        } else if (fragment is RxAppCompatDialogFragment) {
            observable =
                observable.compose((fragment as RxAppCompatDialogFragment).bindUntilEvent<T>(FragmentEvent.DESTROY_VIEW))
        } else if (fragment is RxFragment) {
            observable = observable.compose((fragment as RxFragment).bindUntilEvent<T>(FragmentEvent.DESTROY_VIEW))
        }
        return observable
    }
}
