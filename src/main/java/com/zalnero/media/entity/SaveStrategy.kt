package com.zalnero.media.entity

/**
 * Where captured media are saved: [directory] (relative to the public Pictures/Movies folder when
 * [isPublic], else to the app's files folder, unless absolute) and the FileProvider [authority]
 * that shares them.
 */
class SaveStrategy(val isPublic: Boolean, val authority: String, val directory: String)
