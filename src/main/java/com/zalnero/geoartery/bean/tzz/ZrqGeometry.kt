package com.zalnero.geoartery.bean.tzz

/**
 * 责任区图斑
 * */
data class ZrqGeometry(
    val zrqmc: String,
    val ywid: String,
    val geometry: String,
    val oid: String,
    val type: String
)
