package com.zalnero.geoartery.bean.task

/** Tasks of one project to return or delete on the server. */
data class MyTaskDeleteBean(val projId: String, val ids: MutableList<String>)
