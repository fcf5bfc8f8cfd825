package com.zalnero.geoartery.bean.task

/** A photo returned by the external camera app: path, shot data (JSON) and check code. */
data class OutCameraBean(val PHOTO_PATH: String?, val PHOTOINFO: String?, val CHECKCODE: String?)
