/*
 * Keeps a four-character code picked at random from CHARS and paints it in random dark colours
 * over six random lines on a light grey fill; refresh, also run on a click, replaces the code and
 * repaints, and isEqualsIgnoreCase compares input with the current code.
 */
package com.zalnero.base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.random.Random

/**
 * A picture captcha: draws a random code over noise lines; a click draws a new one.
 */
class VerifyCodeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Set during construction, so the check works before the first draw.
     */
    private var code = newCode()

    init {
        setOnClickListener { refresh() }
    }

    /** Draws a new code. */
    fun refresh() {
        code = newCode()
        invalidate()
    }

    /** True when [input] is the shown code, ignoring letter case. */
    fun isEqualsIgnoreCase(input: String?): Boolean = code.equals(input, ignoreCase = true)

    private fun newCode() = (1..CODE_LENGTH).map { CHARS[Random.nextInt(CHARS.length)] }.joinToString("")

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(Color.rgb(238, 238, 238))
        paint.strokeWidth = 2f
        repeat(NOISE_LINES) {
            paint.color = randomColor()
            canvas.drawLine(rnd(width), rnd(height), rnd(width), rnd(height), paint)
        }
        paint.textSize = height * 0.6f
        // Splits the width into five steps for four characters: at width 200 the step is 40 and
        // the letters start at x 24, 64, 104 and 144.
        val step = width / (CODE_LENGTH + 1f)
        code.forEachIndexed { i, c ->
            paint.color = randomColor()
            canvas.drawText(c.toString(), step * (i + 0.6f), height * 0.7f, paint)
        }
    }

    /**
     * Random.nextInt throws for a bound of 0, so a view with no size yet draws its lines at 0.
     */
    private fun rnd(max: Int) = if (max > 0) Random.nextInt(max).toFloat() else 0f

    private fun randomColor() = Color.rgb(Random.nextInt(160), Random.nextInt(160), Random.nextInt(160))

    companion object {
        private const val CODE_LENGTH = 4
        private const val NOISE_LINES = 6
        // Holds no 0 or 1.
        private const val CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ"
    }
}
