package com.zalnero.geoartery.bean.monitor

/** The cameras of the user. */
class MonitorListBean(val result: MutableList<MonitorResult>?)
