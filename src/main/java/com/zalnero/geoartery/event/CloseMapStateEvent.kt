package com.zalnero.geoartery.event

/** Asks the main map to close its current operation state. */
class CloseMapStateEvent
