package com.zalnero.geoartery.bean.task

/** Shot data of an external camera photo (OutCameraBean.PHOTOINFO). */
class OutCameraMediaBean(
    val latitude: Double,
    val longitude: Double,
    val azimuth: Double,
    val pitch: Double,
    val roll: Double,
    val datetime: String?,
    val username: String?,
    val yaw: Double,
    val focal: Double,
    val satellite_count: Int,
    val location_accuracy: Double,
    val accuracy: Double,
    val height: Double
)
