/*
 * Intercepts every touch while child clicks are turned off, so the children get none of it;
 * otherwise FrameLayout's normal interception applies.
 */
package com.zalnero.media.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * FrameLayout whose children can be made unclickable as a whole ([setChildClickable]).
 */
class ChildClickableFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var childClickable = true

    fun setChildClickable(clickable: Boolean) {
        childClickable = clickable
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = !childClickable || super.onInterceptTouchEvent(ev)
}
