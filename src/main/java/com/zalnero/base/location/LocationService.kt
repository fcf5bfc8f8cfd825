/*
 * Foreground service that keeps location running in the background by showing the
 * FrontNotificationHelper notification. Callers start and stop it through the companion, which
 * uses startForegroundService on Android O and later. The companion also tracks the currently
 * created service in instance.
 */
package com.zalnero.base.location

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder

class LocationService : Service() {

    override fun onCreate() {
        super.onCreate()
        locationService = this
    }

    /**
     * 定位保活：开启前台服务
     */
    private fun startForegroundNotification() {
        // startForeground is skipped when no notification was built, which is the case below
        // Android O.
        val frontNotificationHelper = FrontNotificationHelper.instance!!
        if (frontNotificationHelper.notification != null) {
            startForeground(NOTIFY_ID, frontNotificationHelper.notification)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForegroundNotification()
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        stopForeground(true)
        // Clears the static reference only if it still points to this service, so a newer instance
        // created in the meantime is kept.
        if (locationService === this) {
            locationService = null
        }
    }

    /**
     * The service is started, not bound, so returning null refuses binding.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    companion object {
        private const val NOTIFY_ID = 1

        /**
         * 开启定位的前台服务
         */
        fun startService(context: Context) {
            val intent = Intent(context, LocationService::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        /**
         * 关闭定位的前台服务
         */
        fun stopService(context: Context) {
            val intent = Intent(context, LocationService::class.java)
            context.stopService(intent)
        }

        private var locationService: LocationService? = null

        val instance: LocationService?
            get() {
                return locationService
            }
    }
}
