/*
 * Keeps one WebSocket connection to one address and turns its stream of status events into calls
 * on a single WebSocketCallback. initWebSocket tears down any earlier subscription and sockets,
 * then builds an OkHttp client. That client uses 3-second timeouts unless the caller passes a
 * builder, and always a 10-second ping. It then subscribes to the address so every WebSocketInfo
 * reaches onSocketInfo, which tracks isConnect and fires the connect, disconnect and message
 * callbacks. sendMessage reuses the stored socket and address and reports failures through
 * onFailureListener. close only closes sockets, while destroy also clears the socket, callback,
 * state and address, so sendMessage does nothing until initWebSocket runs again.
 */
package com.zalnero.base.manager

import android.content.Context

import com.zalnero.base.http.RxSchedulers
import com.zalnero.base.util.GLogUtils
import com.zalnero.base.websocket.RxWebSocket
import com.zalnero.base.websocket.RxWebSocketBuilder
import com.zalnero.base.websocket.WebSocketInfo

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import okio.ByteString

object WebSocketManager {
    //当前websocket接口地址
    private var webSocketAddress = ""

    //websocket连接对象
    private var rxWebSocket: RxWebSocket? = null

    //连接状态
    private var isConnect = false

    //回调对象
    private var webSocketCallBack: WebSocketCallback? = null

    //取消当前连接订阅
    private var disposeSocket: (() -> Unit)? = null

    //websocket初始化，使用默认的OkHttpClient
    fun initWebSocket(
        context: Context,
        webSocketAddress: String,
        reconnectInterval: Long? = 5,
        webSocketCallBack: WebSocketCallback
    ) {
        // A null builder makes the other overload build its own default client.
        initWebSocket(context, webSocketAddress, reconnectInterval, null, webSocketCallBack)
    }

    /**
     * websocket初始化
     * @context 上下文对象
     * @webSocketAddress 连接地址
     * @reconnectInterval  重连间隔
     * @okHttpClient OkHttpClient对象，可为null
     */
    fun initWebSocket(
        context: Context,
        webSocketAddress: String,
        reconnectInterval: Long? = 5,
        okHttpClient: OkHttpClient.Builder?,
        webSocketCallBack: WebSocketCallback
    ) {
        // The old subscription is disposed before its sockets close, so events from the previous
        // connection cannot reach onSocketInfo or the new callback; resetting isConnect lets the
        // first connected event of the new address fire onConnectOrReConnectSucceedListener.
        disposeSocket?.invoke()
        disposeSocket = null
        rxWebSocket?.closeAllNow()
        isConnect = false
        this.webSocketAddress = webSocketAddress
        this.webSocketCallBack = webSocketCallBack
        val httpClient =
            okHttpClient ?: OkHttpClient.Builder().readTimeout(3, TimeUnit.SECONDS)
                .writeTimeout(3, TimeUnit.SECONDS).connectTimeout(3, TimeUnit.SECONDS)
        // The ping interval is applied to whichever builder is used, so a caller-supplied builder
        // also ends up pinging every 10 seconds.
        httpClient.pingInterval(10, TimeUnit.SECONDS)
        //websocket连接
        val build =
            RxWebSocketBuilder().reconnectInterval(reconnectInterval ?: 5, TimeUnit.SECONDS)//重连间隔，默认5s
                .client(httpClient.build()).build()
        rxWebSocket = build
        //获取socket
        val subscription = build[webSocketAddress].compose(RxSchedulers.observableIO2Main(context)).subscribe(::onSocketInfo)
        // The dispose reference is kept so the next initWebSocket call can cancel this
        // subscription first.
        disposeSocket = subscription::dispose
    }

    //socket连接状态
    private fun onSocketInfo(webSocketInfo: WebSocketInfo) {
        // A successful reconnect counts as connected just like a first connection.
        val connect = webSocketInfo.isConnect || webSocketInfo.isReconnect
        //从未连接 到 已经连接
        if (!isConnect && connect) {
            isConnect = true
            webSocketCallBack?.onConnectOrReConnectSucceedListener()
        } else if (isConnect && !connect) {
            isConnect = false
            webSocketCallBack?.onDisconnectListener()
        }
        //接受消息,字符串消息和byteString消息
        if (connect && (!webSocketInfo.stringMsg.isNullOrEmpty() || webSocketInfo.byteStringMsg != null)) {
            webSocketCallBack?.onReceivedMessageListener(webSocketInfo.stringMsg, webSocketInfo.byteStringMsg)
        }
        GLogUtils.tag(
            "ZALNERO_WEBSOCKET",
            3,
            values = arrayOf(
                "连接状态:$connect",
                "是否连接成功:${webSocketInfo.isConnect}",
                "是否重连成功:${webSocketInfo.isReconnect}",
                "是否准备重连：${webSocketInfo.isPrepareReconnect}",
                "消息:${webSocketInfo.stringMsg}"
            )
        )
    }

    //发送消息给服务端
    fun sendMessage(msg: String) {
        // Before initWebSocket or after destroy, rxWebSocket is null and the message is silently
        // not sent.
        rxWebSocket?.apply {
            send(webSocketAddress, msg).compose(RxSchedulers.observableIO2Main()).subscribe(::onMessageSent, ::onSendError)
        }
    }

    //消息发送结果
    private fun onMessageSent(b: Boolean) {
        GLogUtils.tag("ZALNERO_WEBSOCKET", 3, values = arrayOf("消息发送结果：", b))
        // A false send result is reported with the same text as a thrown error.
        if (!b) webSocketCallBack?.onFailureListener("消息发送失败")
    }

    //消息发送错误
    private fun onSendError(t: Throwable) {
        GLogUtils.tag("ZALNERO_WEBSOCKET", 3, values = arrayOf(t.toString()))
        webSocketCallBack?.onFailureListener("消息发送失败")
    }

    //关闭websocket
    fun close() {
        // The subscription, callback and address stay in place; only the sockets are closed.
        rxWebSocket?.closeAllNow()
    }

    //销毁websocket
    fun destroy() {
        // After this, incoming events find no callback and sendMessage becomes a no-op.
        close()
        rxWebSocket = null
        webSocketCallBack = null
        isConnect = false
        webSocketAddress = ""
    }

    //websocket事件回调
    interface WebSocketCallback {
        /**
         * @onFailureListener 消息发送失败回调
         */
        fun onFailureListener(failureMsg: String?)

        /**
         * 接收到的消息回调 字符串消息和byteString消息
         */
        fun onReceivedMessageListener(msg: String?, byteMsg: ByteString?)

        /**
         * @onConnectOrReConnectSucceedListener websocket连接回调/重连成功回调
         */
        fun onConnectOrReConnectSucceedListener()

        /**
         * @onDisconnectListener ws断开回调
         */
        fun onDisconnectListener()
    }
}
