package com.zalnero.business.bean

/**
 *@Title: 巡护系统  照片
 */
data class BaseHandyPatPhotoBean(
    val id: Long,
    val userId: String,
    val geoId: String,
    val featureId: Long,
    val fjId: String,
    val path: String,
    val fileName: String,
    val fjLx: String,
    val fwj: String?,
    val fyj: String?,
    val cqj: String?,
    val lon: String?,
    val lat: String?,
    val createTime: String,
    val imgByte: String,
    val ywLx: String,
    val mediaTypeId: Int,
    val source: String,
    val url: String?,
    val zpFjId: String?,
    val creator: String,
    val jyXx: String
)
