package com.zalnero.base.websocket

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * OkHttp web sockets as Rx streams, one shared stream per URL. A dropped socket reports
 * isPrepareReconnect and is opened again after the reconnect interval, until the stream is
 * disposed or [closeAllNow] is called.
 */
class RxWebSocket internal constructor(private val client: OkHttpClient, private val reconnectMillis: Long) {

    private val sockets = ConcurrentHashMap<String, WebSocket>()
    private val streams = ConcurrentHashMap<String, Observable<WebSocketInfo>>()
    private val emitters = CopyOnWriteArrayList<ObservableEmitter<WebSocketInfo>>()

    /** The event stream of [url]; the socket opens on the first subscription. */
    operator fun get(url: String): Observable<WebSocketInfo> = streams.getOrPut(url) {
        Observable.create<WebSocketInfo> { emitter ->
            emitters.add(emitter)
            var retry: Disposable? = null
            var current: WebSocket? = null
            fun open(reconnect: Boolean) {
                current = client.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
                    override fun onOpen(webSocket: WebSocket, response: Response) {
                        sockets[url] = webSocket
                        emitter.onNext(WebSocketInfo(isConnect = !reconnect, isReconnect = reconnect))
                    }

                    override fun onMessage(webSocket: WebSocket, text: String) {
                        emitter.onNext(WebSocketInfo(isConnect = true, stringMsg = text))
                    }

                    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                        emitter.onNext(WebSocketInfo(isConnect = true, byteStringMsg = bytes))
                    }

                    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                        webSocket.close(NORMAL_CLOSURE, null)
                    }

                    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = dropped(webSocket)

                    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = dropped(webSocket)

                    private fun dropped(webSocket: WebSocket) {
                        sockets.remove(url, webSocket)
                        if (emitter.isDisposed) return
                        emitter.onNext(WebSocketInfo(isPrepareReconnect = true))
                        retry = Observable.timer(reconnectMillis, TimeUnit.MILLISECONDS).subscribe {
                            if (!emitter.isDisposed) open(true)
                        }
                    }
                })
            }
            emitter.setCancellable {
                retry?.dispose()
                emitters.remove(emitter)
                streams.remove(url)
                sockets.remove(url)
                current?.close(NORMAL_CLOSURE, null)
            }
            open(false)
        }.share()
    }

    /** Sends [msg] on the open socket of [url]; false when it is not open or the queue is full. */
    fun send(url: String, msg: String): Observable<Boolean> =
        Observable.fromCallable { sockets[url]?.send(msg) ?: false }

    /** Ends every stream and closes its socket at once. */
    fun closeAllNow() {
        emitters.forEach { it.onComplete() }
        emitters.clear()
        sockets.values.forEach { it.cancel() }
        sockets.clear()
        streams.clear()
    }

    private companion object {
        const val NORMAL_CLOSURE = 1000
    }
}

/**
 * Builds an [RxWebSocket]: OkHttp client and reconnect interval (default 5 s).
 */
class RxWebSocketBuilder {
    private var client: OkHttpClient? = null
    private var reconnectMillis = TimeUnit.SECONDS.toMillis(5)

    fun client(client: OkHttpClient) = apply { this.client = client }

    fun reconnectInterval(interval: Long, unit: TimeUnit) = apply { reconnectMillis = unit.toMillis(interval) }

    fun build() = RxWebSocket(client ?: OkHttpClient(), reconnectMillis)
}
