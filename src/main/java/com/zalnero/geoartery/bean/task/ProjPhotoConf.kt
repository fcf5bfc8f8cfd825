package com.zalnero.geoartery.bean.task

/** Photo settings of a project: media types, and allowed distances and height (m). */
class ProjPhotoConf(
    val mediaType: List<com.zalnero.geoartery.bean.MediaTypeData>?,
    val photoDistance: Long,
    val uavPhotoDistance: Long?,
    val uavPhotoHeight: Long?
)
