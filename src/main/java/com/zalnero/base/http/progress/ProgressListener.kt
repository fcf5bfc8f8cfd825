package com.zalnero.base.http.progress

import com.zalnero.base.http.bean.ProgressInfo

/**
 * Receives transfer progress and errors (see SoleProgressListener).
 */
interface ProgressListener {
    fun onProgress(progressInfo: ProgressInfo)

    fun onError(id: Long, e: Exception)
}
