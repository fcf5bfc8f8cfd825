package com.zalnero.geoartery.bean.tzz

/** Count of farmland plots with one health code (01 to 04), its description and the plots. */
class JkmBean(
    val healthcode: String,
    val desc: String,
    val count: Int,
    val geometrys: MutableList<JkmGeometry>
)
