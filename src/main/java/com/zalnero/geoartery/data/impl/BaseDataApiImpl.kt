/*
 * Base ViewModel giving subclasses a lazily opened local database and two Retrofit clients for the
 * same server API. Both clients come from createApi and differ only in read and write timeout: 30
 * seconds for api and 600 seconds for uploadApi. Each client is built on first use and then
 * reused.
 */
package com.zalnero.geoartery.data.impl

import android.content.pm.ApplicationInfo
import android.util.Log
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.Utils
import com.zalnero.base.http.RxHttp
import com.zalnero.base.http.gson.GsonConverterFactory
import com.zalnero.geoartery.data.ZalneRoDatabase
import com.zalnero.geoartery.data.api.TzzApi
import com.zalnero.geoartery.manager.UserManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

abstract class BaseDataApiImpl : ViewModel() {

    class RequestInterceptor : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val requestBuilder = chain.request().newBuilder()
            // header() replaces any Token already set, so every call carries the user token as
            // read at send time.
            requestBuilder.header("Token", UserManager.getUserToken())
            return chain.proceed(requestBuilder.build())
        }
    }

    val database: ZalneRoDatabase by lazy { ZalneRoDatabase.create(Utils.getApp()) }

    private fun createApi(timeout: Int): TzzApi {
        val debuggable = (Utils.getApp().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        val httpLog = HttpLoggingInterceptor { message -> Log.d("rae.zalnero.api", message) }
            .setLevel(if (debuggable) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)
        val client = OkHttpClient().newBuilder()
            .readTimeout(timeout.toLong(), TimeUnit.SECONDS)
            .writeTimeout(timeout.toLong(), TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .addNetworkInterceptor(httpLog)
            .addInterceptor(RequestInterceptor())
            .build()
        val retrofit = Retrofit.Builder()
            .baseUrl(RxHttp.serverUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)
            .build()
        return retrofit.create(TzzApi::class.java)
    }

    val api: TzzApi by lazy { createApi(30) }

    val uploadApi: TzzApi by lazy { createApi(600) }

}
