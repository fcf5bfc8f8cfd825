/*
 * Binds each TaskMoreSelectBean to a checkbox row. A row tap flips the bean's isSelect and the
 * checkbox in place without notifying the adapter, so the beans themselves hold the selection the
 * dialog reads.
 */
package com.zalnero.geoartery.page.task.taskdialog.taskmoreselect

import com.zalnero.base.adapter.BaseBindingAdapter
import com.zalnero.base.base.VBViewHolder
import com.zalnero.geoartery.databinding.ItemDialogTaskMoreSelectBinding

class TaskMoreSelectAdapter : BaseBindingAdapter<ItemDialogTaskMoreSelectBinding, TaskMoreSelectBean>() {

    override fun convert(
        holder: VBViewHolder<ItemDialogTaskMoreSelectBinding>,
        item: TaskMoreSelectBean
    ) {
        holder.vb.cBSelect.isChecked = item.isSelect
        holder.vb.tvContent.text = item.selectName
        holder.vb.llItem.setOnClickListener {
            item.isSelect = !item.isSelect
            holder.vb.cBSelect.isChecked = item.isSelect
        }
    }
}
