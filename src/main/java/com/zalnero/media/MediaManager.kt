package com.zalnero.media

/**
 * The state of the current media page: the chosen media type id, the photographer and layer.
 */
object MediaManager {
    /** Media type id picked on the photo page (0 = overview, 99 = video). */
    @JvmStatic
    var PHOTO_SELECT_TYPE: Int = 0

    private var creator: String = ""
    private var layerName: String = ""

    /** Sets the photographer and layer that new media are recorded for. */
    @JvmStatic
    fun initMedia(creator: String, layerName: String) {
        this.creator = creator
        this.layerName = layerName
    }

    @JvmStatic
    fun getCreator(): String = creator

    @JvmStatic
    fun getLayerName(): String = layerName
}
