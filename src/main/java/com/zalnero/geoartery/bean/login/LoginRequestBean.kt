/*
 * Mutable holder of login name, password and device details; every field may be null.
 */
package com.zalnero.geoartery.bean.login

data class LoginRequestBean(
    var loginName: String?,
    var password: String?,
    var macId: String?,
    var appName: String?,
    var brand: String?,
    var model: String?,
    var deviceName: String?,
    var deviceType: String?
)
