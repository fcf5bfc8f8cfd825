/*
 * Binds each LegendItemModel to a row whose colour block shows its colour int and whose label
 * shows its name.
 */
package com.zalnero.business.page.legend

import com.zalnero.base.adapter.BaseBindingAdapter
import com.zalnero.base.base.VBViewHolder
import com.zalnero.base.bean.LegendItemModel
import com.zalnero.base.databinding.ItemLegendBinding

/**
 * Legend rows: the symbol colour and its name.
 */
class LegendItemAdapter(data: MutableList<LegendItemModel>?) :
    BaseBindingAdapter<ItemLegendBinding, LegendItemModel>(data) {

    override fun convert(holder: VBViewHolder<ItemLegendBinding>, item: LegendItemModel) {
        // Sets a plain colour, replacing any background drawable on the block.
        holder.vb.legendColor.setBackgroundColor(item.color)
        holder.vb.legendType.text = item.name
    }
}
