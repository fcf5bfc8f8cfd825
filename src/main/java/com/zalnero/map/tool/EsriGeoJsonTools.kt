package com.zalnero.map.tool

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Converts geometries between GeoJSON and Esri (ArcGIS) JSON. Esri outer rings run clockwise and
 * holes counter-clockwise; GeoJSON polygons list the outer ring first, then its holes.
 */
object EsriGeoJsonTools {

    /**
     * Esri geometry JSON (x/y, points, paths or rings; a feature's "geometry" is also accepted)
     * to a GeoJSON geometry object.
     */
    @JvmStatic
    fun esri2geoOnlyGeometry(esriJson: String): String {
        var esri = JsonParser.parseString(esriJson).asJsonObject
        if (esri.has("geometry") && esri.get("geometry").isJsonObject) esri = esri.getAsJsonObject("geometry")
        val geo = JsonObject()
        when {
            esri.has("x") && esri.has("y") -> {
                geo.addProperty("type", "Point")
                geo.add("coordinates", JsonArray().apply { add(esri.get("x")); add(esri.get("y")) })
            }
            esri.isArray("points") -> {
                geo.addProperty("type", "MultiPoint")
                geo.add("coordinates", esri.getAsJsonArray("points"))
            }
            esri.isArray("paths") -> {
                val paths = esri.getAsJsonArray("paths")
                geo.addProperty("type", if (paths.size() == 1) "LineString" else "MultiLineString")
                geo.add("coordinates", if (paths.size() == 1) paths[0] else paths)
            }
            esri.isArray("rings") -> {
                val polygons = ringsToPolygons(esri.getAsJsonArray("rings"))
                geo.addProperty("type", if (polygons.size() == 1) "Polygon" else "MultiPolygon")
                geo.add("coordinates", if (polygons.size() == 1) polygons[0] else polygons)
            }
            else -> throw IllegalArgumentException("not an Esri geometry: $esriJson")
        }
        return geo.toString()
    }

    /**
     * GeoJSON (a geometry or a Feature) to an Esri feature {"geometry": {..., "spatialReference":
     * {"wkid": wkid}}, "attributes": {...}}.
     */
    @JvmStatic
    fun geo2ersi(geoJson: String, wkid: Int): String {
        val root = JsonParser.parseString(geoJson).asJsonObject
        val isFeature = root.get("type")?.asString == "Feature"
        val geometry = if (isFeature) root.getAsJsonObject("geometry") else root
        val coordinates = geometry.get("coordinates")
        val esri = JsonObject()
        when (geometry.get("type").asString) {
            "Point" -> {
                esri.add("x", coordinates.asJsonArray[0])
                esri.add("y", coordinates.asJsonArray[1])
            }
            "MultiPoint" -> esri.add("points", coordinates)
            "LineString" -> esri.add("paths", JsonArray().apply { add(coordinates) })
            "MultiLineString" -> esri.add("paths", coordinates)
            "Polygon" -> esri.add("rings", polygonToRings(coordinates.asJsonArray, JsonArray()))
            "MultiPolygon" -> {
                val rings = JsonArray()
                coordinates.asJsonArray.forEach { polygonToRings(it.asJsonArray, rings) }
                esri.add("rings", rings)
            }
            else -> throw IllegalArgumentException("unsupported GeoJSON geometry: $geoJson")
        }
        esri.add("spatialReference", JsonObject().apply { addProperty("wkid", wkid) })
        val feature = JsonObject()
        feature.add("geometry", esri)
        val properties = if (isFeature) root.get("properties") else null
        feature.add("attributes", if (properties != null && properties.isJsonObject) properties else JsonObject())
        return feature.toString()
    }

    private fun JsonObject.isArray(name: String) = has(name) && get(name).isJsonArray

    /** Twice the signed area of a ring; negative when it runs clockwise (y up). */
    private fun signedArea(ring: JsonArray): Double {
        var sum = 0.0
        for (i in 0 until ring.size() - 1) {
            val a = ring[i].asJsonArray
            val b = ring[i + 1].asJsonArray
            sum += a[0].asDouble * b[1].asDouble - b[0].asDouble * a[1].asDouble
        }
        return sum
    }

    private fun oriented(ring: JsonArray, clockwise: Boolean): JsonArray {
        if ((signedArea(ring) < 0) == clockwise) return ring
        return JsonArray().apply { for (i in ring.size() - 1 downTo 0) add(ring[i]) }
    }

    /** Outer ring clockwise, holes counter-clockwise, appended to [rings]. */
    private fun polygonToRings(polygon: JsonArray, rings: JsonArray): JsonArray {
        polygon.forEachIndexed { i, ring -> rings.add(oriented(ring.asJsonArray, i == 0)) }
        return rings
    }

    /** Groups Esri rings into polygons: each clockwise ring starts one, the others are its holes. */
    private fun ringsToPolygons(rings: JsonArray): JsonArray {
        val outers = mutableListOf<JsonArray>()
        val holes = mutableListOf<JsonArray>()
        rings.forEach { ring ->
            val r = ring.asJsonArray
            if (signedArea(r) <= 0) outers.add(JsonArray().apply { add(oriented(r, false)) }) else holes.add(r)
        }
        if (outers.isEmpty()) {
            // Rings all counter-clockwise: take each as a polygon of its own.
            return JsonArray().apply { holes.forEach { add(JsonArray().apply { add(it) }) } }
        }
        holes.forEach { hole ->
            val first = hole[0].asJsonArray
            val owner = outers.firstOrNull { contains(it[0].asJsonArray, first[0].asDouble, first[1].asDouble) }
                ?: outers.last()
            owner.add(oriented(hole, true))
        }
        return JsonArray().apply { outers.forEach { add(it) } }
    }

    /** Ray casting point-in-ring test. */
    private fun contains(ring: JsonArray, x: Double, y: Double): Boolean {
        var inside = false
        var j = ring.size() - 1
        for (i in 0 until ring.size()) {
            val a: JsonElement = ring[i]
            val b: JsonElement = ring[j]
            val xi = a.asJsonArray[0].asDouble
            val yi = a.asJsonArray[1].asDouble
            val xj = b.asJsonArray[0].asDouble
            val yj = b.asJsonArray[1].asDouble
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) inside = !inside
            j = i
        }
        return inside
    }
}
