/*
 * Wraps the Android LocationManager in a lazily created singleton that keeps the best location fix
 * seen so far. startLocation first seeds mLocation from the last known fixes, then registers one
 * shared listener with the GPS, network and passive providers and with the provider chosen from
 * initCriteria. Each incoming fix must pass isBetterLocation before it replaces mLocation and goes
 * to callbackLocationChange. A GPS status listener counts satellites with a signal-to-noise ratio
 * above 30 and stores that count for isOutDoor. isOpenLocation stops repeated registration until
 * stopLocation clears it, and Geocoder turns a stored or given fix into an address.
 */
package com.zalnero.base.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Address
import android.location.Criteria
import android.location.Geocoder
import android.location.GpsSatellite
import android.location.GpsStatus
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.zalnero.base.BaseApplication
import com.zalnero.base.util.GLogUtils
import java.util.Locale

/**
 * The constructor is private, so instances come only from getInstance, and creating one already
 * obtains the LocationManager through init.
 */
class NativeLocationManager private constructor() : BaseLocationManager() {
    private var mLocationManager: LocationManager? = null
    private var mLocation: Location? = null
    private var isOpenLocation = false
    /**
     * 是否查询海拔
     */
    private val isAltitudeRequired = true

    /**
     * 是否查询方位角
     */
    private val isBearingRequired = true

    /**
     * 是否查询速度
     */
    private val isSpeedRequired = true

    /**
     * 位置更新的最小时间差,默认为1s
     */
    private val minTime: Long = 1000

    /**
     * 位置更新的最小距离，默认不限制
     */
    private var minDistance = 0f

    /**
     * 卫星数量
     */
    private var validSatelliteCount = 0   //有效卫星，信噪比大于30才算有效

