package com.zalnero.geoartery.bean.task

/** Media counts of a task and whether its media check is skipped or media are not required. */
class TaskMediaCheckBean(
    var photoCount: Int,
    var videoCount: Int,
    var isJumpMediaCheck: Boolean,
    var isRequirementNotMedia: Boolean
)
