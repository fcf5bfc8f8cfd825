package com.zalnero.geoartery.page.map

import com.zalnero.map.view.MapView

/** A page (or fragment) that shows the main map. */
interface MapViewProvider {
    fun findMapView(): MapView?
}
