/*
 * Fills each row of the associated-task list from a TaskAssociationBean. It shows three labelled
 * text lines for the number, assignment time and project, plus a tag label whose text and
 * background colour both come from the bean.
 */
package com.zalnero.geoartery.page.task.taskhandle.taskassociation

import com.zalnero.base.adapter.BaseBindingAdapter
import com.zalnero.base.base.VBViewHolder
import com.zalnero.geoartery.bean.task.TaskAssociationBean
import com.zalnero.geoartery.databinding.ItemTaskAssociationBinding

/**
 * 关联任务
 *
 */
class TaskAssociationAdapter : BaseBindingAdapter<ItemTaskAssociationBinding, TaskAssociationBean>() {

    /**
     * Runs for every row the base adapter binds, and writes straight into that row's view binding.
     */
    override fun convert(holder: VBViewHolder<ItemTaskAssociationBinding>, item: TaskAssociationBean) {
        with(holder.vb) {
            //编号：
            tvTaskAssociationItemNumber.text = ("编号：" + item.taskNumber)
            //分配时间：
            tvTaskAssociationItemAssignTime.text = ("分配时间：" + item.taskAssignTime)
            //所属项目
            tvTaskAssociationItemLayerName.text = ("所属项目：" + item.taskLayerName)
            //标签
            lbTaskAssociationItemTag.setText(item.taskTag).setBgColor(item.taskTagColor, 0f)
        }
    }
}
