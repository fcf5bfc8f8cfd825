package com.zalnero.geoartery.bean.configinforedis

/**
 * Which analysis results are shown, and under which name: isShowNameOrCode 1 shows the land
 * class code instead of its name.
 */
data class Corresponding(
    val realAliasName: String?,
    val showName: String?,
    val isShowNameOrCode: Int
)
