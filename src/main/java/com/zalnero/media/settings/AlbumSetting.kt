package com.zalnero.media.settings

import com.zalnero.media.constants.MimeType
import com.zalnero.media.engine.GifSizeFilter

/**
 * Album (gallery) options; [mediaTypeExclusive] allows only one kind (pictures or videos) at once.
 */
class AlbumSetting(val mediaTypeExclusive: Boolean) {
    var mimeTypeSet: Set<MimeType> = MimeType.ofAll()
        private set
    /** Picked items show their order numbers. */
    var countable = false
        private set
    val filters = mutableListOf<GifSizeFilter>()
    var originalEnable = false
        private set
    /** Largest original, in MB. */
    var maxOriginalSize = Int.MAX_VALUE
        private set

    fun mimeTypeSet(mimeTypes: Set<MimeType>) = apply { mimeTypeSet = mimeTypes }

    fun countable(countable: Boolean) = apply { this.countable = countable }

    fun addFilter(filter: GifSizeFilter) = apply { filters.add(filter) }

    fun originalEnable(enable: Boolean) = apply { originalEnable = enable }

    fun maxOriginalSize(sizeMb: Int) = apply { maxOriginalSize = sizeMb }
}
