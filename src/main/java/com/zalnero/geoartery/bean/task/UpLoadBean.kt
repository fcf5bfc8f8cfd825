package com.zalnero.geoartery.bean.task

/**
 * info.json of one task in an upload package: project, related ids, the task id and geometry,
 * its photos and videos, whether it is a child report, its attributes, state and the user.
 */
class UpLoadBean(
    val tableName: String,
    val geoIds: List<String>,
    val geoId: String,
    val geometry: Any?,
    val photoList: List<UpLoadMediaBean>,
    val videoList: List<UpLoadMediaBean>,
    val isReportChild: Boolean,
    val attributes: Map<String, Any>,
    val state: Any?,
    val userAccount: String
)
