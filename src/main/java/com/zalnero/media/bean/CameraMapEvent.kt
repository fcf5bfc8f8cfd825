package com.zalnero.media.bean

/**
 * EventBus events of the small map shown in the camera view.
 */
object CameraMapEvent {
    /** Load the map into [layout]. */
    class CameraMapLoadEvent(val layout: Any)

    /** Release the map held by [layout]. */
    class CameraMapReleaseEvent(val layout: Any)

    /** The camera view turned to [rotation] degrees. */
    class CameraOrientationChangedEvent(val rotation: Float)
}
