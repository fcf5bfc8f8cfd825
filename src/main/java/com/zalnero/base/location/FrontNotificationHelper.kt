/*
 * Builds, once per process, the notification that LocationService shows while it runs in the
 * foreground. The singleton getter runs the constructor, which creates the channel first and then
 * the notification, because on Android O and later the builder is bound to that channel id. The
 * notification is only built on Android O and later; on older versions the notification property
 * stays null, and callers must check for it.
 */
package com.zalnero.base.location

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build

import com.blankj.utilcode.util.AppUtils
import com.zalnero.base.BaseApplication

/**
 * 后台定位服务通知栏的监控
 */
class FrontNotificationHelper private constructor() {
    private var mNotification: Notification? = null
    private val mNotificationManager: NotificationManager?

    val notification: Notification?
        get() = mNotification

    /**
     * Runs in the constructor, so the first access to instance does all the setup; the channel
     * must exist before setUpNotification assigns its id.
     */
    init {
        mNotificationManager = BaseApplication.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        initNotificationChannel()
        setUpNotification()
    }

    /**
     * 初始化Notification通道
     */
    private fun initNotificationChannel() {
        // Notification channels exist only from API 26 (O); below that there is nothing to create.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //开启通道
            val channel = NotificationChannel(
                    PUSH_CHANNEL_ID,
                    PUSH_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
            mNotificationManager?.createNotificationChannel(channel)
        }
    }

    /**
     * 初始化Notification
     */
    private fun setUpNotification() {
        val builder = Notification.Builder(BaseApplication.getApplication())
        val nfIntent = Intent()
        nfIntent.action = "android.intent.action.notify.MAIN"
        nfIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The launcher icon id serves as both the small icon and, decoded to a bitmap from the app
        // resources, the large icon.
        val appIconId = AppUtils.getAppIconId()
        val pendingIntent = PendingIntent.getActivity(BaseApplication.getApplication(), 0, nfIntent, 0)
        builder.setContentIntent(pendingIntent) // 设置PendingIntent
                .setLargeIcon(BitmapFactory.decodeResource(BaseApplication.getApplication().resources, appIconId)) // 设置下拉列表中的图标(大图标)
                .setAutoCancel(true) // 设置这个标志当用户单击面板就可以让通知将自动取消
                .setSmallIcon(appIconId) // 设置小图标
                .setContentTitle("正在后台定位") // 设置通知标题
                .setContentText("定位进行中") // 设置通知内容
                .setWhen(System.currentTimeMillis())
        // mNotification is assigned only inside this branch, so below O the builder's settings are
        // discarded and notification returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(PUSH_CHANNEL_ID)
            mNotification = builder.build()
            mNotification!!.defaults = Notification.DEFAULT_SOUND
        }
    }

    companion object {
        /**
         * 通知渠道的id
         */
        private const val PUSH_CHANNEL_ID = "PUSH_NOTIFY_ID"

        /**
         * 用户可见的通道名称
         */
        private const val PUSH_CHANNEL_NAME = "PUSH_NOTIFY_NAME"

        private var frontNotificationHelper: FrontNotificationHelper? = null

        @JvmStatic
        val instance: FrontNotificationHelper?
            get() {
                // Double-checked creation: the outer check skips the lock once the helper exists,
                // and the inner one stops two threads that both saw null from building two
                // helpers.
                if (frontNotificationHelper == null) {
                    synchronized(FrontNotificationHelper::class.java) {
                        if (frontNotificationHelper == null) {
                            frontNotificationHelper = FrontNotificationHelper()
                        }
                    }
                }
                return frontNotificationHelper
            }
    }
}
