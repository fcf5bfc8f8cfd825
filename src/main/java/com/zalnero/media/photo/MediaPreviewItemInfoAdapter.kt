/*
 * Binds each PhotoAssistInfoBean to one row of the list, writing its name and value together as a
 * single line of text; the row layout comes from the caller through layoutResId.
 */
package com.zalnero.media.photo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalnero.media.R
import com.zalnero.media.data.PhotoAssistInfoBean

/**
 * The detail lines of a previewed photo ("name：value").
 */
class MediaPreviewItemInfoAdapter(layoutResId: Int, data: MutableList<PhotoAssistInfoBean>?) :
    BaseQuickAdapter<PhotoAssistInfoBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: PhotoAssistInfoBean) {
        holder.setText(R.id.tvItemPhotoAssistInfoData, "${item.name}：${item.value}")
    }
}
