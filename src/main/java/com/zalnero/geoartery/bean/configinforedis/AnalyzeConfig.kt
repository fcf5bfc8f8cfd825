package com.zalnero.geoartery.bean.configinforedis

/**
 * 分析功能专用配置
 */
data class AnalyzeConfig(
    val url: String?,
    val paramList: List<Param>?,
    val correspondingList: List<Corresponding>?
)
