package com.zalnero.geoartery.bean.version

/** Versions of the administrative division data: the one stored locally and the server's. */
data class UniversalVersionBean(var xzqOld: String?, var xzqNew: String?)
