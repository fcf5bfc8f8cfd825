package com.zalnero.map.event

import com.zalnero.map.view.GeoLocationView

/**
 * Posted to switch the map's location button to another state.
 */
class LocationStateChangeEvent(val locationState: GeoLocationView.LocationState)
