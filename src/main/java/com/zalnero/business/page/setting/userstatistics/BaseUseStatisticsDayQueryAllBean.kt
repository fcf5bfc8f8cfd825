package com.zalnero.business.page.setting.userstatistics

/**
 * The day series of every category for one query.
 */
data class BaseUseStatisticsDayQueryAllBean(val allDataList: MutableList<BaseUseStatisticsDayQueryBean>)
