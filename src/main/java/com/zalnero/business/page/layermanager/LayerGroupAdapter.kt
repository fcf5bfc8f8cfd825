/*
 * Binds each LayerGroupDialogBean to a row that shows the layer name and a seek bar set to the
 * layer's transparency. Only the position where the user stops dragging is reported, together with
 * the layer name, through OnListener; movements during the drag are ignored.
 */
package com.zalnero.business.page.layermanager

import com.zalnero.base.adapter.BaseBindingAdapter
import com.zalnero.base.base.VBViewHolder
import com.zalnero.map.bean.LayerGroupDialogBean
import com.zalnero.map.databinding.ItemLayoutGroupDialogBinding
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams

class LayerGroupAdapter : BaseBindingAdapter<ItemLayoutGroupDialogBinding, LayerGroupDialogBean>() {
    private var onListener: OnListener? = null

    fun setListener(listener: OnListener) {
        onListener = listener
    }

    override fun convert(
        holder: VBViewHolder<ItemLayoutGroupDialogBinding>,
        item: LayerGroupDialogBean
    ) {
        val binding = holder.vb
        binding.tvItemLayerGroupDialogLayerName.text = item.layerName
        // The progress is set before the new listener is attached, and the listener is replaced on
        // each bind, so a recycled row reports the layer it currently shows.
        binding.sbItemLayerGroupDialogAlpha.setProgress(item.transparency)
        binding.sbItemLayerGroupDialogAlpha.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams?) {

            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
                // A null seek bar is reported as progress 0.
                onListener?.onSeekBarSelectAlpha(seekBar?.progress?:0, item.layerName)
            }
        })
    }

    interface OnListener {
        fun onSeekBarSelectAlpha(progress: Int, layerName: String)
    }

}
