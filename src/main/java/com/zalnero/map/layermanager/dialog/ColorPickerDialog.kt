package com.zalnero.map.layermanager.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.SweepGradient
import android.view.MotionEvent
import android.view.View
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.min

/**
 * Picks a colour on a hue ring. Touching the ring changes the colour shown in the centre;
 * tapping the centre confirms it, tells the listener and closes the dialog.
 */
class ColorPickerDialog @JvmOverloads constructor(
    context: Context,
    initialColor: Int,
    private var listener: OnColorChangedListener? = null
) : Dialog(context) {

    fun interface OnColorChangedListener {
        fun colorChanged(color: Int)
    }

    init {
        setTitle("选择颜色")
        setContentView(ColorWheelView(context, initialColor) { color ->
            listener?.colorChanged(color)
            dismiss()
        })
    }

    fun setOnColorChangedListener(listener: OnColorChangedListener?) {
        this.listener = listener
    }

    @SuppressLint("ViewConstructor")
    private class ColorWheelView(
        context: Context,
        initialColor: Int,
        private val onConfirm: (Int) -> Unit
    ) : View(context) {
        private val hues = intArrayOf(
            Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED
        )
        private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
        private val centerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = initialColor }
        private val size = (240 * resources.displayMetrics.density).toInt()

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            setMeasuredDimension(size, size)
        }

        override fun onDraw(canvas: Canvas) {
            val c = width / 2f
            val radius = min(width, height) / 2f
            ringPaint.strokeWidth = radius * 0.3f
            ringPaint.shader = SweepGradient(c, c, hues, null)
            canvas.drawCircle(c, c, radius - ringPaint.strokeWidth / 2, ringPaint)
            canvas.drawCircle(c, c, radius * 0.35f, centerPaint)
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            val c = width / 2f
            val x = event.x - c
            val y = event.y - c
            val inCenter = hypot(x, y) <= min(width, height) / 2f * 0.35f
            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> if (!inCenter) {
                    var unit = (atan2(y, x) / (2 * Math.PI)).toFloat()
                    if (unit < 0) unit += 1f
                    centerPaint.color = interpolate(unit)
                    invalidate()
                }
                MotionEvent.ACTION_UP -> if (inCenter) onConfirm(centerPaint.color)
            }
            return true
        }

        /** Colour at position [unit] (0..1) of the ring's gradient. */
        private fun interpolate(unit: Float): Int {
            val p = unit * (hues.size - 1)
            val i = p.toInt().coerceAtMost(hues.size - 2)
            val f = p - i
            val a = hues[i]
            val b = hues[i + 1]
            fun mix(s: Int, e: Int) = s + Math.round(f * (e - s))
            return Color.argb(
                255,
                mix(Color.red(a), Color.red(b)),
                mix(Color.green(a), Color.green(b)),
                mix(Color.blue(a), Color.blue(b))
            )
        }
    }
}
