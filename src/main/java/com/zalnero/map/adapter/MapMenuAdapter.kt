package com.zalnero.map.adapter

import com.zalnero.base.adapter.BaseBindingAdapter
import com.zalnero.base.base.VBViewHolder
import com.zalnero.map.bean.MapMenuModel
import com.zalnero.map.databinding.ItemMapMenuBinding

/**
 * Map side menu entries: icon and name; the item view is tagged with the entry's caseTag.
 */
class MapMenuAdapter : BaseBindingAdapter<ItemMapMenuBinding, MapMenuModel>() {

    override fun convert(holder: VBViewHolder<ItemMapMenuBinding>, item: MapMenuModel) {
        holder.itemView.tag = item.caseTag
        holder.vb.menuIcon.setImageResource(item.drawableId)
        holder.vb.menuName.text = item.name
    }
}
