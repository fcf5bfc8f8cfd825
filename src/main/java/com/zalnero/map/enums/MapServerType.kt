package com.zalnero.map.enums

/**
 * Kind of online tile service of a base map layer.
 */
enum class MapServerType {
    TYPE_WMTS,
    TYPE_GEO_TILE,
    TYPE_ARCGIS_REST,
    TYPE_ARCGIS_WMTS
}
