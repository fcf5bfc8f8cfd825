package com.zalnero.media.camera.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Container of the camera page's shutter and confirm/cancel controls.
 */
open class PhotoVideoLayoutBase @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
