package com.zalnero.business.page.setting.userstatistics

import com.zalnero.base.base.BaseViewModel

/**
 * Base view model of the usage statistics page. The app's model overrides the queries with its
 * own data sources; these defaults report that there is no data (ratio -1, empty series).
 */
open class BaseUseStatisticsModel : BaseViewModel() {

    open fun queryAppForeTime(dayTime: String): Category = Category("前台使用时长", "0", "-1")

    open fun queryTrackLength(path: String, toDayTime: String): Category = Category("轨迹", "0", "-1")

    open fun queryTaskReport(toDayTime: String): Category = Category("任务上报", "0", "-1")

    open fun queryBehaviorCollectionData(beginTime: String): Category = Category("行为采集", "0", "-1")

    /** Counts of the reports per task type between the two days, as display text. */
    open fun queryTaskTypeReport(beginTime: String, endTime: String): String = ""

    open fun querySpecifiedAppForgeTimeDuration(startQueryTime: String?, timeInterval: Int): List<DayData> = emptyList()

    open fun querySpecifiedTrackLength(path: String, startQueryTime: String?, timeInterval: Int): List<DayData> = emptyList()

    open fun querySpecifiedTaskReport(startQueryTime: String?, timeInterval: Int): List<DayData> = emptyList()

    open fun querySpecifiedBehaviorCollection(startQueryTime: String?, timeInterval: Int): List<DayData> = emptyList()
}
