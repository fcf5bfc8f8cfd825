/*
 * Carries a list of statistics entries together with a separate size count.
 */
package com.zalnero.business.bean

data class BaseDataStatisticsBean(
    val value: List<StatisticsData>,
    val size: Int,
)
