/*
 * Posts message notifications that open MessageActivity when tapped, and cancels them, through one
 * lazily created instance. Each post takes the next value of the id counter. cancelNotify removes
 * notifications oldest first by advancing cancelId toward id, so ids from cancelId up to id are
 * the ones still counted as showing. cancelAllNotify clears everything and moves cancelId up to
 * id.
 */
package com.zalnero.geoartery.manager

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.util.Log

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.NotificationUtils
import com.zalnero.base.BaseApplication
import com.zalnero.geoartery.page.message.MessageActivity

import kotlin.LazyThreadSafetyMode

class NotificationManager private constructor() {

    companion object {
        /**
         * SYNCHRONIZED mode creates a single instance even when several threads reach it first at
         * the same time.
         */
        private val holder by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            NotificationManager()
        }

        @JvmStatic
        fun getInstance(): NotificationManager = holder
    }

    private var id = 0
    private var cancelId = 0

    /**
     * The channel config is rebuilt on every post. The vibration pattern starts at once, vibrates
     * for 2000 ms, then pauses for 1000 ms.
     */
    private fun setNotificationChannel(): NotificationUtils.ChannelConfig {
        val config = NotificationUtils.ChannelConfig("channel_id",
                "消息提醒",
                3)
        config.setBypassDnd(true)
        config.setDescription("普通消息提醒")
        config.setLockscreenVisibility(Notification.VISIBILITY_SECRET)
        config.setShowBadge(true)
        config.setVibrationPattern(longArrayOf(0, 2000, 1000))
        return config
    }

    /**
     *  发送普通消息通知
     */
    fun sendNotify(title: String?, text: String) {
        val appTitle = title ?: "未知"
        val mainIntent = Intent(BaseApplication.application, MessageActivity::class.java)
        mainIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // With request code 0 and FLAG_UPDATE_CURRENT, every notification shares one
        // PendingIntent, which each call refreshes.
        val mPendingIntent = PendingIntent.getActivity(BaseApplication.application, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT)//点击关掉并跳转
        NotificationUtils.notify(id++, setNotificationChannel()) {
            it.setSmallIcon(AppUtils.getAppIconId())
                    .setWhen(System.currentTimeMillis())
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setContentTitle(appTitle)
                    .setContentText(text)
                    .setDeleteIntent(null)//点击清除按钮或者侧滑时的 intent（用户手动清除或者全部清除的时候回调）
                    .setContentIntent(mPendingIntent)//点击跳转
                    .setAutoCancel(true)
        }
    }


    fun cancelNotify() {
        // Ids are cancelled in the order they were posted. Once cancelId reaches id, nothing is
        // cancelled and only a log line is written.
        if (cancelId < id) {
            NotificationUtils.cancel(cancelId++)
        } else {
            Log.e("jiu", "No notification. ")
        }
    }


    /**
     * 取消所有消息通知
     */
    fun cancelAllNotify() {
        NotificationUtils.cancelAll()
        cancelId = id
    }

}
