package com.zalnero.map.enums

/**
 * Source of a recorded track.
 */
enum class TrackType {
    TRACK_PHONE,
    TRACK_UAV
}
