/*
 * Lazily created singleton that builds Retrofit services on OkHttp clients, each with shared
 * timeouts, logging, scalar and Gson converters and an RxJava2 call adapter. init stores the base
 * URL, the timeout, the debug flag and the verify interface, and writes the URL to SPUtils under
 * "BASE_URL". serverUrl reads that stored value back whenever the in-memory URL is empty. Every
 * getApi call goes through getRetrofit, which caches one Retrofit per key. The timeouts and the
 * debug flag are read only when a Retrofit is first built, so init must run before the first
 * getApi, and a cached instance keeps the settings it was built with.
 */
package com.zalnero.base.http

import android.text.TextUtils
import com.zalnero.base.http.gson.GsonConverterFactory
import com.zalnero.base.util.SPUtils
import com.zalnero.base.util.printBody
import com.zalnero.base.util.printJson
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class RxHttp private constructor() {

    private var isDebug = false

    companion object {
        const val DEFAULT_TIMEOUT = 15

        fun getCacheServerUrl(): String {
            return SPUtils.getInstance().getString("BASE_URL")
        }

        /** The stored base URL (the property form of [getCacheServerUrl]). */
        val cacheServerUrl: String
            /**
             * The JvmName keeps this getter from clashing with getCacheServerUrl on the JVM.
             */
            @JvmName("cacheServerUrlValue") get() = getCacheServerUrl()

        @JvmStatic
        fun getServerUrl(): String = serverUrl

        @JvmStatic
        @get:JvmName("serverUrlValue")
        val serverUrl: String
            get() {
                // An empty URL here, for example before init has run in this process, is reloaded
                // from storage.
                if (TextUtils.isEmpty(SERVER_URL)) {
                    SERVER_URL = SPUtils.getInstance().getString("BASE_URL")
                }
                return SERVER_URL
            }

        /**
         * Held in the companion, so every caller shares one URL.
         */
        private var SERVER_URL = ""

        /**
         * These values are written by the instance's init and are applied only in createRetrofit.
         */
        private var readTimeOut = DEFAULT_TIMEOUT
        private var writeTimeOut = DEFAULT_TIMEOUT
        private var connectTimeOut = DEFAULT_TIMEOUT

        @get:JvmName("instanceLazy")
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED, ::RxHttp)

        @JvmStatic
        fun getInstance(): RxHttp = instance

    }

    fun init(baseUrl: String, timeout: Int, isDebug: Boolean = false, resultVerifyInterface: HttpResultVerifyInterface){
        this.isDebug = isDebug
        readTimeOut = timeout
        writeTimeOut = timeout
        connectTimeOut = timeout
        // The cache is not cleared here; the key includes the URL, so a new URL simply leads to
        // new cache entries.
        SERVER_URL = baseUrl
        httpResultVerifyInterface = resultVerifyInterface;
        SPUtils.getInstance().putString("BASE_URL", baseUrl)
    }

    fun getHttpResultVerifyInterface(): HttpResultVerifyInterface? {
        return httpResultVerifyInterface
    }

    /**
     * Retrofits already built for the old URL stay in the map under their old keys.
     */
    fun updateBaseUrl(baseUrl: String){
        SERVER_URL = baseUrl
        SPUtils.getInstance().putString("BASE_URL", baseUrl)
    }

    private var  httpResultVerifyInterface: HttpResultVerifyInterface? = null

    private val mRetrofitMap: MutableMap<String, Retrofit> = HashMap()

    /**
     * The interceptor's connect timeout becomes part of the cache key; for example, a timeout of
     * 30 gives the key serverUrl followed by "30".
     */
    fun <T> getApi(service: Class<T>?, timeout: Int): T =
        getApi(service, serverUrl, "", DynamicTimeoutInterceptor(timeout))

    fun <T> getApi(service: Class<T>?): T = getApi(service, serverUrl)

    /**
     * A non-empty cacheKey overrides the URL-based key, so two calls with the same key but
     * different URLs both get the Retrofit built first.
     */
    fun <T> getApi(service: Class<T>?, baseUrl: String, cacheKey: String? = "", vararg interceptor: Interceptor?): T =
        getRetrofit(baseUrl, cacheKey, *interceptor).create(service)

    private fun getRetrofit(
        serverUrl: String,
        cacheKey: String? = "",
        vararg interceptors: Interceptor?
    ): Retrofit {
        // With no cacheKey and a DynamicTimeoutInterceptor, the key is the URL plus its connect
        // timeout; with no such interceptor, the key is the URL alone.
        val finalCacheKey = if (cacheKey.isNullOrEmpty()) {
            interceptors.filterIsInstance<DynamicTimeoutInterceptor>().firstOrNull()?.run {
                serverUrl + connectTimeOut
            } ?: serverUrl
        } else cacheKey
        var retrofit = mRetrofitMap[finalCacheKey]
        if (retrofit == null) {
            retrofit = createRetrofit(serverUrl, *interceptors)
            mRetrofitMap[finalCacheKey] = retrofit
        }
        return retrofit
    }

    private fun createRetrofit(baseUrl: String, vararg interceptors: Interceptor?): Retrofit {
        val builder = OkHttpClient().newBuilder()
        // Null interceptors are skipped; the others run before the logging interceptors added
        // below.
        interceptors.forEach { interceptor ->
            interceptor?.let {
                builder.addInterceptor(it)
            }
        }
        // These are client-wide defaults; a DynamicTimeoutInterceptor added above replaces them
        // per call through the chain.
        val okHttpClient = builder
            .readTimeout(readTimeOut.toLong(), TimeUnit.SECONDS)
            .writeTimeout(writeTimeOut.toLong(), TimeUnit.SECONDS)
            .connectTimeout(connectTimeOut.toLong(), TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(HttpLoggingInterceptor().setLevel(if (isDebug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE))
            .apply {
                if (isDebug) {
                    addNetworkInterceptor(
                        HttpLoggingInterceptor(
                            HttpLoggingInterceptor.Logger {
                                // Lines containing both braces are printed as JSON, and all other
                                // lines are printed as plain body text.
                                if (it.contains("{") && it.contains("}")) {
                                    "RxHttp".printJson(msg = "$it")
                                } else {
                                    "RxHttp".printBody(msg = "$it")
                                }

                            }
                        )
                            .setLevel(HttpLoggingInterceptor.Level.BODY))
                }
            }.build()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())//字符串需要排在前面
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build()
    }
}
