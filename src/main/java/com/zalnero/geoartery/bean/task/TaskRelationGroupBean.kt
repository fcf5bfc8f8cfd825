package com.zalnero.geoartery.bean.task

/** Received task rows of one project. */
class TaskRelationGroupBean(val projId: String, val projName: String, val listData: List<Map<String, Any?>?>)
