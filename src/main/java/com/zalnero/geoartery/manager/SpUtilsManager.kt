/*
 * Persists a few app settings through SPUtils, each exposed as a property whose setter writes the
 * key first and then updates an in-memory field. Each value is read from storage once, when the
 * object is first used. Later reads return the field, so writing through these setters keeps
 * storage and memory in step. Two read-only properties parse the stored JSON on every access and
 * fall back to default objects.
 */
package com.zalnero.geoartery.manager

import com.zalnero.base.util.GsonUtils
import com.zalnero.base.util.SPUtils
import com.zalnero.geoartery.bean.login.LoginUserRecord
import com.zalnero.geoartery.bean.version.UniversalVersionBean

object SpUtilsManager {

    /**
     * 任务编号列表
     */
    var taskNoReceiveNumberData: String = SPUtils.getInstance().getString("TASK_NO_RECEIVE_NUMBER_DATA")
        set(value) {
            SPUtils.getInstance().putString("TASK_NO_RECEIVE_NUMBER_DATA", value)
            field = value
        }


    /**
     * Stored under its own key, with the same read-once, write-through pattern as the other
     * properties.
     */
    var taskFcsNumberData: String = SPUtils.getInstance().getString("TASK_FCS_NUMBER_DATA")
        set(value) {
            SPUtils.getInstance().putString("TASK_FCS_NUMBER_DATA", value)
            field = value
        }

    /**
     * 多规合一任务版本
     */
    var universalVersionData: String = SPUtils.getInstance().getString("TASK_UNIVERSAL_VERSION")
        set(value) {
            SPUtils.getInstance().putString("TASK_UNIVERSAL_VERSION", value)
            field = value
        }

    /**
     * 解析版本信息，为空时返回默认值
     */
    val verBean: UniversalVersionBean
        get() {
            // Parsed anew on each read. An empty stored string, or a parse that returns null,
            // yields UniversalVersionBean("1", "1").
            return (if (universalVersionData.isNotEmpty()) GsonUtils.jsonToBean(
                universalVersionData,
                UniversalVersionBean::class.java
            ) else null) ?: UniversalVersionBean("1", "1")
        }


    /**
     *  登陆用户信息
     */
    var loginUserRecordData: String = SPUtils.getInstance().getString("LOGIN_USER_RECORD")
        set(value) {
            SPUtils.getInstance().putString("LOGIN_USER_RECORD", value)
            field = value
        }

    val loginUserRecordData_2: LoginUserRecord
        get() {
            // Falls back to LoginUserRecord("", "") when nothing is stored or the JSON parse
            // returns null.
            return (if (loginUserRecordData.isNotEmpty()) GsonUtils.jsonToBean(
                loginUserRecordData,
                LoginUserRecord::class.java
            ) else null) ?: LoginUserRecord("", "")
        }

    /**
     * 是否有方向传感器
     */
    var isHaveOrientationSensor: Boolean = SPUtils.getInstance().getBoolean("IS_HAVE_ORIENTATION_SENSOR", true)
        set(value) {
            // Defaults to true when the key has never been written.
            SPUtils.getInstance().putBoolean("IS_HAVE_ORIENTATION_SENSOR", value)
            field = value
        }

}
