package com.zalnero.geoartery.bean.task

/** All forms and settings of one project, merged from the form and media answers. */
class TaskFromResult(
    var projListForm: ProjForm?,
    var projSearchForm: ProjForm?,
    var projAttributeForm: ProjForm?,
    var projPhotoConf: ProjPhotoConf?,
    var projOtherSetting: List<ProjOtherSetting>?,
    var projId: String,
    var projName: String
)
