package com.zalnero.base.bean

/**
 * A pushed message as the message pages show it (the same fields as the stored message).
 */
data class BaseMessageBean(
    val id: Long?,
    val userId: String?,
    var type: String?,
    val taskBusinessClassification: String? = null,
    val taskDataSource: String? = null,
    val taskDataType: String? = null,
    val taskNumber: String? = null,
    val taskName: String? = null,
    val taskAssignedTime: String? = null,
    val taskRemark: String? = null,
    val cameraId: String? = null,
    val cameraName: String? = null,
    val pushTime: String? = null
)
