/*
 * Fills each history row with the saved analysis's title and time.
 */
package com.zalnero.business.page.setting.analyze

import com.zalnero.base.adapter.BaseBindingAdapter
import com.zalnero.base.base.VBViewHolder
import com.zalnero.business.bean.BaseAnalyzeHistoryBean
import com.zalnero.business.databinding.ItemAnalyzeHistoryBinding

/**
 * Saved analyses: label and time.
 */
class BeanAnalyzeHistoryAdapter : BaseBindingAdapter<ItemAnalyzeHistoryBinding, BaseAnalyzeHistoryBean>() {

    /**
     * Only sets the two texts, so a row keeps whatever else its layout shows.
     */
    override fun convert(holder: VBViewHolder<ItemAnalyzeHistoryBinding>, item: BaseAnalyzeHistoryBean) {
        holder.vb.tvItemAnalyzeHistoryTitle.text = item.title
        holder.vb.tvItemAnalyzeHistoryTime.text = item.time
    }
}
