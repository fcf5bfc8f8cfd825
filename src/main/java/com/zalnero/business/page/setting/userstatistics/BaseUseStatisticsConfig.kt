package com.zalnero.business.page.setting.userstatistics

import com.zalnero.base.base.BaseBusinessConfig

/**
 * What the app supplies to the usage statistics page.
 */
interface BaseUseStatisticsConfig : BaseBusinessConfig {
    fun startTime(): String
    fun endTime(): String
    fun dialogSelectStartTime(startTime: String)
    fun dialogSelectEndTime(endTime: String)
    fun useStatisticsData(): BaseUseStatisticsCategoryBean
    fun useStatisticsDayQueryAllData(startQueryTime: String, timeInterval: Int): BaseUseStatisticsDayQueryAllBean

    /** Longest span, in days, that one query may cover. */
    fun setQueryMaxDay(): Int
}
