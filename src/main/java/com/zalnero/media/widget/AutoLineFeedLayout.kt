/*
 * Places visible children in rows at their measured sizes. Both passes use the same wrapping rule,
 * so the positions onLayout computes match the height onMeasure reported. A row is as tall as its
 * tallest child, and gone children take no space.
 */
package com.zalnero.media.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

/**
 * Lays its children out left to right and starts a new line when a child no longer fits.
 */
class AutoLineFeedLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var lineHeight = 0
        var usedWidth = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // A child wraps only when its row already holds something, so a child wider than the
            // row sits alone on its own row. With a width of 200 and children 80 wide, the third
            // child starts at x=160, and 240 > 200 moves it to a new row.
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                y += lineHeight
                x = 0
                lineHeight = 0
            }
            x += child.measuredWidth
            usedWidth = maxOf(usedWidth, x)
            lineHeight = maxOf(lineHeight, child.measuredHeight)
        }
        // With an unspecified width, the widest row plus padding is reported; otherwise the full
        // given width is used.
        val width = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) usedWidth + paddingLeft + paddingRight
        else MeasureSpec.getSize(widthMeasureSpec)
        // The height is all finished rows (y) plus the last row, resolved against the parent's
        // height spec.
        setMeasuredDimension(width, resolveSize(y + lineHeight + paddingTop + paddingBottom, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxWidth = r - l - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                y += lineHeight
                x = 0
                lineHeight = 0
            }
            child.layout(paddingLeft + x, paddingTop + y, paddingLeft + x + child.measuredWidth, paddingTop + y + child.measuredHeight)
            x += child.measuredWidth
            lineHeight = maxOf(lineHeight, child.measuredHeight)
        }
    }
}
