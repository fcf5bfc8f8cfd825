/*
 * Draws a round check box: a white outlined circle when unchecked, and a filled blue circle with a
 * white tick when checked. Setting isChecked triggers a redraw.
 */
package com.zalnero.media.album.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * A round check box: an outlined circle, filled with a tick when checked.
 */
class CheckView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 3 * resources.displayMetrics.density }
    private val tick = Path()
    var isChecked = false
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The radius is half the smaller side minus one stroke width, keeping the stroke inside
        // the view. For a 24 px view at density 2 (stroke 6), r = 12 − 6 = 6.
        val r = minOf(width, height) / 2f - paint.strokeWidth
        val cx = width / 2f
        val cy = height / 2f
        paint.style = if (isChecked) Paint.Style.FILL else Paint.Style.STROKE
        paint.color = if (isChecked) Color.rgb(33, 150, 243) else Color.WHITE
        canvas.drawCircle(cx, cy, r, paint)
        if (!isChecked) return
        // The style switches back to stroke so the tick is drawn as a line, not a filled shape.
        paint.style = Paint.Style.STROKE
        paint.color = Color.WHITE
        tick.reset()
        // The tick runs from left of centre down to just below centre, then up to the upper right,
        // all scaled by r.
        tick.moveTo(cx - r / 2, cy)
        tick.lineTo(cx - r / 8, cy + r / 3)
        tick.lineTo(cx + r / 2, cy - r / 3)
        canvas.drawPath(tick, paint)
    }
}
