package com.zalnero.geoartery.event

import com.zalnero.geoartery.bean.task.PlotBean

/** Starts plotting on a task patch. */
class PlotEvent(val plotInfo: PlotBean)
