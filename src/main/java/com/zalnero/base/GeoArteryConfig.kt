package com.zalnero.base

import android.os.Environment

import com.blankj.utilcode.util.AppUtils
import com.zalnero.base.bean.AssistConfigBean
import com.zalnero.base.helper.ProjectConfigInterface

import java.util.ArrayList

/**
 * Package:         com.zalnero.base
 * ClassName:       GeoArteryConfig.kt
 */
object GeoArteryConfig{
    /**
     * 0 means "not set". In that case reading it (or getEPSG) falls back to the default pyramid's epsg.
     */
    @get:JvmName("epsgField")
    var EPSG = 0
        get() {
            if (field == 0) field = projectConfigInterface.getDefaultPyramid().epsg
            return field
        }
        private set
    @get:JvmName("projectConfigInterfaceValue")
    lateinit var projectConfigInterface: ProjectConfigInterface
    @get:JvmName("assistConfigValue")
    var assistConfig: AssistConfigBean = AssistConfigBean(ArrayList())

    /** Property form of [getEPSG]. */
    val epsg: Int
        @JvmName("epsgValue") get() = getEPSG()

    fun getProjectConfigInterface(): ProjectConfigInterface = projectConfigInterface

    fun getAssistConfig(): AssistConfigBean = assistConfig

    /**
     * 初始化GeoArtery基座
     * @param: epsg 坐标系标识
     * @param: projectConfigInterface 产品配置接口
     */
    fun initialize(epsg: Int, projectConfigInterface: ProjectConfigInterface) {
        EPSG = epsg
        this.projectConfigInterface = projectConfigInterface
    }

    fun getEPSG(): Int {
        if (EPSG == 0) {
            // If the default pyramid also gives 0, it is asked again on the next call.
            EPSG = projectConfigInterface.getDefaultPyramid().epsg
        }

        return EPSG
    }

    /**
     * This is the same path that BaseApplication passes to CrashHandlerManager.
     */
    fun getCrashLogPath(): String {
        val sdPath = Environment.getExternalStorageDirectory().absolutePath
        return sdPath + "/GeoArtery/SDK/" + AppUtils.getAppPackageName() + "/CrashLog/"
    }
}
