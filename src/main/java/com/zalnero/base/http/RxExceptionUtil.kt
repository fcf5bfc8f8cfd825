/*
 * Maps a throwable from the network or parsing layer to a short message for the user; BaseObserver
 * uses it for errors that are neither offline nor API exceptions. The first matching branch wins,
 * so the order of the branches matters.
 */
package com.zalnero.base.http

import com.google.gson.JsonIOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import org.apache.http.conn.ConnectTimeoutException
import org.json.JSONException
import retrofit2.HttpException

object RxExceptionUtil {

    fun exceptionHandler(e: Throwable): String {
        return when (e) {
            is UnknownHostException -> "网络不可用"
            is SocketTimeoutException,
            is ConnectTimeoutException -> "请求网络超时"
            is HttpException -> convertStatusCode(e)
            is JSONException, is JsonIOException -> "数据解析错误"
            is ConnectException -> "网络不可用"
            is SSLHandshakeException -> "证书验证失败"
            is SocketException -> "网络连接中止"
            else -> e.message ?: "未知错误"
        }
    }

    /**
     * The code is bucketed by range; for example, 404 falls in 400..499. Codes outside 300..599,
     * such as 200 or 600, fall back to the HTTP reason phrase.
     */
    private fun convertStatusCode(httpException: HttpException): String {
        val msg: String
        when (httpException.code()) {
            in 500..599 -> {
                msg = "服务器处理请求出错"
            }
            in 400..499 -> {
                msg = "服务器无法处理请求"
            }
            in 300..399 -> {
                msg = "请求被重定向到其他页面"
            }
            else -> {
                msg = httpException.message()
            }
        }
        return msg
    }
}
