package com.zalnero.geoartery.bean

/** One photo returned by the drone app: file path, check code and shot data (DATAINFO as JSON). */
class OutUAVBean(
    var DATA_PATH: String? = null,
    var CHECKCODE: String? = null,
    var DATAINFO: String? = null
) {
    @Transient
    lateinit var mediaInfo: JinAoUavMediaInfo
}
