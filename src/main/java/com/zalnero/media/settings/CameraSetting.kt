package com.zalnero.media.settings

import com.zalnero.media.constants.MimeType

/**
 * Camera options: which media it may take, and the video length limits.
 */
class CameraSetting {
    var mimeTypeSet: Set<MimeType> = MimeType.ofAll()
        private set
    /** Longest video, in seconds. */
    var duration = 10
        private set
    /** Shortest video, in milliseconds. */
    var minDuration = 1500
        private set

    fun mimeTypeSet(mimeTypes: Set<MimeType>) = apply { mimeTypeSet = mimeTypes }

    fun duration(seconds: Int) = apply { duration = seconds }

    fun minDuration(millis: Int) = apply { minDuration = millis }
}
