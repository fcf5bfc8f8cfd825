package com.zalnero.media.recorder.widget

import android.content.Context
import android.util.AttributeSet
import com.zalnero.media.camera.widget.PhotoVideoLayoutBase

/**
 * The recorder page's control area (the same frame as the camera's).
 */
class SoundRecordingLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PhotoVideoLayoutBase(context, attrs, defStyleAttr)
