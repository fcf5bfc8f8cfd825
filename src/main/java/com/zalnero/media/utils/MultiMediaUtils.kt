package com.zalnero.media.utils

import com.zalnero.media.entity.MultiMedia

/**
 * Helpers for media lists.
 */
object MultiMediaUtils {

    /** The 1-based place of [item] in [items], or 0 when it is not there. */
    @JvmStatic
    fun checkedNumOf(items: List<MultiMedia>, item: MultiMedia?): Int = items.indexOf(item) + 1
}
