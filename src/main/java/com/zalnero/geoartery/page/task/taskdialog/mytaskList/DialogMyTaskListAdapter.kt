/*
 * Binds each SelectMyTaskBean to one row of the shared dictionary item layout, showing only its
 * title in the tv view.
 */
package com.zalnero.geoartery.page.task.taskdialog.mytaskList

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.task.SelectMyTaskBean

/** Project rows of the new-task dialog. */
class DialogMyTaskListAdapter : BaseQuickAdapter<SelectMyTaskBean, BaseViewHolder>(R.layout.item_dialog_dictionaries) {
    /**
     * Runs on every bind of a recycled holder, so the title is always overwritten.
     */
    override fun convert(holder: BaseViewHolder, item: SelectMyTaskBean) {
        holder.setText(R.id.tv, item.title)
    }
}
