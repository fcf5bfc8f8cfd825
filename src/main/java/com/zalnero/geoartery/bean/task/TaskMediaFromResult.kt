package com.zalnero.geoartery.bean.task

/** The photo settings and other settings of one project. */
class TaskMediaFromResult(
    val projPhotoConf: ProjPhotoConf?,
    val projOtherSetting: List<ProjOtherSetting>?,
    val projId: String,
    val projName: String
)
