/*
 * Binds task association beans to historical-overlap rows. Each row shows the labelled number,
 * assign time and project name, a tag label with its background color, and a no-investigation
 * marker.
 */
package com.zalnero.geoartery.page.task.taskhandle.taskhistoricaloverlap

import android.view.View
import com.zalnero.base.adapter.BaseBindingAdapter
import com.zalnero.base.base.VBViewHolder
import com.zalnero.geoartery.bean.task.TaskAssociationBean
import com.zalnero.geoartery.databinding.ItemTaskHistoricalOverlapBinding

class TaskHistoricalOverlapAdapter : BaseBindingAdapter<ItemTaskHistoricalOverlapBinding,
        TaskAssociationBean>() {
    override fun convert(
        holder: VBViewHolder<ItemTaskHistoricalOverlapBinding>,
        item: TaskAssociationBean
    ) {
        holder.vb.apply {
            tvTaskHistoricalOverlapItemNumber.text = "编号："+item.taskNumber
            tvTaskHistoricalOverlapItemAssignTime.text = "分配时间："+item.taskAssignTime
            tvTaskHistoricalOverlapItemLayerName.text = "所属项目："+item.taskLayerName
            lbTaskHistoricalOverlapItemTag.setText(item.taskTag)
                .setBgColor(item.taskTagColor,0f)
            tvTaskHistoricalOverlapItemNoInvestigation.apply {
                // GONE rather than INVISIBLE, so the marker takes no space when the flag is false.
                visibility = if (item.isNoInvestigation) View.VISIBLE else View.GONE
            }
        }
    }
}
