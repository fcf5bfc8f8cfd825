package com.zalnero.geoartery.event

import com.zalnero.geoartery.bean.task.RepaintingTaskInfoBean

/** Starts redrawing a task patch. */
class RepaintingEvent(val repaintingInfo: RepaintingTaskInfoBean)
