package com.zalnero.base.helper

import com.zalnero.base.util.SPUtils

/**
 * Keeps UAV state and flight settings as properties mirrored in SPUtils. Each property is read
 * from storage once, when the object is first touched. Each setter writes to storage before
 * updating the field, so values survive a restart. Later reads return the in-memory field, so
 * storage changed through other paths is not seen until the next process start. The three DJI
 * registration constants are plain status codes 101 to 103.
 */
object UavSpHelper {
    const val DJI_REGISTER_SUCCESS = 101
    const val DJI_REGISTER_FAILED = 102
    const val DJI_REGISTER_ERROR = 103

    //无人机是否连接上了
    var isUavConnect: Boolean = SPUtils.getInstance().getBoolean("UAV_IS_CONNECT")
        set(value) {
            SPUtils.getInstance().putBoolean("UAV_IS_CONNECT", value)
            field = value
        }

    var isUavMissionRunning: Boolean = SPUtils.getInstance().getBoolean("UAV_MISSION_IS_RUNNING")
        set(value) {
            SPUtils.getInstance().putBoolean("UAV_MISSION_IS_RUNNING", value)
            field = value
        }

    //当前航电的实时信息
    var logFile: String = SPUtils.getInstance().getString("UAV_LOG_FILE")
        set(value) {
            SPUtils.getInstance().putString("UAV_LOG_FILE", value)
            field = value
        }

    /**
     * This and the following integer settings fall back to fixed defaults when no value is stored:
     * 100, 120, 1000, 20 and 1.
     */
    var homeHeight = SPUtils.getInstance().getInt("GO_HOME_HEIGHT", 100)
        set(value) {
            SPUtils.getInstance().putInt("GO_HOME_HEIGHT", value)
            field = value
        }

    var maxHeight = SPUtils.getInstance().getInt("MAX_HEIGHT", 120)
        set(value) {
            SPUtils.getInstance().putInt("MAX_HEIGHT", value)
            field = value
        }

    var   maxRadius = SPUtils.getInstance().getInt("MAX_RADIUS", 1000)
        set(value) {
            SPUtils.getInstance().putInt("MAX_RADIUS", value)
            field = value
        }

    var   lowBattery = SPUtils.getInstance().getInt("LOW_BATTERY", 20)
        set(value) {
            SPUtils.getInstance().putInt("LOW_BATTERY", value)
            field = value
        }

    var  operationMode = SPUtils.getInstance().getInt("OPERATION_MODE", 1)
        set(value) {
            SPUtils.getInstance().putInt("OPERATION_MODE", value)
            field = value
        }

    /**
     * Unlike the settings above, no explicit default is passed, so an absent key yields SPUtils's
     * single-argument getInt default.
     */
    var uavPhotoResolution = SPUtils.getInstance().getInt("UAV_PHOTO_RESOLUTION")
        set(value) {
            SPUtils.getInstance().putInt("UAV_PHOTO_RESOLUTION", value)
            field = value
        }
}
