package com.zalnero.geoartery.bean.person

/** Answer of an avatar upload: the stored file's key. */
data class AvatarBean(val fileKey: String?)
