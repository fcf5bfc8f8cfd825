/*
 * Writes each filter's name and on/off state into the row's single text view.
 */
package com.zalnero.business.page.message

import com.zalnero.base.adapter.BaseBindingAdapter
import com.zalnero.base.base.VBViewHolder
import com.zalnero.business.bean.BaseMessageFilterBean
import com.zalnero.business.databinding.ItemMessageDrawListBinding

/**
 * Message type filters; a filter that is on is drawn selected.
 */
class BaseMessageFilterAdapter : BaseBindingAdapter<ItemMessageDrawListBinding, BaseMessageFilterBean>() {

    override fun convert(holder: VBViewHolder<ItemMessageDrawListBinding>, item: BaseMessageFilterBean) {
        holder.vb.tvItemMessageDrawer.text = item.filterName
        // The selected flag changes only when the row is rebound, so a changed filterState shows
        // after the adapter is notified.
        holder.vb.tvItemMessageDrawer.isSelected = item.filterState
    }
}
