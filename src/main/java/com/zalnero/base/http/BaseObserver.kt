/*
 * Turns an RxJava Observer into two callbacks: each item from onNext goes to onSuccess, and
 * onError picks a message and an online flag, logs the throwable and calls onFailure. When
 * isCheckOnlineState is true, onSubscribe asks the project config whether the user is online and,
 * if not, reports an OfflineException and disposes the subscription. After onFailure, every error
 * is also passed to the verify interface registered on RxHttp, if there is one.
 */
package com.zalnero.base.http

import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.http.exception.ApiException
import com.zalnero.base.http.exception.OfflineException
import com.zalnero.base.util.GLogUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 描述: rxjava观察者抽象类封装
 *
 */
abstract class BaseObserver<T>(val isCheckOnlineState: Boolean = true) : Observer<T> {

    override fun onNext(result: T) {
        onSuccess(result)
    }

    override fun onError(e: Throwable) {
        if (e is OfflineException) {
            doFailure(e, "用户已离线", false)
        } else if (e is ApiException) {
            doFailure(e, e.message ?: "未知错误", true)
        } else {
            // Anything that is neither offline nor an API error gets its message from
            // RxExceptionUtil.
            doFailure(e, RxExceptionUtil.exceptionHandler(e), true)
        }
        // This runs after onFailure, so the subclass sees the error first.
        RxHttp.instance.getHttpResultVerifyInterface()?.exceptionDispose(e)
    }

    override fun onSubscribe(d: Disposable) {
        if (isCheckOnlineState) {
            if (!GeoArteryConfig.projectConfigInterface.isUserOnline()) {
                // The error is reported before disposing, so a request that is never sent still
                // ends in onFailure.
                onError(OfflineException("用户离线状态"))
                d.dispose()
            }
        }
    }

    private fun doFailure(e: Throwable, errorMsg: String, isOnline: Boolean) {
        GLogUtils.tag("ZALNERO_HTTP", 5, arrayOf<Any?>(e.toString()), true)
        onFailure(e, errorMsg, isOnline)
    }

    override fun onComplete() {
    }

    /**
     * 请求失败
     *
     * @param online false 用户离线，true 其他错误
     */
    abstract fun onFailure(e: Throwable, errorMsg: String, online: Boolean)

    abstract fun onSuccess(result: T)

}
