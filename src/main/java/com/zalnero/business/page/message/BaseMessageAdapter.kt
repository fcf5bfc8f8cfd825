/*
 * Fills one message row from a BaseMessageBean. The title is taskNumber and the time is pushTime.
 * The content line shows a prefixed return reason when taskRemark has text, otherwise taskName.
 * The "new" badge shows only when type is "NewTask". The type label comes from taskDataSource.
 */
package com.zalnero.business.page.message

import android.view.View
import com.zalnero.base.adapter.BaseBindingAdapter
import com.zalnero.base.base.VBViewHolder
import com.zalnero.base.bean.BaseMessageBean
import com.zalnero.business.databinding.ItemMessageListBinding

class BaseMessageAdapter : BaseBindingAdapter<ItemMessageListBinding, BaseMessageBean>() {

    override fun convert(holder: VBViewHolder<ItemMessageListBinding>, item: BaseMessageBean) {

        holder.vb.apply {

            tvItemMessageTitle.text = item.taskNumber

            // A null or empty taskRemark falls back to taskName.
            tvItemMessageContent.text =
                if (item.taskRemark?.isNotEmpty() == true){
                    "退回原因: ${item.let { it.taskRemark }}"
                }else{
                    item.let { it.taskName }
                }

            tvItemMessageTime.text = item.pushTime

            // Any type other than "NewTask" hides the badge with GONE, so it takes no space in the
            // layout.
            if (item.type.equals("NewTask")){
                tvItemMessageNew.visibility = View.VISIBLE
            }else{
                tvItemMessageNew.visibility = View.GONE
            }

            // Only these three sources set a type label; any other value clears the text.
            when(item.taskDataSource){
                "PatrolFind" ->  tvItemMessageType.text = "巡查发现"
                "AI" ->  tvItemMessageType.text = "AI预警"
                "WebAssign" ->  tvItemMessageType.text = "新增线索"
                else ->  tvItemMessageType.text = ""
            }

        }
    }
}
