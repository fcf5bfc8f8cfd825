/*
 * Observer that shows the host activity's progress dialog on subscribe and hides it on completion
 * or error, but only when the given context is a BaseActivity and the dialog is enabled.
 */
package com.zalnero.base.base

import android.content.Context
import io.reactivex.disposables.Disposable

abstract class ProgressEasyObserver<T> @JvmOverloads constructor(context: Context?, loadingText: String? = null) : BaseEasyObserver<T>() {

    private var mContext: Context? = null
    private var mLoadingText: String? = null
    private var showDialog : Boolean = true

    /**
     * Runs the primary constructor with no loading text and then overrides the flag, so show=false
     * suppresses both showing and hiding the dialog.
     */
    constructor(context: Context?, show : Boolean) : this(context) {
        showDialog = show
    }

    init {
        mContext = context
        mLoadingText = loadingText
    }

    override fun onSubscribe(d: Disposable) {
        // Nothing is shown for a subscription that is already disposed.
        if (!d.isDisposed) {
            mContext?.let {
                if (it is BaseActivity<*, *> && showDialog) {
                    it.showProgress(true, mLoadingText)
                }
            }
        }
        super.onSubscribe(d)
    }

    override fun onComplete() {
        super.onComplete()
        mContext?.let {
            if (it is BaseActivity<*, *> && showDialog) {
                it.showProgress(false)
            }
        }
    }

    override fun onError(e: Throwable) {
        // super.onError runs onFailure first, so the dialog is still visible while the subclass
        // handles the error.
        super.onError(e)
        mContext?.let {
            if (it is BaseActivity<*, *> && showDialog) {
                it.showProgress(false)
            }
        }
    }

}
