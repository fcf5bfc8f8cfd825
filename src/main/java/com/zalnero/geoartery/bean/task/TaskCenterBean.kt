package com.zalnero.geoartery.bean.task

/**
 * One project row of the task centre: layer, table (project id) and the counts of tasks not
 * received, received and reported ("-" when unknown).
 */
class TaskCenterBean(
    itemName: String = "",
    alternatePictorialChartTag: String? = null,
    val itemNumber: String? = null,
    tasksNotReceivedNumber: String = "-",
    alreadyReceiveNumber: String = "-",
    alreadyReportNumber: String = "-",
    val subject: String? = null,
    type: String? = null,
    val btn: Any? = null,
    val todayInspectCount: Int = 0,
    val totalRemoteoCount: Int = 0
) {
    var layerName: String = itemName.ifEmpty { type ?: "" }
    var tableName: String = alternatePictorialChartTag ?: ""
    var noReceivedNumber: String = tasksNotReceivedNumber
    var receivedNumber: String = alreadyReceiveNumber
    var reportedNumber: String = alreadyReportNumber
}
