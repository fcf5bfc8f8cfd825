/*
 * Sets per-call read, write and connect timeouts, in seconds, on the OkHttp chain for every
 * request it intercepts. The values are fixed at construction: each starts at
 * RxHttp.DEFAULT_TIMEOUT and is replaced only by a positive argument.
 */
package com.zalnero.base.http

import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

class DynamicTimeoutInterceptor(
    readTimeOut: Int,
    writeTimeOut: Int,
    connectTimeOut: Int
) : Interceptor {

    /**
     * A value of zero or less keeps the default; for example, (0, 30, -1) gives read 15, write 30
     * and connect 15.
     */
    private fun updateTimeout(readTimeOut: Int, writeTimeOut: Int, connectTimeOut: Int) {
        if (readTimeOut > 0) this.readTimeOut = readTimeOut
        if (writeTimeOut > 0) this.writeTimeOut = writeTimeOut
        if (connectTimeOut > 0) this.connectTimeOut = connectTimeOut
    }

    private var readTimeOut = RxHttp.DEFAULT_TIMEOUT
    private var writeTimeOut = RxHttp.DEFAULT_TIMEOUT

    /**
     * Public because RxHttp adds it to the Retrofit cache key.
     */
    var connectTimeOut = RxHttp.DEFAULT_TIMEOUT
        private set

    @Throws(IOException::class)
    final override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return chain
            .withReadTimeout(readTimeOut, TimeUnit.SECONDS)
            .withWriteTimeout(writeTimeOut, TimeUnit.SECONDS)
            .withConnectTimeout(connectTimeOut, TimeUnit.SECONDS)
            .proceed(request)
    }

    constructor(timeout: Int) : this(timeout, timeout, timeout)

    /**
     * The property initializers above run first because they are declared earlier; inside this
     * block the names refer to the constructor parameters.
     */
    init {
        updateTimeout(readTimeOut, writeTimeOut, connectTimeOut)
    }
}
