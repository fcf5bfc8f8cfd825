package com.zalnero.geoartery.bean

/** Versions of the assist fcs files; a higher version recreates the file. */
data class FcsVersionModel(
    var userTrackFcsVersion: Int = 0,
    var scrawlFcsVersion: Int = 0
)
