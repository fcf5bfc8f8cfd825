/*
 * An InputFilter that drops a typed or pasted chunk when it holds a character that is neither a
 * letter nor a digit, unless the whole chunk matches the pattern s.
 */
package com.zalnero.geoartery.util

import android.text.InputFilter
import android.text.Spanned

import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * 通过正则表达式来过滤特殊符号等
 * @property s String
 */
class OppositePersonalFilter(private val s: String = "[a-zA-Z\u4e00-\u9fa5]+") :
    InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val matcher: Matcher = Pattern.compile(s).matcher(source.toString())
        // 该对象主要匹配对象部分字符是否符合要求
        for (i in start until end) {
            val codePoint = source!![i]
            // Character.isLetterOrDigit()是否是字母或者数字
            // `matcher.matches()`整个输入是否是字母或汉字
            if (!Character.isLetterOrDigit(codePoint) && !matcher.matches()) {
                // Returning an empty string discards the chunk: for "a-", '-' fails
                // isLetterOrDigit and "a-" fails the default pattern, so nothing is inserted.
                return ""
            }
        }
        return null
    }
}
