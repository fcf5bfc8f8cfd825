package com.zalnero.media.camera

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Root of the camera page (fragment_camera_zjh); the capture itself runs in MediaCaptureActivity.
 */
class CameraLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
