package com.zalnero.base.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.zalnero.base.bean.DataProgressBar

/**
 * A horizontal bar split into coloured parts, each as wide as its share of the total number.
 */
class PercentProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var parts: List<DataProgressBar> = emptyList()
    /** Drawn fraction of the width, 0..1; animated by [beginAnimation]. */
    private var fraction = 1f

    fun setProgress(list: List<DataProgressBar>?) {
        parts = list?.toList() ?: emptyList()
        invalidate()
    }

    /** Clears the parts; an empty bar shows the grey track only. */
    fun setNull() {
        parts = emptyList()
        invalidate()
    }

    /** Grows the bar from the left over [duration] ms. */
    fun beginAnimation(duration: Long) {
        ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            addUpdateListener {
                fraction = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = height / 2f
        paint.color = Color.LTGRAY
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, paint)
        val total = parts.sumOf { it.number }
        if (total <= 0) return
        val drawWidth = width * fraction
        var left = 0f
        canvas.save()
        canvas.clipRect(0f, 0f, drawWidth, height.toFloat())
        for (part in parts) {
            val w = width * part.number.toFloat() / total
            paint.color = runCatching { Color.parseColor(part.color) }.getOrDefault(Color.GRAY)
            rect.set(left, 0f, left + w, height.toFloat())
            canvas.drawRect(rect, paint)
            left += w
        }
        canvas.restore()
    }
}
