/*
 * Adds a loading dialog to BaseObserver. The dialog appears only when the context is a
 * BaseActivity and showDialog is true. It is shown in onSubscribe and hidden in onComplete or
 * onError, and nothing is hidden after onNext alone.
 */
package com.zalnero.base.http

import android.content.Context
import com.zalnero.base.base.BaseActivity
import io.reactivex.disposables.Disposable

/**
 * 描述: rxjava观察者抽象类封装
 *
 */
abstract class ProgressObserver<T> : BaseObserver<T> {

    private constructor() : super()

    /**
     * Keeps the default online check of BaseObserver.
     */
    constructor(context: Context?, show: Boolean = true) : super() {
        mContext = context
        showDialog = show
    }

    constructor(context: Context?, showDialog: Boolean = true, loadingText: String?, isCheckOnlineState: Boolean = true) : super(isCheckOnlineState) {
        mContext = context
        this.showDialog = showDialog
        mLoadingText = loadingText
    }

    private var showDialog = true
    private var mContext: Context? = null
    private var mLoadingText: String? = null


    /**
     * Shows the dialog and keeps the online check on.
     */
    constructor(context: Context?, loadingText: String?) : this(context, true, loadingText)

    override fun onSubscribe(d: Disposable) {
        if (!d.isDisposed) {
            if (mContext is BaseActivity<*, *> && showDialog) (mContext as BaseActivity<*, *>).showProgress(true, mLoadingText)
        }
        // The dialog is shown before this call, so an offline user sees it open and then close
        // again through onError.
        super.onSubscribe(d)
    }

    override fun onComplete() {
        super.onComplete()
        if (mContext is BaseActivity<*, *> && showDialog) (mContext as BaseActivity<*, *>).showProgress(false)
    }

    override fun onError(e: Throwable) {
        // onFailure runs before the dialog is hidden.
        super.onError(e)
        if (mContext is BaseActivity<*, *> && showDialog) (mContext as BaseActivity<*, *>).showProgress(false)
    }

}
