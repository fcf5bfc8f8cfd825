package com.zalnero.base.util

import android.view.View

/** GONE when [isGone] (default), else VISIBLE. */
fun View.gone(isGone: Boolean = true) {
    visibility = if (isGone) View.GONE else View.VISIBLE
}

/** VISIBLE when [isVisible] (default), else GONE. */
fun View.visible(isVisible: Boolean = true) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

/** [View.gone] for a view that may be null. */
@JvmName("goneView")
fun gone(view: View?, isGone: Boolean = true) {
    view?.gone(isGone)
}

/** [View.visible] for a view that may be null. */
@JvmName("visibleView")
fun visible(view: View?, isVisible: Boolean = true) {
    view?.visible(isVisible)
}
