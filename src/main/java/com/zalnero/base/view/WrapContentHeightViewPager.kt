/*
 * ViewPager that takes the height of its tallest attached child instead of filling the space
 * offered, so it can size to its content. Only pages currently attached as children are measured;
 * with no children the height becomes exactly 0.
 */
package com.zalnero.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

// 自适应大小的ViewPager
class WrapContentHeightViewPager : ViewPager {

    /**
     * Both constructors throw on a null context because of the !! assertion.
     */
    constructor(context: Context?) : super(context!!) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measure every child without a height limit and use the tallest one as the exact height
        var maxChildHeight = 0
        if (childCount > 0) {
            for (position in 0 until childCount) {
                var child = getChildAt(position)
                // Each child gets the pager's own width spec, so it wraps text and content at the
                // final width.
                child.measure(
                    widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                )
                var currChildHeight = child.measuredHeight
                if (currChildHeight > maxChildHeight) {
                    maxChildHeight = currChildHeight
                }
            }
        }
        // For example, children measuring 120 and 300 px give an exact 300 px spec; padding is not
        // added.
        var adjustedHeightMeasureSpec =
            MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, adjustedHeightMeasureSpec)
    }
}
