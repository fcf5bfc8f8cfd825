/*
 * Routes a map tap that hit one or more vector elements. A single hit, or a hit on the 耕地地块 layer
 * while creating, goes straight to clickTaskLayer. Otherwise each hit becomes a row in a reused
 * TaskOperateDialogX, whose listener handles the chosen row.
 */
package com.zalnero.geoartery.page.map

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan

import com.zalnero.android.core.ui.VectorElementClickInfo
import com.zalnero.geoartery.bean.task.TaskOperateXBean
import com.zalnero.geoartery.helper.FcsHandleHelper
import com.zalnero.geoartery.manager.ProjectConfigManager
import com.zalnero.geoartery.page.task.taskdialog.taskoperate.TaskOperateDialogX
import com.zalnero.map.bean.FeatureModel
import com.zalnero.map.tool.getMetaDataElementString

fun MainMapFragment.handleVectorElementClick(infos: List<VectorElementClickInfo>) {
    if (infos.size > 1) {
        // Only reached with two or more hits; the first info on that layer wins, and if none
        // matches, control falls through to the chooser.
        if (isCreateTzz) {
            //创建图斑模式下优先选中耕地地块图层
            for (info in infos) {
                if (info.layer.name == "耕地地块") {
                    clickTaskLayer(info.vectorElement, info.layer.name)
                    return
                }
            }
        }
    }
    if (infos.size == 1) {
        val info = infos[0]
        clickTaskLayer(info.vectorElement, info.layer.name)
    } else {
        // One dialog instance is created lazily and kept on the fragment.
        if (taskOperateDialogX == null) {
            taskOperateDialogX = TaskOperateDialogX(requireContext())
        }
        // A dialog already showing blocks rebuilding it on a repeated tap.
        if (taskOperateDialogX!!.isShowing) return
        val listBean: MutableList<TaskOperateXBean> = ArrayList()
        val featureModels: List<FeatureModel?> =
            getTaskAttributeData(taskFragment?.getTaskHandleBean())
        for (entry in infos) {
            var rwbh =
                entry.vectorElement.getMetaDataElementString("rwbh").toString() + ""
            if (rwbh == "null") rwbh = ""
            var tag =
                entry.vectorElement.getMetaDataElementString("TAG").toString() + ""
            if (tag == "null") tag = ""
            var isTbIn = false
            // Marks a row when its rwbh equals the rwbh of the first feature of the current task;
            // an empty feature list leaves every row unmarked.
            if (featureModels.isNotEmpty() && rwbh == "" + featureModels[0]!!.attributes["rwbh"]) isTbIn =
                true
            listBean.add(
                TaskOperateXBean(
                    entry.layer.name,
                    rwbh,
                    tag,
                    FcsHandleHelper.getTagColor(
                        entry.layer.name,
                        ProjectConfigManager.getShowTagValue(tag)
                    ),
                    entry.vectorElement, isTbIn
                )
            )
        }
        val style = "请选择要操作的任务(图斑压盖)"
        val ss: Spannable = SpannableString(style)
        val sizeSpan = RelativeSizeSpan(1f)
        val colorSpan = ForegroundColorSpan(Color.parseColor("#1979F4"))
        // Both spans cover only the text inside the parentheses: the start is one past '(' and the
        // end at ')' is exclusive, so the brackets keep the default style.
        ss.setSpan(
            sizeSpan,
            style.indexOf("(") + 1,
            style.indexOf(")"),
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(
            colorSpan,
            style.indexOf("(") + 1,
            style.indexOf(")"),
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        taskOperateDialogX!!.setDialogTitle(ss).setData(listBean)
            .setOnTaskOperateDialogXListener(MainMapTaskOperateListener(this)).show()
    }

}
