package com.zalnero.media.settings

import com.zalnero.media.constants.MimeType
import com.zalnero.media.engine.Glide4Engine
import com.zalnero.media.entity.SaveStrategy

/**
 * The settings of the media request in progress, read by the capture and preview pages.
 */
class GlobalSpec private constructor() {
    /** True between MultiMediaSetting.choose() and GlobalSetting.onDestroy(). */
    var hasInited = false
    var mimeTypeSet: Set<MimeType> = MimeType.ofAll()
    var cameraSetting: CameraSetting? = null
    var pictureStrategy: SaveStrategy? = null
    var videoStrategy: SaveStrategy? = null
    var imageEngine: Glide4Engine = Glide4Engine()
    var onMainListener: ((String) -> Unit)? = null
    /** Limits per kind (null = the whole list) and the counts already chosen. */
    var maxSelectable: Int? = null
    var maxImageSelectable = 0
    var maxVideoSelectable = 0
    var maxAudioSelectable = 0
    var alreadyImageCount = 0
    var alreadyVideoCount = 0
    var alreadyAudioCount = 0

    val imageRemaining get() = maxImageSelectable - alreadyImageCount
    val videoRemaining get() = maxVideoSelectable - alreadyVideoCount

    fun reset() {
        hasInited = false
        mimeTypeSet = MimeType.ofAll()
        cameraSetting = null
        pictureStrategy = null
        videoStrategy = null
        imageEngine = Glide4Engine()
        onMainListener = null
        maxSelectable = null
        maxImageSelectable = 0
        maxVideoSelectable = 0
        maxAudioSelectable = 0
        alreadyImageCount = 0
        alreadyVideoCount = 0
        alreadyAudioCount = 0
    }

    companion object {
        private val instance = GlobalSpec()

        @JvmStatic
        fun getInstance(): GlobalSpec = instance
    }
}
