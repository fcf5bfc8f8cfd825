/*
 * Binds each TaskAttrsCutBean to a grid cell, putting a fixed label before its name and styling
 * the cell by its isSelect flag. Which item is selected is decided by the dialog that owns the
 * list, not here.
 */
package com.zalnero.geoartery.page.task.taskdialog.taskattrscutdialog

import com.zalnero.base.adapter.BaseBindingAdapter
import com.zalnero.base.base.VBViewHolder
import com.zalnero.geoartery.R
import com.zalnero.geoartery.databinding.ItemDialogAttrsCutBinding

/**
 * @Description:     TaskAttrsCutAdapter
 */
class TaskAttrsCutAdapter : BaseBindingAdapter<ItemDialogAttrsCutBinding, TaskAttrsCutBean>() {
    override fun convert(
        holder: VBViewHolder<ItemDialogAttrsCutBinding>,
        item: TaskAttrsCutBean
    ) = holder.vb.run {

        tvItemDialogAttrsCutName.text = "图斑${item.name}"

        // Both branches set the text colour and the background, so a recycled cell never keeps the
        // look of the item it showed before.
        if (item.isSelect){
            tvItemDialogAttrsCutName.setTextColor(context.getColor(R.color.ga_colorAccent))
            llItemDialogAttrsCut.setBackgroundResource(R.drawable.bg_task_attrs_cut_bule)
        }else{
            tvItemDialogAttrsCutName.setTextColor(context.getColor(R.color.gray33))
            llItemDialogAttrsCut.setBackgroundResource(R.drawable.bg_task_attrs_cut)
        }
    }
}
