package com.zalnero.media.bean

/**
 * EventBus events of the small map shown in the camera view.
 */
object CameraMapEvent {
    /** Load the map into [layout], whose size on screen is [mapViewWidth] x [mapViewHeight] px. */
    class CameraMapLoadEvent(val layout: Any, val mapViewWidth: Int, val mapViewHeight: Int)

    /** Release the map held by [layout]. */
    class CameraMapReleaseEvent(val layout: Any)

    /** The camera view turned to [rotation] degrees. */
    class CameraOrientationChangedEvent(val rotation: Float)
}
