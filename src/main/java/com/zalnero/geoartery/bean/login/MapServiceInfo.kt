package com.zalnero.geoartery.bean.login

/**
 * A map service granted to the user. type is a TileServerType value; appAddToMap and appVisible
 * are 1 for yes; appIndex orders the services.
 */
class MapServiceInfo(
    val id: String?,
    val name: String,
    val title: String,
    val fullName: String,
    val groupName: String,
    val type: Int,
    val appUrl: String,
    val appAddToMap: Int,
    val appVisible: Int,
    val appIndex: Int,
    val paramInfoList: List<ParamInfo>?
) {
    /** One request parameter of the service. */
    class ParamInfo(val key: String, val value: String)
}
