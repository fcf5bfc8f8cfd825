package com.zalnero.geoartery.bean.tzz

/**
 * Every field may be null; areas are strings and need parsing before arithmetic.
 */
data class ZrqItem(
    val userLoginName: String?,//登陆名
    val userRealName: String?,//姓名
    val mobile: String?,//老百姓的
    val zrqmc: String?, //责任区
    val gdmj: String?, //总耕地面积
    val yjjbntmj: String?, //总面积
    val roleNames: List<String>?
)
