package com.zalnero.base.http

import com.zalnero.base.http.bean.ResponseVerifyResult

/**
 * The app's reading of its response wrapper, given to RxHttp.init: the Gson converter checks
 * each parsed response with it and turns a failed check into an ApiException; BaseObserver
 * hands every error to [exceptionDispose].
 */
interface HttpResultVerifyInterface {
    fun <K> verifyRespResultStateCode(result: K): ResponseVerifyResult

    fun <K> verifyRespResultBusinessCode(result: K): ResponseVerifyResult

    fun <K> getResultMessage(result: K): String?

    fun <K> getResultStateCode(result: K): String

    fun <K> getResultBusinessCode(result: K): String?

    fun exceptionDispose(e: Throwable)
}
