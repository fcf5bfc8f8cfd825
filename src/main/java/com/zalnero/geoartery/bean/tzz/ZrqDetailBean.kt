package com.zalnero.geoartery.bean.tzz

/**
 * 用户点击责任区图斑后，获取的 责任区信息以及责任人信息
 * */
data class ZrqDetailBean(
    val responsibilityname: String,//责任区
    val users: MutableList<ZrqItem>, //负责人 列表
    val geometrys: List<ZrqGeometry>//图形
)
