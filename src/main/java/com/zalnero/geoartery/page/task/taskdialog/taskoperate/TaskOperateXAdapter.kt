/*
 * Renders each TaskOperateXBean as one line of the shared dictionary row, with per-item colour and
 * weight.
 */
package com.zalnero.geoartery.page.task.taskdialog.taskoperate

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.task.TaskOperateXBean

/**
 * Rows of TaskOperateDialogX: "layer: task number (tag)" in the tag colour; the open task is bold.
 */
class TaskOperateXAdapter : BaseQuickAdapter<TaskOperateXBean, BaseViewHolder>(R.layout.item_dialog_dictionaries) {
    override fun convert(holder: BaseViewHolder, item: TaskOperateXBean) {
        holder.getView<TextView>(R.id.tv).apply {
            text = "${item.layerName}：${item.rwbh}（${item.tag}）"
            // The view's tag keeps the layout's original text colours from the first bind, so a
            // recycled row coloured by an earlier item can still be reset.
            val defaultColors = (tag as? ColorStateList) ?: textColors.also { tag = it }
            // A tagColor such as "#3366FF" is applied; any value Color.parseColor rejects throws
            // inside runCatching and the kept default colours return.
            runCatching { setTextColor(Color.parseColor(item.tagColor)) }.onFailure { setTextColor(defaultColors) }
            paint.isFakeBoldText = item.isTbIn
        }
    }
}
