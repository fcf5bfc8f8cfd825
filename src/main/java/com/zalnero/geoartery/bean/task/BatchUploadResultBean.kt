/*
 * Holds one item's upload outcome; msg and code are mutable, and code defaults to 0 when omitted.
 */
package com.zalnero.geoartery.bean.task

data class BatchUploadResultBean(
    val id: String?,
    val taskNumber: String?,
    val success: Boolean,
    var msg: String?,
    var code: Int?=0
)
