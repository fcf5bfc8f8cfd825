package com.zalnero.geoartery.event

/** Asks the main map to refresh its bottom fragment. */
class BottomFragmentEvent {
    class UpdateBtFmState
}
