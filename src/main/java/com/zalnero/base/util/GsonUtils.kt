package com.zalnero.base.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import com.zalnero.base.http.bean.GeoAny
import java.lang.reflect.Type

/**
 * The app's shared Gson and its bean/JSON conversions.
 */
object GsonUtils {

    @get:JvmName("gsonInstance")
    val gson: Gson = GsonBuilder().registerTypeAdapter(GeoAny::class.java, GeoAnyAdapter).create()

    /** GeoAny ("any type") keeps the JSON value as read, and writes it back unchanged; JSON null reads as null. */
    private object GeoAnyAdapter : JsonSerializer<GeoAny>, JsonDeserializer<GeoAny> {
        override fun serialize(src: GeoAny, type: Type, context: JsonSerializationContext): JsonElement = src.value
        override fun deserialize(json: JsonElement, type: Type, context: JsonDeserializationContext) = GeoAny(json)
    }

    @JvmStatic
    fun getGson(): Gson = gson

    @JvmStatic
    fun beanToJson(bean: Any?): String = gson.toJson(bean)

    /** The bean in [json]; null for null, blank or unreadable text. */
    @JvmStatic
    fun <T> jsonToBean(json: String?, cls: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        if (json.isNullOrBlank()) return null as T
        return try {
            gson.fromJson(json, cls)
        } catch (e: JsonParseException) {
            GLogUtils.e("GsonUtils", "jsonToBean ${cls.simpleName}: ${e.message}")
            @Suppress("UNCHECKED_CAST")
            null as T
        }
    }

    @JvmStatic
    fun <T> jsonToBean(json: JsonElement, cls: Class<T>): T = gson.fromJson(json, cls)

    /** The JSON array in [json] as a list of [cls]; empty for blank or unreadable text. */
    @JvmStatic
    fun <T> json2List(json: String?, cls: Class<T>): MutableList<T> {
        if (json.isNullOrBlank()) return mutableListOf()
        return try {
            val type = TypeToken.getParameterized(MutableList::class.java, cls).type
            gson.fromJson<MutableList<T>>(json, type) ?: mutableListOf()
        } catch (e: JsonParseException) {
            GLogUtils.e("GsonUtils", "json2List ${cls.simpleName}: ${e.message}")
            mutableListOf()
        }
    }
}
