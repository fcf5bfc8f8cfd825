/*
 * Holds whether upload is allowed, with an optional message that may be null.
 */
package com.zalnero.geoartery.bean.task

data class AskForUploadBean(
    val msg: String?,
    val canUpload: Boolean
)
