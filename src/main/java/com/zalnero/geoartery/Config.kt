/*
 * Holds compile-time constants read across the app: the coordinate system code, server URL and
 * request timeout, and switches for encryption, photo checks, backup deletion and drone support.
 */
package com.zalnero.geoartery

object Config {

    /**
     * 坐标系 EPSG 代码
     */
    const val EPSG = 4490

    /**
     * 常态化核查系统
     */
    const val SYSTEM_NAME = "常态化核查系统"

    const val KEYS = "PhotoTypeConfig_XT"

    const val MONITOR_PASSWORD = "YOUR_MONITOR_PASSWORD"

    /**
     * Bugly 的 app id
     */
    const val BUGLY_APP_KEY = "YOUR_BUGLY_APP_KEY"

    /**
     * 问题照片检测开关
     */
    const val IS_JINGAO_PHOTO = true

    /**
     * 是否需要对 FCS 进行加密
     */
    const val FCS_ENCRYPT = true
    /**
     * 是否需要加密数据库
     */
    const val DB_ENCRYPT = true
    /**
     * 缺陷数据包进行有效提交上传成功后是否删除备份数据包
     */
    const val REPORTED_DELETE_ZIP = false
    /**
     * 是否启用无人机
     */
    const val ACTIVATE_UAV = false
    /**
     * 项目名
     */
    const val PROJECT_NAME = "coordination_guangdong"

    /**
     * 服务器地址
     */
    const val SERVER_URL = "http://203.0.113.45:8081/cthjccs/"
    /**
     * Passed to RxHttp.init as the request timeout; its unit is set by that library.
     */
    const val SERVER_TIME_OUT = 30
}
