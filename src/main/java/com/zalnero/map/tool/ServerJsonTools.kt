/*
 * Converts geometries between a server JSON format and the app's Geometry type, using Esri JSON
 * and GeoJSON as the intermediate formats. Reading a server string parses it to
 * ServerJsonGeometryModel, rewrites it into Esri form and converts it through GeoJSON. Writing
 * goes the other way and can return either the model or its JSON string.
 */
package com.zalnero.map.tool

import com.zalnero.android.core.geometry.Geometry
import com.zalnero.base.util.GsonUtils
import com.zalnero.map.bean.EsriJsonGeometryModel
import com.zalnero.map.bean.ServerJsonGeometryModel

class ServerJsonTools {

    companion object {

        @JvmStatic
        fun serverJsonToGeometry(serverJson: String): Geometry {
            val serverModel = GsonUtils.getGson()
                .fromJson(serverJson, ServerJsonGeometryModel::class.java)
            // The server puts the points under coordinates, but the Esri conversion reads rings,
            // so they are moved there and coordinates is cleared before the model is serialised
            // again.
            serverModel.rings = serverModel.coordinates
            serverModel.coordinates = null
            val json = GsonUtils.getGson().toJson(serverModel)
            val geoJson = EsriGeoJsonTools.esri2geoOnlyGeometry(json)
            // Throws a NullPointerException if GeoJSON parsing returns null, rather than returning
            // a nullable geometry.
            return GeometryTools.jsonToGeometry(geoJson)!!
        }

        @JvmStatic
        fun geometryToServerModel(geometry: Geometry, wkid: Int): ServerJsonGeometryModel {
            val geoJson = GeometryTools.geometryToJson(geometry)
            val esriJson = EsriGeoJsonTools.geo2ersi(geoJson, wkid)
            val esriJsonModel = GsonUtils.jsonToBean(esriJson, EsriJsonGeometryModel::class.java)
            val rings = esriJsonModel.geometry.rings
            val size = rings.size
            return ServerJsonGeometryModel(
                esriJsonModel.geometry.rings,
                "Polygon",
                wkid
            )
        }

        @JvmStatic
        fun geometryToServerJson(geometry: Geometry, wkid: Int): String {
            val model = geometryToServerModel(geometry, wkid)
            return GsonUtils.beanToJson(model)
        }
    }


}
