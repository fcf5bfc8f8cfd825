package com.zalnero.geoartery.bean.task

import com.zalnero.map.bean.FeatureModel

/** A local task row: its feature, click and selection state, first media path and report error. */
class MyTaskBean(
    val featureModel: FeatureModel,
    var icClick: Boolean,
    var isSelect: Boolean,
    val mediaLocalPath: String,
    var errorMessage: String
) {
    /** A task with a report error message is not ready to report. */
    val isError: Boolean
        get() = errorMessage.isNotEmpty()
}
