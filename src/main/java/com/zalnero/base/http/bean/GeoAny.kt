package com.zalnero.base.http.bean

import com.google.gson.JsonElement
import com.google.gson.JsonNull

/*
* 特殊类,任意类型
* */
class GeoAny(val value: JsonElement = JsonNull.INSTANCE) {
    /** A JSON string or number as its text, an object or array as its JSON (GsonUtils reads and writes it). */
    override fun toString(): String = if (value.isJsonPrimitive) value.asString else value.toString()
}
