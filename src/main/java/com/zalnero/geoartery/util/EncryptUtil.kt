package com.zalnero.geoartery.util

import com.blankj.utilcode.util.EncryptUtils

/** Passwords are sent to the server as their MD5 digest (upper-case hex), never as plain text. */
object EncryptUtil {
    @JvmStatic
    fun encryptPw(password: String): String = EncryptUtils.encryptMD5ToString(password)
}
