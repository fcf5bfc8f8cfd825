package com.zalnero.geoartery.bean.configinforedis

/**
 * 配置信息实体
 */
data class ConfigInfoRedisBean(
    val AppConfig_XT: String?
)
