package com.zalnero.map.enums

/**
 * Whether the main map fills the screen or sits small beside the other pages.
 */
enum class MainMapState {
    STATE_FULL_SCREEN,
    STATE_SMALL_SCREEN
}
