package com.zalnero.map.enums

/**
 * What the mission button of the UAV mission panel does next.
 */
enum class UavMissionButtonState {
    START,
    PAUSE,
    RESTART,
    FINISH
}
