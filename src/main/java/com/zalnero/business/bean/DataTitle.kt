package com.zalnero.business.bean

/**
 * A task tab of the statistics page; index is the selected tab.
 */
data class DataTitle(val title: String, val index: Int)
