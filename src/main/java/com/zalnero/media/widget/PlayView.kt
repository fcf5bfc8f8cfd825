package com.zalnero.media.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.zalnero.media.databinding.LayoutPlayBinding

/**
 * The sound player row (layout_play: play button, seek bar, times) of the recorder page.
 */
class PlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding = LayoutPlayBinding.inflate(LayoutInflater.from(context), this, true)
}
