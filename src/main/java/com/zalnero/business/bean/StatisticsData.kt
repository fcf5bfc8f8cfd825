package com.zalnero.business.bean

import com.zalnero.base.bean.DataProgressBar

/**
 * 地图摘点统计图表数据
 */
data class StatisticsData(
    val mapSpotProgress: List<DataProgressBar>,
    val mapSpotArea: List<DataMapSpotArea>,
    val mapSpotNumber: List<DataMapSpotNumber>,
    val taskName: String
)
