package com.zalnero.media.album.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A square cell of the album grid (height follows width).
 */
class MediaGrid @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
