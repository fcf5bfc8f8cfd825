/*
 * Draws one circle, centred in the view, with the view's shorter side as its diameter; the fill is
 * grey until setBackColor changes it.
 */
package com.zalnero.base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A filled circle whose colour is set with [setBackColor] (e.g. a legend dot).
 */
class RoundBackChange @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }

    fun setBackColor(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // For a 40x20 view this draws a circle of radius 10 centred at (20, 10).
        canvas.drawCircle(width / 2f, height / 2f, minOf(width, height) / 2f, paint)
    }
}
