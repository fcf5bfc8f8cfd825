package com.zalnero.geoartery.bean.login

/** The accounts of the last two logins, older first. */
data class LoginUserRecord(var oldLoginUserAccount: String, var newLoginUserAccount: String)
