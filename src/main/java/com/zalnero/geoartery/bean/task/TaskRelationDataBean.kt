package com.zalnero.geoartery.bean.task

/** The relation numbers asked for and the related tasks found for them. */
class TaskRelationDataBean(
    val relationNoList: List<String>,
    val taskRelationDataList: List<TaskRelationResultItem>
)
