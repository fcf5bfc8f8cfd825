/*
 * Starts the map SDK once per process, after BaseApplication's own onCreate. It loads the native
 * libraries, initializes the kernel, and applies vector timeout and field-length settings. It then
 * copies the EPSG and proj data from assets into the app's external files directory and registers
 * the EPSG.txt path in the kernel config. The companion mapView is a nullable reference shared
 * through the class; it is not assigned here.
 */
package com.zalnero.map

import android.content.Context
import com.zalnero.android.utils.ResourceUtils
import com.zalnero.base.BaseApplication
import com.zalnero.kernel.GsGlobeConfig
import com.zalnero.kernel.GsKernel
import com.zalnero.map.tool.MapTools
import com.zalnero.map.view.MapView
import java.io.File

open class MapApplication : BaseApplication() {
    companion object {
        var mapView: MapView? = null
    }


    override fun onCreate() {
        super.onCreate()
        initMapSdk()
    }

    /**
     * 初始化地图
     */
    private fun initMapSdk() {
        // Both libraries are loaded before any kernel call below.
        System.loadLibrary("gsjavaport")
        System.loadLibrary("core")

        // 先初始化内核
        GsKernel.Initialize()
        // 设置矢量切片超时时间
        MapTools.setArcgisVectorTimeout(15)
        // 取消字符串备注字段长度限制
        MapTools.setOpenStringFieldLengthCheck(false)
        // 初始化地图资源
        initMapKernel(this)

        // Map logging is turned off after all other setup is done.
        MapTools.setMapLog(false)
    }


    private fun initMapKernel(context: Context) {
        // 创建文件夹，将内核所需的配置文件从assets拷贝过去
        val filesPath = context.getExternalFilesDir(null).toString()
        val pathTrail = "/EPSG"
        val pathProj = "/proj_data"

        val folderNameEPSG = "$filesPath$pathTrail"
        val folderNameProj = "$filesPath$pathProj"

        // For example, filesPath plus "/EPSG/EPSG.txt", which is where EPSG.txt is copied by the
        // lines below.
        val epsgEpsgPath = "$filesPath$pathTrail/EPSG.txt"
        val epsgFilePath = File(folderNameEPSG)
        val projFilePath = File(folderNameProj)

        if (!epsgFilePath.exists()) {
            // mkdir creates only the last folder, which relies on the external files directory
            // existing already.
            epsgFilePath.mkdir()
        }
        if (!projFilePath.exists()) {
            projFilePath.mkdir()
        }

        ResourceUtils.copyFileFromAssets(context, "EPSG_Alias.txt", "$folderNameEPSG")
        ResourceUtils.copyFileFromAssets(context, "EPSG_Indexes.txt", "$folderNameEPSG")
        ResourceUtils.copyFileFromAssets(context, "EPSG.txt", "$folderNameEPSG")
        ResourceUtils.copyFileFromAssets(context, "proj.db", "$folderNameProj")
        // This runs after the copies, so the configured path points at a copied file.
        GsGlobeConfig.Instance().Child("Kernel/SpatialReference/EPSG").Value(epsgEpsgPath)
    }
}
