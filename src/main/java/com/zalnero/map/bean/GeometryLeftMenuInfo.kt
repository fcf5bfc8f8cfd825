package com.zalnero.map.bean

/**
 * An entry of the geometry edit menu; mType is one of the ComponentCode codes or an app code.
 */
data class GeometryLeftMenuInfo(val mType: Int, val name: String, val iconId: Int)
