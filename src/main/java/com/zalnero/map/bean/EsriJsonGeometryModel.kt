package com.zalnero.map.bean

/**
 * An Esri JSON feature as geo2ersi writes it: only the polygon part is read.
 */
data class EsriJsonGeometryModel(val geometry: EsriPolygon) {
    data class EsriPolygon(
        val rings: List<List<List<Double>>>,
        val spatialReference: SpatialReference?
    )
}
