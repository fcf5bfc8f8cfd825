package com.zalnero.business.page.map

import com.zalnero.business.manager.MapViewManager

/**
 * Steps of initMapLayer. The tile step runs on IO; the ready and failure steps on the main thread.
 */
internal fun BaseMapFragment<*>.loadTileJob(): Boolean {
    val mapView = binding?.mapView ?: return false
    // Without local tiles in the configured EPSG the default pyramid sets the spatial reference.
    return MapViewManager.instance.addLocalTileLayer(mapView, pageConfig.getLocalTileList()) ||
        MapViewManager.instance.loadDefaultPyramid(mapView)
}

internal fun BaseMapFragment<*>.showLayerReady() {
    showProgress(false)
    onMapInitOver(true)
}

internal fun BaseMapFragment<*>.showLoadFailure() {
    showMissingDefaultLayerHint()
}
