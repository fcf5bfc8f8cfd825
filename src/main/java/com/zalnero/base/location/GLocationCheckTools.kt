/*
 * Asks for coarse and fine location permission through RxPermissions. Once permission is granted,
 * it checks that a location provider is on, and if none is, it offers a dialog that opens the
 * system location settings. Both public initLocation overloads only build an RxPermissions bound
 * to a fragment or activity and hand off to the private overload. The listener gets the grant
 * result in every case, right after any toast or dialog is shown, not after the user answers it.
 */
package com.zalnero.base.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.provider.Settings

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.zalnero.base.BaseApplication
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.base.util.ToastUtils
import com.tbruyelle.rxpermissions2.RxPermissions

object GLocationCheckTools {

    /**
     * Fragment动态申请定位权限，并检查
     * 内部已触发了权限检查，当前外部只关注结果即可
     */
    @SuppressLint("CheckResult")
    fun initLocation(fragment: Fragment, locationPermissionResultListener: OnLocationPermissionResultListener) {
        val rxPermissions = RxPermissions(fragment)
        initLocation(fragment.activity, rxPermissions, locationPermissionResultListener)
    }

    /**
     * Activity动态申请定位权限，并检查
     * 内部已触发了权限检查，当前外部只关注结果即可
     */
    @SuppressLint("CheckResult")
    fun initLocation(activity: FragmentActivity?, locationPermissionResultListener: OnLocationPermissionResultListener) {
        // activity must not be null here, because RxPermissions needs a FragmentActivity to attach
        // to.
        val rxPermissions = RxPermissions(activity!!)
        initLocation(activity, rxPermissions, locationPermissionResultListener)

    }

    /**
     * 动态申请定位权限，并检查
     */
    @SuppressLint("CheckResult")
    private fun initLocation(context: Context?, rxPermissions: RxPermissions, locationPermissionResultListener: OnLocationPermissionResultListener) {
        // RxPermissions emits a single true only when both permissions are granted, so b is false
        // if either is refused.
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe { b ->
                    if (b) {
                        // checkMatter needs a non-null context only when it has to show its
                        // dialog, which happens when no provider is enabled.
                        checkMatter(context)
                    } else {
                        ToastUtils.showToast("当前未获取定位权限，请检查定位权限是否开启！")
                    }
                    locationPermissionResultListener.onPermissionResult(b)
                }
    }

    /**
     * 建议使用wifi环境定位,提供一次检索wifi开启的引导
     * @param context
     */
    private fun checkWifi(context: Context?) {
        val wifiManager = BaseApplication.getApplication().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        if (!wifiManager.isWifiEnabled) {
            DialogUtil.showPositiveDialog(context!!, "提示：", "wifi未打开，打开wifi可以提升定位精度！") { _, _ -> wifiManager.isWifiEnabled = true }
        }
    }

    /**
     * 提供一次：提醒定位依赖GPS环境，辅助引导提供打开GPS的方法
     * 此方法不能影响手机的正常运作，不能主动去打开或关闭GPS
     * @param context
     */
    private fun checkMatter(context: Context?) {
        // The dialog only guides the user to the settings screen; the code never switches location
        // on itself.
        if (!isLocationEnabled()) {
            DialogUtil.showPositiveDialog(context!!, "警告：", "当前定位服务未开启，可能导致定位无法使用，请打开定位服务！") { _, _ -> openGpsSettings() }
        }
    }

    /**
     * 打开GPS设置
     */
    private fun openGpsSettings() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // NEW_TASK is required because the activity is started from the application context, not
        // from an activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        BaseApplication.getApplication().startActivity(intent)
    }

    /**
     * GPS是否打开
     *
     * @return true:打开 false:未打开
     */
    private fun isLocationEnabled(): Boolean {
        val locationManager = BaseApplication.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Location counts as on when either provider is enabled; for example, network on and GPS
        // off still returns true.
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * 权限申请的返回结果
     */
    interface OnLocationPermissionResultListener {
        fun onPermissionResult(isPass: Boolean)
    }
}
