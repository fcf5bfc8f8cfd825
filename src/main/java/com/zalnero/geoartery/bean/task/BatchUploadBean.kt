/*
 * Wraps a batch upload's total count, typed Double, with a nullable list of per-item results.
 */
package com.zalnero.geoartery.bean.task

data class BatchUploadBean(
    val totalCount: Double,
    val result: List<BatchUploadResultBean>?
)
