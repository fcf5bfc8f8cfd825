package com.zalnero.base.bean

/**
 * @param targetWaypointIndex 下一个目标航点的序号
 * @param totalWaypointCount 航线点总数
 * @param isUavMissionRunning true，运行中；false，未运行任务
 */
data class UavMissionFinishStatueBean(
    val targetWaypointIndex: Int,
    val totalWaypointCount: Int,
    val isUavMissionRunning: Boolean
)
