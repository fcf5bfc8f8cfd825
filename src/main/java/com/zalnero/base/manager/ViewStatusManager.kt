package com.zalnero.base.manager

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Pressed feedback for plain views: dims the view while it is touched.
 */
object ViewStatusManager {

    private const val PRESSED_ALPHA = 0.5f

    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun setViewFocusChanged(view: View?) {
        view?.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> v.alpha = PRESSED_ALPHA
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.alpha = 1f
            }
            false
        }
    }
}
