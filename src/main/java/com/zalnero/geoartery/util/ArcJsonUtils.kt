package com.zalnero.geoartery.util

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.map.tool.GeometryTools

/**
 * Conversions between ArcGIS (Esri) JSON geometries and the map geometries.
 */
object ArcJsonUtils {

    /** ArcGIS JSON text of a geometry already in Esri form (text or a JSON model). */
    @JvmStatic
    fun geoToArcGisJson(esriGeometry: Any?): String =
        esriGeometry as? String ?: Gson().toJson(esriGeometry)

    /**
     * Geometry of an ArcGIS JSON point (x, y), multipoint (points), polyline (paths) or polygon
     * (rings); null for anything else.
     */
    @JvmStatic
    fun arcGisJsonToGeo(json: String?): Geometry? {
        if (json.isNullOrEmpty()) return null
        val obj: JsonObject = JsonParser.parseString(json).takeIf { it.isJsonObject }?.asJsonObject ?: return null
        val geoJson = JsonObject()
        when {
            obj.has("rings") -> {
                geoJson.addProperty("type", "Polygon")
                geoJson.add("coordinates", obj.get("rings"))
            }
            obj.has("paths") -> {
                geoJson.addProperty("type", "MultiLineString")
                geoJson.add("coordinates", obj.get("paths"))
            }
            obj.has("points") -> {
                geoJson.addProperty("type", "MultiPoint")
                geoJson.add("coordinates", obj.get("points"))
            }
            obj.has("x") && obj.has("y") -> {
                geoJson.addProperty("type", "Point")
                geoJson.add("coordinates", com.google.gson.JsonArray().apply {
                    add(obj.get("x"))
                    add(obj.get("y"))
                })
            }
            else -> return null
        }
        return GeometryTools.jsonToGeometry(geoJson.toString())
    }
}
