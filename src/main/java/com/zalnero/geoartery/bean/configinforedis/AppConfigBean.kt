/*
 * Groups the map settings and one analysis configuration, both nullable.
 */
package com.zalnero.geoartery.bean.configinforedis

data class AppConfigBean(
    val mapConfig: MapConfig?,
    val analyzeConfig_gdSOE: AnalyzeConfig?
)
