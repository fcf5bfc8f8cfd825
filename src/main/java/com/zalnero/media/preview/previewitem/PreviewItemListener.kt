/*
 * Callback through which a preview page reports whether its video is playing.
 */
package com.zalnero.media.preview.previewitem

interface PreviewItemListener {
    fun onListener(isPlaying: Boolean)
}
