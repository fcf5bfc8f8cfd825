package com.zalnero.geoartery.bean.configinforedis

/** One form parameter sent with every analysis request. */
data class Param(val key: String?, val value: String?)
