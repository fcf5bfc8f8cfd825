package com.zalnero.map.layermanager

import android.widget.SeekBar

/**
 * SeekBar listener whose callbacks do nothing, so users override only the ones they need.
 */
abstract class BaseOnSeekBarChangeListener : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
