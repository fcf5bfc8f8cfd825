package com.zalnero.map.enums

/**
 * A map state defined by the app; the map fragment hands its begin and end to the page config.
 */
abstract class BaseCustomMapState(value: String, type: Int, isDrawGeometryState: Boolean = false) :
    BaseMapState(value, type, true, isDrawGeometryState)
