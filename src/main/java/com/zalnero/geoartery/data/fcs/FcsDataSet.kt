/*
 * Writes model objects into a named FCS map layer as features through FcsHandleHelper, and
 * subclasses supply the layer, the geometry JSON and the primary key name and value. Each write
 * turns the geometry JSON into a geometry and serializes the model to a map with Gson. Success
 * comes back as a Boolean, and any exception, including a failed check, is logged and returns
 * false.
 */
package com.zalnero.geoartery.data.fcs

import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.zalnero.geoartery.helper.FcsHandleHelper
import com.zalnero.map.bean.FeatureModel
import com.zalnero.map.tool.GeometryTools
import com.google.gson.reflect.TypeToken

abstract class FcsDataSet<T>(private val clazz: Class<T>) {

    abstract val layerName: String

    protected abstract fun getGeometry(model: T): String?

    protected abstract fun setGeometry(model: T, json: String)

    protected abstract val primaryKey: String

    protected abstract fun getPrimaryValue(model: T): String

    private fun notifyError(e: Throwable) {
        Log.e("rae", "读取FCS数据异常: [$layerName] ${e.message}", e)
    }

    /**
     * Gson round trip, so numeric fields come back as Double, and fields Gson leaves out of the
     * JSON become missing keys.
     */
    private fun toMap(model: T): HashMap<String, Any> =
        GsonUtils.fromJson(GsonUtils.toJson(model), object : TypeToken<HashMap<String, Any>>() {}.type)

    fun insert(model: T): Boolean {
        return runCatching {
            val geometry = getGeometry(model)?.let { GeometryTools.jsonToGeometry(it) }
            checkNotNull(geometry) { "矢量图形转换错误" }
            val map = toMap(model)
            check(map.containsKey("TAG")) { "FCS必须设置TAG字段" }
            // Filled only when the model did not serialize these keys, e.g. a TzzTbTable without
            // an id gets its tbbh as id.
            if (!map.containsKey("id")) {
                map["id"] = getPrimaryValue(model)
            }
            if (!map.containsKey("rwbh")) {
                map["rwbh"] = getPrimaryValue(model)
            }
            // update() finds the feature by primaryKey, which the model may serialize under another name (tbbh as "wtbm").
            map[primaryKey] = getPrimaryValue(model)
            FcsHandleHelper.addFeature(geometry, layerName, map)
        }.onFailure {
            notifyError(it)
        }.getOrDefault(false)
    }

    fun update(model: T): Boolean {
        return runCatching {
            val geometry = getGeometry(model)?.let { GeometryTools.jsonToGeometry(it) }
            checkNotNull(geometry) { "矢量图形转换错误" }
            // Replaces the feature matching the primary key with the new geometry and the plain
            // serialized map, without the TAG check or the id and rwbh filling done by insert.
            FcsHandleHelper.changeFeatureModel(layerName, primaryKey, getPrimaryValue(model),
                FeatureModel(geometry, toMap(model)))
        }.onFailure {
            notifyError(it)
        }.getOrDefault(false)
    }

    fun delete(model: T): Boolean {
        return runCatching {
            FcsHandleHelper.deleteFeature(getPrimaryValue(model), layerName, primaryKey)
        }.onFailure {
            notifyError(it)
        }.getOrDefault(false)
    }

}
