package com.zalnero.base.util

import android.content.Context
import android.content.SharedPreferences
import com.zalnero.base.BaseApplication

/**
 * Key/value settings in a SharedPreferences file (one instance per file name). Missing keys
 * read as "", -1, -1L or false unless a default is given; beans are stored as Gson JSON.
 */
class SPUtils private constructor(private val name: String) {

    // The running application's file (Android caches the SharedPreferences object itself).
    private val sp: SharedPreferences
        get() = BaseApplication.application.getSharedPreferences(name, Context.MODE_PRIVATE)

    @JvmOverloads
    fun getString(key: String, defaultValue: String = ""): String = sp.getString(key, defaultValue) ?: defaultValue

    fun putString(key: String, value: String?) = sp.edit().putString(key, value).apply()

    @JvmOverloads
    fun getInt(key: String, defaultValue: Int = -1): Int = sp.getInt(key, defaultValue)

    fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    @JvmOverloads
    fun getLong(key: String, defaultValue: Long = -1L): Long = sp.getLong(key, defaultValue)

    fun putlong(key: String, value: Long) = sp.edit().putLong(key, value).apply()

    @JvmOverloads
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = sp.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    /** Stores [bean] as its JSON; read it back with getString and GsonUtils. */
    fun putBean(key: String, bean: Any?) = putString(key, GsonUtils.beanToJson(bean))

    fun remove(key: String) = sp.edit().remove(key).apply()

    companion object {
        private const val DEFAULT_NAME = "sp_utils"
        private val instances = HashMap<String, SPUtils>()

        @JvmStatic
        fun getInstance(): SPUtils = getInstance(DEFAULT_NAME)

        @JvmStatic
        fun getInstance(name: String): SPUtils = synchronized(instances) { instances.getOrPut(name) { SPUtils(name) } }
    }
}
