package com.zalnero.geoartery.bean.task

/** Result of a take-all run: the ids (null when nothing was taken) and a message. */
data class ReceiveAllBean(val receiveAllDataBean: ReceiveAllDataBean?, val msg: String)
