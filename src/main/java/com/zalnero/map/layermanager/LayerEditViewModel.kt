package com.zalnero.map.layermanager

import android.graphics.Color
import com.zalnero.base.base.BaseViewModel

/**
 * View model of the layer style editor; the edited symbol lives in the fragment.
 */
class LayerEditViewModel : BaseViewModel() {

    /** Splits an ARGB colour int into the [r, g, b] list that symbols store. */
    fun getIntToRGBColor(color: Int): List<Int> = listOf(Color.red(color), Color.green(color), Color.blue(color))
}
