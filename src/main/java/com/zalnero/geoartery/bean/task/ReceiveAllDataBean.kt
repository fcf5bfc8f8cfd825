package com.zalnero.geoartery.bean.task

/** Ids of the tasks taken by a take-all run, and the related ones. */
data class ReceiveAllDataBean(val taskIDList: MutableList<String>, val relationIDList: MutableList<String>)
