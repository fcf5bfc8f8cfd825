package com.zalnero.geoartery.bean.tzz

/**
 * 基本农田图斑，图形绑定数据
 * */
data class JkmGeometry(
    val bsm: String,
    val dlbh: String,
    val dlmc: String,
    val tbmj: String,
    val tbdlmj: String,
    val gdpdjb: String,//等级
    val zzsxmc: String,//种植属性
    val zldwmc: String,//利用类别
    val yjjbnt: String,//是否涉及一般耕地，基本农田耕地
    val kzst: String,//可转田
    val kzstmj: String,//可转田面积
    val bcgd: String,//部分耕地
    val bcgdmj: String,//部分耕地面积
    val zrqdm: String,//责任区
    val jkmztname: String,//状态 存储的是 final ys status等
    val ywid: String,
    val jkmzt: String,

    val geometry: String,
    val oid: String
)
