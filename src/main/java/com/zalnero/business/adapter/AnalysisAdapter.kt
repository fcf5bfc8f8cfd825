package com.zalnero.business.adapter

import com.zalnero.base.adapter.BaseBindingAdapter
import com.zalnero.base.base.VBViewHolder
import com.zalnero.business.databinding.ItemAnalysisTypeBinding
import com.zalnero.map.bean.MapMenuModel

/**
 * The analysis types of the analysis page, shown as icon and name.
 */
class AnalysisAdapter : BaseBindingAdapter<ItemAnalysisTypeBinding, MapMenuModel>() {

    override fun convert(holder: VBViewHolder<ItemAnalysisTypeBinding>, item: MapMenuModel) {
        holder.vb.toolIcon.setImageResource(item.drawableId)
        holder.vb.toolName.text = item.name
    }
}
