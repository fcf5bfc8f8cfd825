/*
 * Holds one patrol task exchanged as JSON through Gson, whose SerializedName annotations map
 * server field names onto these properties, and turns raw dates, distance and duration into
 * display text. Each format method except formatStartAndEndDate returns 任务未开始 while takeDate is
 * null, so a task counts as started only once an actual start time is set.
 */
package com.zalnero.geoartery.data.model

import com.blankj.utilcode.util.TimeUtils
import com.zalnero.geoartery.bean.tzz.TaskState
import com.google.gson.annotations.SerializedName
import java.util.UUID
import kotlin.math.roundToInt

/**
 * 任务表
 */
class TzzTaskTable {
    /**
     * 确保唯一性
     */
    @SerializedName("id")
    var taskId = UUID.randomUUID().toString()

    var projectId: String? = ""

    var tid: Long = 0

    /**
     * 任务名
     */
    @SerializedName("rwmc")
    var taskName: String? = null

    var wytbrxm: String? = null

    /**
     * 任务状态
     */
    @SerializedName("rwstate")
    var taskState: String? = null

    /**
     * app标记的状态
     */
    @SerializedName("appstate")
    var state: String = TaskState.Undo.name

    /**
     * 任务要求开始时间
     */
    @SerializedName("rwygkssj")
    var startDate: String? = null

    /**
     * 任务要求结束时间
     */
    @SerializedName("rwygjssj")
    var endDate: String? = null

    /**
     * 任务实际开始时间
     */
    @SerializedName("rwsjkssj")
    var takeDate: String? = null

    /**
     * 任务完成时间
     */
    @SerializedName("rwsjjssj")
    var finishDate: String? = null

    /**
     * 任务图斑数量
     */
    var tbCount: Int = 0

    /**
     * 巡查里程
     */
    @SerializedName("xcjl")
    var patrolDistance: Double = 0.0

    /**
     * 巡查时间，单位秒
     */
    @SerializedName("xcsj") var patrolTime: Long = 0

    /**
     * 轨迹
     */
    var points: String? = null

    /**
     * Parses the required start and end strings with TimeUtils' default pattern, reprints each as
     * yyyy-MM-dd, and joins them with 至.
     */
    fun formatStartAndEndDate(): String {
        val startTime = TimeUtils.date2String(TimeUtils.string2Date(startDate), "yyyy-MM-dd")
        val endTime = TimeUtils.date2String(TimeUtils.string2Date(endDate), "yyyy-MM-dd")
        return "$startTime 至 $endTime"
    }


    fun formatRealDate(): String {
        if (takeDate == null) {
            return "任务未开始"
        }
        val startTime = TimeUtils.date2String(TimeUtils.string2Date(takeDate), "yyyy-MM-dd")
        // A task with no finishDate is still running, so its range ends at 现在; the same text is
        // used when the finish string cannot be formatted.
        val endTime = if (finishDate == null) {
            "现在"
        } else {
            TimeUtils.date2String(TimeUtils.string2Date(finishDate), "yyyy-MM-dd") ?: "现在"
        }
        return "$startTime 至 $endTime"
    }


    fun formatDistance(): String {
        if (takeDate == null) {
            return "任务未开始"
        }
        // Rounds metres to a whole number, so 1234.6 becomes 1235米.
        return patrolDistance.roundToInt().toString() + "米"
    }


    /**
     * Sorts patrolTime seconds into four bands: zero or negative is returned as the bare number,
     * up to 60 as seconds, up to one day as hours and minutes, and beyond that as days, hours and
     * minutes.
     */
    fun formatXunChaTime(): String {
        if (takeDate == null) {
            return "任务未开始"
        }
        val time = patrolTime
        if (time <= 0) {
            return time.toString()
        } else if (time <= 60) {
            return "${time}秒"
        } else if (time <= 24 * 60 * 60) {
            val hour = time / (60 * 60)
            val minus = time % (60 * 60) / 60
            return "${hour}小时${minus}分"
        } else {
            // For example, 90061 seconds gives 1 day with 3661 left over, which gives 1 hour, and
            // 61 gives 1 minute, so 1天1小时1分.
            val day = time / (24 * 60 * 60)
            val hour = (time % (24 * 60 * 60)) / (60 * 60)
            val minus = time % (60 * 60) / 60
            return "${day}天${hour}小时${minus}分"
        }
    }


}