    /**
     * One listener object serves every provider registration, so the single removeUpdates call in
     * stopLocation cancels all of them together.
     */
    private val locationListener: LocationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            // Fixes from different providers arrive in any order, so each one is compared against
            // the stored fix instead of simply replacing it.
            if (isBetterLocation(location, mLocation)) {
                GLogUtils.tag("ZALNERO_LOCATION", Log.DEBUG, arrayOf("onLocationChanged", location.provider, location.latitude, location.longitude))
                mLocation = location
                location.toString()
                callbackLocationChange(location)
            }

        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
            GLogUtils.tag("ZALNERO_LOCATION", Log.DEBUG, arrayOf("onStatusChanged", "${provider}status"))

        }

        override fun onProviderEnabled(provider: String) {
            GLogUtils.tag("ZALNERO_LOCATION", Log.DEBUG, arrayOf("onProviderEnabled", "${provider}status"))
            // A restart rebuilds the registrations, because startLocation only requests updates
            // from providers that are enabled at that moment.
            stopLocation()
            startLocation()
        }

        override fun onProviderDisabled(provider: String) {
            GLogUtils.tag("ZALNERO_LOCATION", Log.DEBUG, arrayOf("onProviderDisabled", "${provider}status"))
            stopLocation()
            startLocation()
        }
    }

    init {
        initLocationProvider()
    }

    override fun getLocation(): Location? {
        return mLocation
    }

    override fun startLocation() {
        if (mLocationManager == null) {
            GLogUtils.tag("ZALNERO", Log.DEBUG, arrayOf("mLocationManager==null"))
            initLocationProvider()
        }
        // When updates are already running, the else branch only replays the cached fix to
        // callbackLocationChange without registering again.
        if (!isOpenLocation) {
            // 返回指定定位对象的最后一次定位信息
            val networkLastLocation: Location? = mLocationManager!!.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            val gpsLastLocation: Location? = mLocationManager!!.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            val passiveLastLocation: Location? = mLocationManager!!.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
            // The seed order is GPS, then network, then passive, and it skips isBetterLocation, so
            // a stale GPS fix wins over a newer network fix.
            if (gpsLastLocation != null) {
                mLocation = gpsLastLocation
                callbackLocationChange(mLocation!!)
            } else if (networkLastLocation != null) {
                mLocation = networkLastLocation
                callbackLocationChange(mLocation!!)
            } else if (passiveLastLocation != null) {
                mLocation = passiveLastLocation
                callbackLocationChange(mLocation!!)
            }
            startGpsLocation()
            startNetWorkLocation()
            startPassiveLocation()
            // Because enabledOnly is true, getBestProvider may return null or an empty string when
            // nothing enabled matches, and that case is skipped.
            val locationProvider: String? = mLocationManager!!.getBestProvider(initCriteria(), true)
            if (!TextUtils.isEmpty(locationProvider)) {
                if (mLocationManager!!.isProviderEnabled(locationProvider!!)) {
                    GLogUtils.tag("ZALNERO_LOCATION", Log.DEBUG, arrayOf("requestLocationUpdates", locationProvider))
                    mLocationManager!!.requestLocationUpdates(locationProvider, minTime, minDistance, locationListener)
                }
            }
            // The flag is set even when no provider was enabled, so later calls only replay the
            // cache until stopLocation resets it.
            isOpenLocation = true
        } else {
            if (mLocation != null) {
                callbackLocationChange(mLocation!!)
            }
        }
    }

    /**
     * 初始化地理信息服务提供者。
     */
    private fun initLocationProvider() {
        try {
            if (mLocationManager == null) {
                val context: Context = BaseApplication.getApplication()
                // The service is fetched from the application context, so the manager does not
                // hold on to a shorter-lived Context.
                mLocationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                // Each GPS event reads a fresh GpsStatus snapshot and passes it to
                // updateGpsStatus, which refreshes the satellite count.
                mLocationManager!!.addGpsStatusListener { event -> updateGpsStatus(event, mLocationManager!!.getGpsStatus(null)) }
            }
        } catch (e: Exception) {
            // A failure here leaves mLocationManager null, and the next startLocation call tries
            // initLocationProvider again.
            e.printStackTrace()
            GLogUtils.tag("ZALNERO", Log.WARN, arrayOf(e.toString()))
        }
    }

    /**
     * 停止定位
     */
    override fun stopLocation() {
        if (mLocationManager != null && locationListener != null) {
            mLocationManager!!.removeUpdates(locationListener)
            // The flag is cleared only when a manager exists, so the next startLocation registers
            // the providers again.
            isOpenLocation = false
        }
    }
    private fun initCriteria(): Criteria {
        val criteria = Criteria()
        // These criteria ask for fine, high-accuracy fixes with altitude, bearing and speed, and
        // they allow any cost and power use.
        criteria.accuracy = Criteria.ACCURACY_FINE
        criteria.isAltitudeRequired = isAltitudeRequired
        criteria.isBearingRequired = isBearingRequired
        criteria.isCostAllowed = true
        criteria.isSpeedRequired = isSpeedRequired
        criteria.powerRequirement = Criteria.NO_REQUIREMENT
        criteria.bearingAccuracy = Criteria.ACCURACY_HIGH
        criteria.speedAccuracy = Criteria.ACCURACY_HIGH
        criteria.horizontalAccuracy = Criteria.ACCURACY_HIGH
        criteria.verticalAccuracy = Criteria.ACCURACY_HIGH
        return criteria
    }

    /**
     * 高精度（GPS）
     */
    @SuppressLint("MissingPermission")
    private fun startGpsLocation() {
        if (mLocationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            GLogUtils.tag("ZALNERO_LOCATION", Log.DEBUG, arrayOf("startGpsLocation"))
            mLocationManager!!.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, locationListener)
        }
    }

    /**
     * 网络定位(NETWORK)
     */
    @SuppressLint("MissingPermission")
    private fun startNetWorkLocation() {
        if (mLocationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            GLogUtils.tag("ZALNERO_LOCATION", Log.DEBUG, arrayOf("startNetWorkLocation"))
            mLocationManager!!.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance, locationListener)
        }
    }

    /**
     * 用被动的方式定位(PASSIVE)
     */
    @SuppressLint("MissingPermission")
    private fun startPassiveLocation() {
        if (mLocationManager!!.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
            GLogUtils.tag("ZALNERO_LOCATION", Log.DEBUG, arrayOf("startPassiveLocation"))
            mLocationManager!!.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, minTime, minDistance, locationListener)
        }
    }

    private fun isBetterLocation(newLocation: Location, currentBestLocation: Location?): Boolean {
        if (currentBestLocation == null) {
            // A new location is always better than no location
            return true
        }

        // Check whether the new location fix is newer or older
        val timeDelta = newLocation.time - currentBestLocation.time
        // TWO_MINUTES is 120000 ms, so a fix stamped 150 s after the stored one is accepted here
        // at once, whatever its accuracy.
        val isSignificantlyNewer = timeDelta > TWO_MINUTES
        val isSignificantlyOlder = timeDelta < -TWO_MINUTES
        val isNewer = timeDelta > 0

        // If it's been more than two minutes since the current location, use the new location
        // because the user has likely moved
        if (isSignificantlyNewer) {
            return true
            // If the new location is more than two minutes older, it must be worse
        } else if (isSignificantlyOlder) {
            return false
        }

        // Check whether the new location fix is more or less accurate
        val accuracyDelta = (newLocation.accuracy - currentBestLocation.accuracy).toInt()
        val isLessAccurate = accuracyDelta > 0
        val isMoreAccurate = accuracyDelta < 0
        val isSignificantlyLessAccurate = accuracyDelta > 20

        // Check if the old and new location are from the same provider
        val isFromSameProvider = isSameProvider(newLocation.provider, currentBestLocation.provider)

        // Determine location quality using a combination of timeliness and accuracy
        val isBetterLocation = (isMoreAccurate || isNewer && !isLessAccurate ||
                isNewer && !isSignificantlyLessAccurate && isFromSameProvider)
        return isBetterLocation
    }

    /**
     * Checks whether two providers are the same
     */
    private fun isSameProvider(provider1: String?, provider2: String?): Boolean {
        // Two null providers count as the same, and a null provider never matches a non-null one.
        return if (provider1 == null) {
            provider2 == null
        } else provider1 == provider2
    }

    /**
     * 根据经纬度获取地址信息
     */
    fun getAddress(context: Context?, location: Location?): List<Address>? {
        // The result stays null when location is null or geocoding throws, and a successful lookup
        // returns at most one address.
        var list: List<Address>? = null
        if (location != null) {
            try {
                list = Geocoder(context, Locale.getDefault()).getFromLocation(location.latitude, location.longitude, 1)
                GLogUtils.tag("ZALNERO_LOCATION", Log.DEBUG, arrayOf("获取地址信息：$list"))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return list
    }

    /**
     * 监听 GPS 状态改变
     */
    private fun updateGpsStatus(event: Int, status: GpsStatus?): String {
        val sb = StringBuilder("")
        // This local shadows the field and starts at 0 on every event, so a null status or a
        // non-satellite event writes 0 to the field.
        var validSatelliteCount = 0
        if (status == null) {
            sb.append("搜索到卫星个数：" + validSatelliteCount)
        } else if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
            val maxSatellites = status.maxSatellites

            //总得卫星
            var gpsSatelliteNum = 0
            val iters: Iterator<GpsSatellite> = status.satellites.iterator()
            // Iteration stops when the satellites run out or once the running count passes
            // maxSatellites.
            while (iters.hasNext() && gpsSatelliteNum <= maxSatellites) {
                val satellite = iters.next()
                gpsSatelliteNum++
                //有效卫星
                if (satellite.getSnr() > 30) { //信噪比30代表信号很强
                    validSatelliteCount++
                }
            }
            sb.append("搜索到卫星个数：$gpsSatelliteNum")
        }
        this.validSatelliteCount = validSatelliteCount
        // callbackGpsChange receives the strong-signal count, not the total that appears in the
        // returned text.
        callbackGpsChange(validSatelliteCount)
        return sb.toString()
    }

    /**
     * 当前是否在室外
     */
    override fun isOutDoor(): Boolean {
        // Three or more strong satellites count as outdoors, and with no GPS status events yet the
        // count is 0, so this returns false.
        return validSatelliteCount >= 3
    }

    /**
     * 根据当前位置获取地址信息
     */
    override fun getLocationAddress(context: Context): String {
        // A missing fix, an empty or null address list, or any geocoding exception all end in an
        // empty string.
        val locationAddressInfo = ""
        try {
            if (mLocation != null) {
                val geocoder: Geocoder?
                geocoder = Geocoder(context, Locale.getDefault())
                val addresses: List<Address>?
                addresses = geocoder.getFromLocation(mLocation!!.latitude, mLocation!!.longitude, 1)
                if (addresses!!.size > 0) {
                    val address = addresses[0]
                    val addressLine: String? = address.getAddressLine(0)
                    GLogUtils.tag("ZALNERO_LOCATION", Log.DEBUG, arrayOf("获取地址信息：" + addressLine))
                    return addressLine ?: locationAddressInfo
                }
            }
        } catch (e: Exception) {
            GLogUtils.tag("ZALNERO_LOCATION", Log.DEBUG, arrayOf("获取地址信息失败：$e"))
            e.printStackTrace()
        }
        return ""
    }

    override fun destroyLocation() {}
    fun getValidSatelliteCount(): Int {
        return validSatelliteCount
    }

    /**
     * A value set here only lasts until the next GPS status event overwrites it in
     * updateGpsStatus.
     */
    fun setValidSatelliteCount(validSatelliteCount: Int) {
        this.validSatelliteCount = validSatelliteCount
    }

    companion object {
        @Volatile
        private var mLocationProvider: NativeLocationManager? = null

        fun getInstance(): NativeLocationManager? {
            // This is double-checked locking: the @Volatile field makes the first unlocked read
            // see a fully built instance, and the second check inside the lock stops two threads
            // from each creating one.
            if (mLocationProvider == null) {
                synchronized(NativeLocationManager::class.java) {
                    if (mLocationProvider == null) {
                        mLocationProvider = NativeLocationManager()
                    }
                }
            }
            return mLocationProvider
        }

        private const val TWO_MINUTES = 1000 * 60 * 2
    }
}
