package com.zalnero.geoartery.bean.task

import com.zalnero.android.core.vectorelements.VectorElement

/** A task picked on the map: layer, task number, tag and its colour, the element, and whether it is the open task. */
class TaskOperateXBean(
    val layerName: String,
    val rwbh: String,
    val tag: String,
    val tagColor: String,
    val vectorElement: VectorElement,
    val isTbIn: Boolean
)
