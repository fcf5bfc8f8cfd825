package com.zalnero.business.bean

/**
 *@Title: 园林消息过滤器
 */
data class BaseMessageFilterBean(
    val filterName: String,
    val filterCode: String,
    val filterState: Boolean
)
