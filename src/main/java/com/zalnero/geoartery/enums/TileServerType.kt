package com.zalnero.geoartery.enums

/** Map service type codes of MapServiceInfo.type. */
enum class TileServerType(val value: Int) {
    TYPE_TIANDITU(2),
    TYPE_DYNAMIC(1),
    TYPE_ARCGIS_DYNAMIC(3),
    TYPE_GEO_TILE(4),
    TYPE_WMTS(5)
}
