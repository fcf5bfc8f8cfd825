package com.zalnero.geoartery.event

/** Asks the main map to redraw one layer. */
class RefreshMapViewEvent(val layerName: String)
