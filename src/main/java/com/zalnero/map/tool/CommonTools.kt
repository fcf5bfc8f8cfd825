/*
 * Checks arguments in order and throws RuntimeException at the first null or empty String; values
 * of any other type are never checked for emptiness.
 */
package com.zalnero.map.tool

import android.text.TextUtils

object CommonTools {


    /**
     * 判断对象是否为null,isEmpty
     * @param objs 参数列表
     */
    @JvmStatic
    fun checkEmpty(vararg objs: Any?) {
        val size = objs.size
        var i = 0
        while (i < size) {
            val objTmp: Any? = objs[i]
            if (objTmp == null) throw RuntimeException("参数为null")
            if (objTmp is String && TextUtils.isEmpty(objTmp)) throw RuntimeException("参数为空串")
            i++
        }
    }

}
