/*
 * Fills each camera row from a BaseMonitorBean, copying name, code and district from its fields
 * and fading the icon by online state.
 */
package com.zalnero.business.page.monitor

import com.zalnero.base.adapter.BaseBindingAdapter
import com.zalnero.base.base.VBViewHolder
import com.zalnero.business.bean.BaseMonitorBean
import com.zalnero.business.databinding.ItemMonitorListViewBinding

/**
 * Camera list rows: name, code and district; offline cameras are drawn half transparent.
 */
class BaseMonitorAdapter : BaseBindingAdapter<ItemMonitorListViewBinding, BaseMonitorBean>() {

    override fun convert(holder: VBViewHolder<ItemMonitorListViewBinding>, item: BaseMonitorBean) {
        holder.vb.apply {
            tvItemMonitorListName.text = item.CameraName
            tvItemMonitorListCode.text = item.CameraCode
            tbItemMonitorListXzq.text = item.CameraXzqmc
            // Only the icon fades, to 40% opacity when offline; the texts keep full opacity.
            ivItemMonitorListIcon.alpha = if (item.IsOnline) 1f else 0.4f
        }
    }
}
