package com.zalnero.base.http.bean

/**
 * Progress of one upload or download: bytes done of the total, tagged with its listener's id.
 */
class ProgressInfo(var currentBytes: Long = 0L, var contentLength: Long = -1L) {
    var soleId: String? = null
}
