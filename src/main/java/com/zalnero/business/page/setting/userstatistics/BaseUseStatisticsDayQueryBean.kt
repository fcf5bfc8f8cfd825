package com.zalnero.business.page.setting.userstatistics

/**
 * One category's values per day, for the line chart.
 */
data class BaseUseStatisticsDayQueryBean(
    val categoryName: String,
    val dayQueryList: List<DayData>
)
