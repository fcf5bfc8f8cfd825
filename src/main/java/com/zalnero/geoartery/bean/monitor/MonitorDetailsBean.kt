package com.zalnero.geoartery.bean.monitor

/** Envelope of one camera's details. */
class MonitorDetailsBean(val result: MonitorDetailsResult)
