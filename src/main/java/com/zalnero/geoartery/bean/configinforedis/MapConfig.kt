package com.zalnero.geoartery.bean.configinforedis

/**
 * 地图配置类
 */
data class MapConfig(
    val PyramidModel: PyramidModel?
)
