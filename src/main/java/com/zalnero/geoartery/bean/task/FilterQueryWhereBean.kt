package com.zalnero.geoartery.bean.task

/** One query condition: operator ("=", "like") and value. */
data class FilterQueryWhereBean(val queryWhereType: String, val queryWhereValue: Any?)
