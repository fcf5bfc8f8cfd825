/*
 * Groups UAV event payload types as nested classes under the open class UavEvent. Each nested
 * class stands for one kind of event. Classes without fields act only as signals told apart by
 * their type. The others carry connection state, progress counters, status codes, waypoint data or
 * mission beans.
 */
package com.zalnero.base.event

import androidx.fragment.app.Fragment
import com.zalnero.base.bean.UavImgBean
import com.zalnero.base.bean.UavMissionBaseBean
import com.zalnero.base.bean.UavMissionFinishStatueBean
import com.zalnero.base.bean.UavMissionPointModel
import com.zalnero.base.greendao.db.UavInfoTableBean

open class UavEvent {

    class ZoomInPreview {

    }

    class ZoomOutPreview {

    }

    class UavSetting {

    }

    class ShowUav(val view: Fragment?) {

    }

    class StartUavMission(val bean: UavMissionBaseBean) {

    }

    class StartMagneticCalibration {

    }

    class MagneticCalibrationCallback(val state: Int) {

    }

    /**
     * isConnect is true when the event reports a connected state.
     */
    class UavConnectedState(
        val isConnect: Boolean
    ) {

    }

    class UavInfo(val tableBean: UavInfoTableBean) {


    }

    class UavFileList(val uavImgBean: UavImgBean, val pointList: MutableList<UavMissionPointModel>) {


    }

    class SDKRegisterResult(var status: Int) {

    }

    /**
     * finishStatus and bean are nullable, so this event can carry only a status code.
     */
    class UavMissionFinishState(
        var status: Int,
        var finishStatus: UavMissionFinishStatueBean?,
        val bean: UavMissionBaseBean?
    ) {

    }

    class UavMissionResult(var status: Int, var isSuccess: Boolean) {

    }

    /**
     * Progress given as a current count out of a total count, both as Long.
     */
    class UavInitProcess(
        var current: Long, var total: Long
    ) {

    }

    class UavWaypoint(var waypointState: Int) {

    }

    class UavLoadWaypoint(val bean: UavMissionBaseBean) {

    }

    /**
     * eventCode is expected to be one of the companion constants 1 to 8. The secondary constructor
     * also attaches a mission bean, for example together with MISSION_POINT_SAVE.
     */
    class UavMissionPlanEvent(var eventCode: Int) {
        companion object {
            // 点击航点返回按钮
            const val MISSION_POINT_BACK = 1
            // 选择航点完成
            const val MISSION_POINT_NEXT = 2
            // 航点开始
            const val MISSION_POINT_START = 3
            // 航点暂停
            const val MISSION_POINT_PAUSE = 4
            // 航点重新开始
            const val MISSION_POINT_RESTART = 5
            // 航点结束
            const val MISSION_POINT_FINISH = 6
            // 退出航点飞行
            const val MISSION_POINT_CLOSE = 7
            /**
             * 保存航点
             */
            const val MISSION_POINT_SAVE = 8
        }
        /**
         * Stays null when the event is built with the primary constructor, which takes only
         * eventCode.
         */
        var uavMissionBaseBean: UavMissionBaseBean? = null

        constructor(eventCode: Int, uavMissionBaseBean: UavMissionBaseBean?) : this(eventCode) {
            this.uavMissionBaseBean = uavMissionBaseBean
        }
    }
}
