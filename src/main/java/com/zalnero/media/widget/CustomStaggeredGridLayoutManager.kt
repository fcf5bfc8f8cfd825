package com.zalnero.media.widget

import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Staggered grid that does not scroll itself, so the list shows in full inside a scrolling page.
 */
class CustomStaggeredGridLayoutManager(spanCount: Int, orientation: Int) : StaggeredGridLayoutManager(spanCount, orientation) {

    override fun canScrollVertically(): Boolean = false

    override fun canScrollHorizontally(): Boolean = false
}
