package com.zalnero.media.album.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Radio-style check image ("original image" switch): checked or unchecked system radio icon.
 */
class CheckRadioView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        setChecked(false)
    }

    fun setChecked(checked: Boolean) {
        setImageResource(if (checked) android.R.drawable.radiobutton_on_background else android.R.drawable.radiobutton_off_background)
    }
}
