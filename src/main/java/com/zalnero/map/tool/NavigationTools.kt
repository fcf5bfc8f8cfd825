package com.zalnero.map.tool

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.AppUtils
import com.zalnero.base.util.ToastUtils

/**
 * Starts route planning to a destination in an installed navigation app.
 */
object NavigationTools {
    private const val BAIDU_PACKAGE = "com.baidu.BaiduMap"
    private const val GAODE_PACKAGE = "com.autonavi.minimap"

    /** Baidu Map; the destination is in BD-09 coordinates. */
    @JvmStatic
    fun openBaiduMap(context: Context, lat: Double, lng: Double, name: String) {
        open(context, BAIDU_PACKAGE, "百度地图",
            "baidumap://map/direction?destination=latlng:$lat,$lng|name:${Uri.encode(name)}&coord_type=bd09ll&mode=driving")
    }

    /** Amap (Gaode); the destination is in GCJ-02 coordinates. */
    @JvmStatic
    fun openGaoDeMap(context: Context, lat: Double, lng: Double, name: String) {
        open(context, GAODE_PACKAGE, "高德地图",
            "amapuri://route/plan/?dlat=$lat&dlon=$lng&dname=${Uri.encode(name)}&dev=0&t=0")
    }

    private fun open(context: Context, packageName: String, appName: String, uri: String) {
        if (!AppUtils.isAppInstalled(packageName)) {
            ToastUtils.showToast("请先安装$appName")
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(packageName)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
