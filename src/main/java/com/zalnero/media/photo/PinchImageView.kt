/*
 * Draws its drawable through a matrix built from two parts: fitMatrix centers and scales the image
 * into the view, and userMatrix holds the pinch zoom and drag on top of that. Every change ends in
 * apply(), which joins the fit and then the user transform into drawMatrix and gives it to the
 * view. A new drawable or a new view size recomputes the fit. A new drawable and a double tap also
 * clear the user part.
 */
package com.zalnero.media.photo

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image that fits the view and can be zoomed with two fingers (1x to 4x), moved while zoomed,
 * and reset with a double tap.
 */
class PinchImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val fitMatrix = Matrix()
    private val userMatrix = Matrix()
    private val drawMatrix = Matrix()
    /**
     * The zoom held in userMatrix, kept between MIN_SCALE and MAX_SCALE, so each gesture step can
     * be turned into a relative factor.
     */
    private var userScale = 1f
    /** False while the ImageView constructor runs (it may already set a drawable). */
    private var ready = false

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // The total is clamped first and the step is derived from it: at userScale 3 with
            // scaleFactor 2, target is 4 and factor is 4/3, so postScale never goes past
            // MAX_SCALE.
            val target = (userScale * detector.scaleFactor).coerceIn(MIN_SCALE, MAX_SCALE)
            val factor = target / userScale
            userScale = target
            userMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            // At 1x the matrix is cleared instead of kept, which drops any translation and puts
            // the image back in its fitted place.
            if (userScale <= MIN_SCALE) userMatrix.reset()
            apply()
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean {
            // At 1x the scroll is left unhandled, so an unzoomed image cannot be dragged away from
            // its fit.
            if (userScale <= MIN_SCALE) return false
            userMatrix.postTranslate(-dx, -dy)
            apply()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            reset()
            return true
        }
    })

    init {
        scaleType = ScaleType.MATRIX
        ready = true
    }

    /** Back to the fitted, unzoomed image. */
    fun reset() {
        userMatrix.reset()
        userScale = 1f
        apply()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateFit()
    }

    override fun setImageDrawable(drawable: android.graphics.drawable.Drawable?) {
        super.setImageDrawable(drawable)
        // Skipped while the superclass constructor runs, because this class's matrices and
        // detectors are not yet initialized then.
        if (!ready) return
        userMatrix.reset()
        userScale = 1f
        updateFit()
    }

    private fun updateFit() {
        val d = drawable ?: return
        // Without a laid-out size, or without a drawable that has intrinsic dimensions, no fit can
        // be computed and the previous fitMatrix stays.
        if (width == 0 || height == 0 || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return
        fitMatrix.setRectToRect(
            RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()),
            RectF(0f, 0f, width.toFloat(), height.toFloat()), Matrix.ScaleToFit.CENTER
        )
        apply()
    }

    private fun apply() {
        drawMatrix.set(fitMatrix)
        // postConcat applies the user transform after the fit, so the focus points and drag
        // offsets act in view coordinates.
        drawMatrix.postConcat(userMatrix)
        imageMatrix = drawMatrix
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // A parent such as a pager may not intercept the gesture while the image is zoomed or
        // while two fingers are down. At 1x with one finger, it may still take swipes.
        parent?.requestDisallowInterceptTouchEvent(userScale > MIN_SCALE || event.pointerCount > 1)
        // Returning true keeps this view receiving the rest of every gesture.
        return true
    }

    private companion object {
        const val MIN_SCALE = 1f
        const val MAX_SCALE = 4f
    }
}
