package com.zalnero.base.util

import org.greenrobot.eventbus.EventBus

/**
 * Registers pages with the default EventBus once, and unregisters them only when registered.
 */
object EventBusUtils {

    @JvmStatic
    fun register(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
    }

    @JvmStatic
    fun unregister(subscriber: Any) {
        if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber)
    }
}
