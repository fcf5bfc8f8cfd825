package com.zalnero.business.adapter

import com.zalnero.base.adapter.BaseBindingAdapter
import com.zalnero.base.base.VBViewHolder
import com.zalnero.business.bean.MainTabModel
import com.zalnero.business.databinding.ItemMainTabBinding

/**
 * Bottom tabs of the main page; the tabs share the screen width equally.
 */
class MainTabAdapter : BaseBindingAdapter<ItemMainTabBinding, MainTabModel>() {

    private var tabSize = 1

    /** Number of tabs the screen width is divided by; values below 1 count as 1. */
    fun updateTabSize(size: Int) {
        tabSize = size.coerceAtLeast(1)
    }

    override fun convert(holder: VBViewHolder<ItemMainTabBinding>, item: MainTabModel) {
        holder.itemView.layoutParams = holder.itemView.layoutParams.apply {
            width = context.resources.displayMetrics.widthPixels / tabSize
        }
        holder.vb.tabIcon.setImageResource(if (item.isSelected) item.selectedIcon else item.normalIcon)
        holder.vb.tabName.text = item.name
        holder.itemView.tag = item.caseTag
        holder.vb.tabName.isSelected = item.isSelected
    }
}
