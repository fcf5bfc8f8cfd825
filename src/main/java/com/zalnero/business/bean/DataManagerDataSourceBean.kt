package com.zalnero.business.bean

import com.zalnero.business.page.datamanager.DataManageEngine

/**
 * One data type of the data manager and the engine that queries, shows and deletes it.
 */
data class DataManagerDataSourceBean(
    val dataType: String,
    val layerName: String,
    val icon: Int,
    var isSelected: Boolean,
    val createTimeFieldName: String,
    val filePath: String,
    val dataManageEngine: DataManageEngine
)
