package com.zalnero.media.listener

/**
 * Result of a video edit (VideoEditCoordinator.merge).
 */
interface VideoEditListener {
    fun onFinish()

    fun onError(message: String)
}
