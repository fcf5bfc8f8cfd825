package com.zalnero.base.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A small text tag on a coloured, optionally rounded background; setters chain.
 */
class LabelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setText(text: String?): LabelView {
        super.setText(text)
        return this
    }

    /** [color] as "#RRGGBB"/"#AARRGGBB" (grey when unreadable), [radius] in pixels. */
    fun setBgColor(color: String?, radius: Float): LabelView {
        val parsed = runCatching { Color.parseColor(color) }.getOrDefault(Color.GRAY)
        background = GradientDrawable().apply {
            setColor(parsed)
            cornerRadius = radius
        }
        return this
    }
}
