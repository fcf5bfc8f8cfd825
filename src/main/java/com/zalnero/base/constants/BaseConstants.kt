package com.zalnero.base.constants

/**
 * Constants shared by the base module.
 */
object BaseConstants {
    /** JPEG compression for images sent as Base64 (BitmapUtils.bitmapToBase64). */
    object Compress {
        /** Largest result, in KB. */
        const val COMPRESS_SIZE = 200
        /** First JPEG quality tried. */
        const val COMPRESS_QUALITY = 90
        /** Quality step down while the result is too large. */
        const val COMPRESS_REDUCE = 10
    }
}
