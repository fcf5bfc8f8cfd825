package com.zalnero.geoartery.event

/** Starts drawing a new patch for a special-inspection task; state is a TaskState name. */
class CreateTzzTbEvent(val layerName: String, val taskId: String, val state: String)
