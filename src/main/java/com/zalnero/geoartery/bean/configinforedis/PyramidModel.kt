package com.zalnero.geoartery.bean.configinforedis

/**
 * 地图金字塔模型配置类
 */
data class PyramidModel(
    val EPSG: String,
    val MAXX: Double,
    val MAXY: Double,
    val MINX: Double,
    val MINY: Double
)
