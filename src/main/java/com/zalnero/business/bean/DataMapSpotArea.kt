package com.zalnero.business.bean

/**
 * 地图摘点面积占比分析
 */
data class DataMapSpotArea(
    val area: Double,
    val color: String,
    val tag: String,
    val scale: Float,
    val index: Int,
)
