package com.zalnero.geoartery.bean

/** One search condition sent to the server: field, search type and value. */
data class TaskSearchSmallBean(
    val fieldName: String?,
    val searchType: String?,
    val value: String?
)
