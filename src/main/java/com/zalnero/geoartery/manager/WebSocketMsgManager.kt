/*
 * Sends periodic presence messages over the shared WebSocket connection. startSocketMsgTimerTask
 * schedules a repeating tick on the main thread, every user-reporting-time seconds, that sends a
 * user-online message and a UAV-online message. Each message is built as a SendMsgBean, serialized
 * with GsonUtils and passed to WebSocketManager.sendMessage. The UAV messages use the last
 * UavInfoTableBean given to updateUavInfo, so no UAV message is sent until that has been called.
 */
package com.zalnero.geoartery.manager

import com.blankj.utilcode.util.DeviceUtils
import com.zalnero.base.greendao.db.UavInfoTableBean
import com.zalnero.base.helper.UavSpHelper
import com.zalnero.base.location.GLocationManager
import com.zalnero.base.manager.ActivityManager
import com.zalnero.base.manager.WebSocketManager
import com.zalnero.base.util.GsonUtils
import com.zalnero.geoartery.bean.websocket.SendMsgBean
import com.zalnero.geoartery.bean.websocket.UavEventContent
import com.zalnero.geoartery.bean.websocket.UserEventContent
import com.zalnero.geoartery.enums.SocketEventType
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

object WebSocketMsgManager {

    private var mUpLoadTrackDisposable: Disposable? = null
    private var uavInfoTable: UavInfoTableBean? = null

    fun startSocketMsgTimerTask() {
        // Disposing any running timer first keeps a restart from creating a second parallel
        // subscription.
        if (mUpLoadTrackDisposable != null) {
            mUpLoadTrackDisposable?.dispose()
            mUpLoadTrackDisposable = null
        }
        val delaySeconds = UserManager.getUserReportingTime()
        // interval waits delaySeconds before the first tick and between ticks; 30 gives ticks at
        // 30 s, 60 s and 90 s. An error reaches the empty handler, which ends the timer without
        // any report.
        mUpLoadTrackDisposable = Observable.interval(delaySeconds.toLong(), TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    sendUserOnLineMsg()
                    sendUavOnLineMsg()
                }) { }
    }

    fun stopSocketMsgTimerTask() {
        if (mUpLoadTrackDisposable != null) {
            mUpLoadTrackDisposable?.dispose()
            mUpLoadTrackDisposable = null
        }
    }

    fun updateUavInfo(uavInfoTable: UavInfoTableBean) {
        this.uavInfoTable = uavInfoTable
    }

    private fun sendUserOnLineMsg() {
        val location = GLocationManager.getInstance().location
        val activity = ActivityManager.getInstance().lastActivity
        if (location != null && activity!=null) {  //已获取定位且有存活的界面
            val msgBean = SendMsgBean("UserEvent", SocketEventType.TYPE_APP_ONLINE.value, UserEventContent(UserManager.getUserAccount(), DeviceUtils.getUniqueDeviceId(), location.longitude, location.latitude), UserManager.getUserToken())
            val josonMsg = GsonUtils.beanToJson(msgBean)
            WebSocketManager.sendMessage(josonMsg)
        }
    }

    private fun sendUavOnLineMsg() {
        if (UavSpHelper.isUavConnect && uavInfoTable != null) {
            //飞机已连接，发送飞机在线消息，坐标为0时不上报
            val lng = if(uavInfoTable!!.longitude == 0.0) null else uavInfoTable!!.longitude
            val lat = if(uavInfoTable!!.latitude == 0.0) null else uavInfoTable!!.latitude
            val msgBean = SendMsgBean("UserEvent", SocketEventType.TYPE_UAV_ONLINE.value, UavEventContent(UserManager.getUserAccount(), uavInfoTable!!.macId, lng, lat), UserManager.getUserToken())
            val josonMsg = GsonUtils.beanToJson(msgBean)
            WebSocketManager.sendMessage(josonMsg)
        }
    }

    /**
     * The offline message carries only the account and macId, with both coordinates null, and does
     * not check UavSpHelper.isUavConnect.
     */
    fun sendUavOffLineMsg() {
        if (uavInfoTable != null) {
            //发送飞机离线消息
            val msgBean = SendMsgBean("UserEvent", SocketEventType.TYPE_UAV_OFFLINE.value, UavEventContent(UserManager.getUserAccount(), uavInfoTable!!.macId, null, null), UserManager.getUserToken())
            val josonMsg = GsonUtils.beanToJson(msgBean)
            WebSocketManager.sendMessage(josonMsg)
        }
    }
}
