package com.zalnero.geoartery.event

/** Starts registering a new task in the given layer. */
class NewlyBuildEvent(val layerName: String)
