package com.zalnero.media.recorder.db

/**
 * A sound recording: file path and length in milliseconds.
 */
data class RecordingItem(val filePath: String, val length: Long)
