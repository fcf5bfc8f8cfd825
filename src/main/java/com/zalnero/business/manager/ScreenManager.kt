/*
 * Listens for the system screen-on, screen-off and user-present broadcasts and turns them into
 * app-level signals. Screen on and off are only logged, while the user-present broadcast that
 * follows an unlock is posted to the default EventBus as a ScreenPresent event. Callers register
 * with a Context and later call removeReceiver, which unregisters from that same stored Context.
 */
package com.zalnero.business.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.zalnero.base.util.GLogUtils
import com.zalnero.business.event.ScreenEvent
import org.greenrobot.eventbus.EventBus

class ScreenManager {
    /**
     * A nested class rather than an inner one, so the receiver holds no reference back to this
     * manager.
     */
    var screenBroadcastReceiver: BroadcastReceiver? = ScreenBroadcastReceiver()
    private var mContext: Context? = null

    /**
     * 注册屏幕状态的广播接受者
     */
    fun registerReceiver(context: Context) {
        // Kept so that removeReceiver unregisters from the same Context it registered with; until
        // this runs, removeReceiver does nothing.
        this.mContext = context
        val screenIntentFilter = IntentFilter()
        screenIntentFilter.addAction(Intent.ACTION_SCREEN_ON)
        screenIntentFilter.addAction(Intent.ACTION_SCREEN_OFF)
        screenIntentFilter.addAction(Intent.ACTION_USER_PRESENT)
        this.mContext!!.registerReceiver(screenBroadcastReceiver, screenIntentFilter)
    }

    /**
     * 去除广播
     */
    fun removeReceiver() {
        if (mContext != null && screenBroadcastReceiver != null)
            mContext!!.unregisterReceiver(screenBroadcastReceiver)
    }

    /**
     * 定义屏幕状态的广播接受者
     */
    private class ScreenBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_SCREEN_OFF -> {
                    GLogUtils.tag(
                        "ZALNERO_WEBSOCKET",
                        3,
                        "屏幕关闭，变黑"
                    )
                }
                Intent.ACTION_SCREEN_ON -> {
                    GLogUtils.tag(
                        "ZALNERO_WEBSOCKET",
                        3,
                        "屏幕开启，变亮"
                    )
                }
                Intent.ACTION_USER_PRESENT -> {
                    // This is the only action passed on to other components; the on and off cases
                    // above stop at logging.
                    EventBus.getDefault().post(ScreenEvent.ScreenPresent())
                }
            }
        }
    }
}
