package com.zalnero.media.photo

/**
 * Events of MediaPreviewDialog; implement only those needed.
 */
interface MediaPreviewListener {
    /** The user confirmed deleting [data]. */
    fun onDelete(data: MediaPreviewBean) {}

    fun onPageSelected(position: Int) {}

    /** The dialog was closed. */
    fun onDismiss() {}
}
