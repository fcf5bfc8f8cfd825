package com.zalnero.geoartery.manager

/**
 * description: 二次开发回前端校验媒体数据项目名称
 */
data class CustomDevelopCheckMediaBean(
    val isCustomDevelopProjectName: Boolean,//是否被二次开发项目名称
   val checkMessage: String//二次开发回需要提示的文字
)
