package com.zalnero.geoartery.bean.task

/**
 * One media file in a task upload package (info.json): file, attachment id, shot time, position
 * and angles, creator, type id, check data, heights, take-off point, and camera data.
 */
class UpLoadMediaBean(
    val fileName: Any?,
    val fjId: Any?,
    val createTime: Any?,
    val lon: Any?,
    val lat: Any?,
    val fwj: Any?,
    val fyj: Any?,
    val cqj: Any?,
    val isDelete: Any?,
    val creator: Any?,
    val url: Any?,
    val mediaTypeId: Int,
    val jyxx: Any?,
    val jylx: Any?,
    val psgd: Any?,
    val psAltitude: Any?,
    val takeOffLon: Any?,
    val takeOffLat: Any?,
    val takeOffRelHeight: Any?,
    val takeOffAltitude: Any?,
    val yaw: Any?,
    val focal: Any?,
    val satelliteCount: Any?,
    val locationAccuracy: Any?
)
