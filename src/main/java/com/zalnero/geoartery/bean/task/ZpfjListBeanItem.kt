package com.zalnero.geoartery.bean.task

/**
 * One attachment (photo or video) of a task as the server lists it: ids, file, type (fjlx, ywlx,
 * pzzplx), angles and position, creation data, check data, and shot and take-off heights.
 */
class ZpfjListBeanItem(
    val id: String?,
    val ywid: String?,
    val zpfjid: String?,
    val filename: String?,
    val fjlx: Int,
    val ywlx: Int,
    val pzzplx: Int,
    val fwj: String?,
    val fyj: String?,
    val cqj: String?,
    val posx: String?,
    val posy: String?,
    val createtime: String?,
    val creatorrealname: String?,
    val jyxx: String?,
    val jylx: Int?,
    val psgd: Double?,
    val psAltitude: Double?,
    val takeOffLon: Double?,
    val takeOffLat: Double?,
    val takeOffRelHeight: Double?,
    val takeOffAltitude: Double?
)
