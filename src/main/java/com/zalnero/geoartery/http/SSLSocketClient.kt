package com.zalnero.geoartery.http

import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

/**
 * TLS settings for the analysis server, which is reached by IP address with its own certificate:
 * every certificate and host name is accepted.
 */
object SSLSocketClient {

    private val trustManager = object : X509TrustManager {
        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}
        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}
        override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
    }

    val hostnameVerifier = HostnameVerifier { _, _ -> true }

    fun getTrustManager(): X509TrustManager = trustManager

    fun getSSLSocketFactory(): SSLSocketFactory = SSLContext.getInstance("TLS").run {
        init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
        socketFactory
    }
}
