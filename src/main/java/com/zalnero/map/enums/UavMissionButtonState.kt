package com.zalnero.map.enums

import com.zalnero.map.R

/**
 * What the mission button of the UAV mission panel does next, and its background: blue while
 * the mission can be driven, grey for the last step.
 */
enum class UavMissionButtonState(val drawableId: Int) {
    START(R.drawable.bg_data_manager_type_blue),
    PAUSE(R.drawable.bg_data_manager_type_blue),
    RESTART(R.drawable.bg_data_manager_type_blue),
    FINISH(R.drawable.bg_data_manager_type_gary)
}
