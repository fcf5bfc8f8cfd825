/*
 * Binds a list of strings to content rows, adding a fixed prefix in front of each item.
 */
package com.zalnero.geoartery.page.task.taskhandle.taskhandleinfo

import com.zalnero.base.adapter.BaseBindingAdapter
import com.zalnero.base.base.VBViewHolder
import com.zalnero.geoartery.databinding.ItemTaskHandleInfoContentBinding

class TaskHandleInfoTypeAdapter: BaseBindingAdapter<ItemTaskHandleInfoContentBinding, String>() {
    override fun convert(holder: VBViewHolder<ItemTaskHandleInfoContentBinding>, item: String) {
        // For example, item "A" displays as "处分A".
        holder.vb.tvResult.text = "处分${item}"
    }
}
