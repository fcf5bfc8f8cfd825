package com.zalnero.map.enums

/**
 * Progress of one waypoint of a UAV mission.
 */
enum class UavMissionPointState(val type: Int) {
    STATE_NONE(0),
    STATE_RUNNING(1),
    STATE_SUCCESS(2),
    STATE_FAILED(3)
}
