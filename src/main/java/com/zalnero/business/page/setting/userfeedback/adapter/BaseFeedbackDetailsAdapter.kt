/*
 * Binds one feedback record to a list row: a 1-based row number, the title, content and creator
 * with fixed text prefixes, the time as given, and a status label chosen from the record's report
 * and reply flags.
 */
package com.zalnero.business.page.setting.userfeedback.adapter

import com.zalnero.base.adapter.BaseBindingAdapter
import com.zalnero.base.base.VBViewHolder
import com.zalnero.business.bean.BaseFeedbackDetailsBean
import com.zalnero.business.databinding.ItemBaseUserFeedBackDetailsListBinding

class BaseFeedbackDetailsAdapter : BaseBindingAdapter<ItemBaseUserFeedBackDetailsListBinding, BaseFeedbackDetailsBean>() {
    override fun convert(holder: VBViewHolder<ItemBaseUserFeedBackDetailsListBinding>, item: BaseFeedbackDetailsBean) {
        val vb = holder.vb
        // adapterPosition is 0-based and is read when the row is bound, so the first row shows 1.
        vb.tvItemFeedbackDetailsPosition.text = (holder.adapterPosition + 1).toString()
        vb.tvItemFeedbackDetailsTitle.text = "标题：${item.title}"
        vb.tvItemFeedbackDetailsContent.text = "内容：${item.content}"
        vb.tvItemFeedbackDetailsTime.text = item.time
        vb.tvItemFeedbackDetailsUserName.text = "创建者：${item.userName}"
        // The reply flag only counts once report is true; an unreported record shows the
        // not-submitted label whatever reply holds.
        val lableStr = (if (item.report) {
            if (item.reply) "已回复" else "未回复"
        } else "未提交")
        vb.lvItemFeedbackDetailsLabel.text = lableStr

    }
}
