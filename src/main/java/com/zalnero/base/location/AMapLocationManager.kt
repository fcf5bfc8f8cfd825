package com.zalnero.base.location

import android.content.Context
import android.location.Location

/**
 * The LocationType.AMAP backend. The AMap location SDK is not on this build's class path, so the
 * fixes come from the system providers (NativeLocationManager); listeners and satellite count are
 * shared through LocationManagerCallback as with every backend.
 */
class AMapLocationManager private constructor() : BaseLocationManager() {

    private val provider: NativeLocationManager get() = NativeLocationManager.getInstance()!!

    override fun startLocation() = provider.startLocation()

    override fun stopLocation() = provider.stopLocation()

    override fun destroyLocation() = provider.destroyLocation()

    override fun getLocation(): Location? = provider.getLocation()

    override fun getLocationAddress(context: Context): String? = provider.getLocationAddress(context)

    override fun isOutDoor(): Boolean = provider.isOutDoor()

    companion object {
        private val lazyInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AMapLocationManager() }

        @JvmStatic
        fun getInstance(): AMapLocationManager = lazyInstance
    }
}
