package com.zalnero.media.engine

import com.zalnero.media.entity.MultiMedia

/**
 * Album filter for GIFs: rejects those smaller than [minWidth] x [minHeight] px or larger than
 * [maxSize] bytes.
 */
class GifSizeFilter(private val minWidth: Int, private val minHeight: Int, private val maxSize: Int) {

    /** Null when [item] may be picked, else the reason it may not; [width]/[height] in px. */
    fun filter(item: MultiMedia, width: Int, height: Int): String? {
        if (!item.isGif) return null
        if (width < minWidth || height < minHeight) return "GIF尺寸需大于${minWidth}x${minHeight}"
        if (item.size > maxSize) return "GIF大小不能超过${maxSize / 1024 / 1024}M"
        return null
    }
}
