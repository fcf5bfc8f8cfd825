/*
 * Pairs a non-null message with the isLogined flag.
 */
package com.zalnero.geoartery.bean.login

data class CheckOtherLoginBean(val msg: String, val isLogined: Boolean)
