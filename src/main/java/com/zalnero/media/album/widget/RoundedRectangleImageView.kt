/*
 * Clips the image to a rounded rectangle with 2 dp corners. The path is rebuilt on each size
 * change, and onDraw uses it.
 */
package com.zalnero.media.album.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image clipped to a rounded rectangle (2 dp corners).
 */
class RoundedRectangleImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val radius = 2 * resources.displayMetrics.density
    private val path = Path()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        path.reset()
        // The rounded path covers the whole view and is recomputed only when the size changes, not
        // on every draw.
        path.addRoundRect(RectF(0f, 0f, w.toFloat(), h.toFloat()), radius, radius, Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas) {
        // Clipping before super.onDraw makes the drawable itself be cut at the corners.
        canvas.clipPath(path)
        super.onDraw(canvas)
    }
}
