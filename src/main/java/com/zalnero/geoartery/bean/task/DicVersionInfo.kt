package com.zalnero.geoartery.bean.task

/** Version of one dictionary on the server. Destructured by position: code first, version fourth. */
data class DicVersionInfo(
    val dicCode: String,
    val dicName: String?,
    val dicType: String?,
    val dicVersion: String?
)
