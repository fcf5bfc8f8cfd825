/*
 * Binds each MyTaskBean row of a paged task list to an ItemMyTaskLocalBinding view: it highlights
 * one chosen row and picks which badges, field lines and image to show. The per-layer list of
 * TaskListBean entries is read once, when the adapter is built. convert then walks that list for
 * every row and maps each entry's taskListType, fieldName or aliasName to a view. Callers move the
 * highlight with updateSelectedPosition. mType switches rows between a view-only mode and an
 * editable mode with a checkbox.
 */
package com.zalnero.geoartery.page.task.mytask

import android.net.Uri
import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.module.LoadMoreModule
import com.zalnero.base.adapter.BaseBindingAdapter
import com.zalnero.base.base.VBViewHolder
import com.zalnero.base.util.gone
import com.zalnero.geoartery.AppManager
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.TaskListBean
import com.zalnero.geoartery.bean.task.MyTaskBean
import com.zalnero.geoartery.databinding.ItemMyTaskLocalBinding
import com.zalnero.geoartery.enums.TaskTag
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import com.zalnero.geoartery.util.BusinessTools

class MyTaskItemAdapterV2(val layerName: String, val tableName : String,private val mType: String) :
    BaseBindingAdapter<ItemMyTaskLocalBinding, MyTaskBean>(), LoadMoreModule {

    init {
        addChildClickViewIds(
            R.id.taskEdit, R.id.flTaskCheck, R.id.ivTaskImg, R.id.tvPosition, R.id.taskReturn
        )
        // mapDrawable lives in the companion, so all instances share it; each new adapter writes
        // the same four pairs again. Keys are jkmzt attribute values, and any other value finds no
        // icon.
        mapDrawable["1"] = R.drawable.ic_jkm_red
        mapDrawable["2"] = R.drawable.ic_jkm_yellow
        mapDrawable["3"] = R.drawable.ic_jkm_blue
        mapDrawable["4"] = R.drawable.ic_jkm_green
    }

    companion object {
        private val mapDrawable = hashMapOf<String, Int>()
    }

    /**
     * -1 matches no adapter position, so no row is highlighted until a caller picks one.
     */
    private var mSelectedPosition = -1
    /**
     * Read once from layerName's project config; if the config or its list is absent, the list is
     * empty and rows show no field lines or config-driven badges.
     */
    private var taskListConfig: List<TaskListBean> =
        CurrencyConfigHelper.getProjectConfig(layerName)?.taskListData?.taskList ?: mutableListOf()

    /**
     * Skips the redraw when the position is unchanged; otherwise it rebinds every row, so both the
     * old and new highlighted rows repaint.
     */
    fun updateSelectedPosition(selectPosition: Int) {
        if (mSelectedPosition != selectPosition) {
            mSelectedPosition = selectPosition
            notifyDataSetChanged()
        }
    }

    override fun convert(holder: VBViewHolder<ItemMyTaskLocalBinding>, item: MyTaskBean) {
        val vb = holder.vb
        if (mSelectedPosition == holder.adapterPosition) {
            vb.allItem.setBackgroundResource(R.color.color_FFDFFFFF)
        } else {
            vb.allItem.setBackgroundResource(R.color.white)
        }
        // Shown 1-based, so position 0 displays "1".
        vb.tvPosition.text = "${holder.adapterPosition + 1}"
        val feature = item.featureModel
        // Rows are recycled, so text and optional badges are reset before the config loop, or a
        // row could keep a previous task's badges.
        vb.tvFieldList.text = ""
        //重置
        vb.taskReturn.gone()
        vb.tvLscdtb.gone()
        vb.tvMyTaskRelation.gone()
        vb.taskType.gone()
        vb.ivJkm.gone()
        // Counts appended field lines so only later lines get a leading newline, e.g. "A：x\nB：y".
        var index: Int = 0
        for (mConfig in taskListConfig) {
            // A "return" entry does nothing; the taskReturn badge is driven by the "sjczly" entry
            // instead.
            when (mConfig.taskListType) {
                "return" -> Unit

                "relation" -> {
                    vb.tvMyTaskRelation.gone(
                        !BusinessTools.checkLocalTaskIsRelation(
                            feature.attributes["relationNo"]?.toString(),
                            feature.attributes["geoShowAssociationLabel"]?.toString()
                        )
                    )
                }

                "source" -> {
                    vb.taskType.visibility = View.VISIBLE
                    vb.taskType.text = feature.attributes[mConfig.fieldName]?.toString() ?: ""
                }

                "lscdtb" -> {
                    vb.tvLscdtb.gone(!BusinessTools.checkLocalTaskIsLscdtb(feature.attributes["geolscdtb"]?.toString()))
                }

                "sjczly" -> {
                    val flag =
                        BusinessTools.checkTaskIsReturn(
                            feature.attributes["sjczly"]?.toString(),
                            feature.attributes["thwyyy"]?.toString()
                        )
                    vb.taskReturn.gone(!flag)
                }

                else -> {
                    // An entry with this alias fills taskType like a "source" entry instead of
                    // becoming a field line.
                    if (mConfig.aliasName == "任务来源") {
                        vb.taskType.visibility = View.VISIBLE
                        vb.taskType.text = item.featureModel.attributes[mConfig.fieldName]?.toString() ?: ""
                    } else if (mConfig.fieldName == "jkmzt") {
                        // An absent or unmapped value jumps to the next config entry, leaving
                        // ivJkm hidden from the reset.
                        val drawable = mapDrawable[item.featureModel.attributes[mConfig.fieldName]?.toString()] ?: continue
                        vb.ivJkm.visibility = View.VISIBLE
                        vb.ivJkm.setImageResource(drawable)
                    } else {
                        // Alias, full-width colon, then the value, which is empty when the
                        // attribute is missing.
                        val fieldMsg = mConfig.aliasName + "：" + (item.featureModel.attributes[mConfig.fieldName]?.toString() ?: "")
                        vb.tvFieldList.append(if (index == 0) fieldMsg else "\n$fieldMsg")
                        index++
                    }
                }

            }

        }
        vb.taskCk.isChecked = item.icClick
        val mediaLocalPath = item.mediaLocalPath
        val uri: Uri? = mediaLocalPath?.let { Uri.parse(it) }
        // Only a non-empty path is loaded. Otherwise, any Glide request on this recycled view is
        // cleared before the placeholder is set, so an earlier load cannot replace it.
        if (!mediaLocalPath.isNullOrEmpty() && uri != null)
            Glide.with(context).load(uri)
                .apply(AppManager.taskImageOptions).into(vb.ivTaskImg)
        else {
            Glide.with(context).clear(vb.ivTaskImg)
            vb.ivTaskImg.setImageResource(R.drawable.icon_task_img)
        }
        // TAG_YSB rows get a "查看" button without an icon and no checkbox. Every other mode gets
        // "填报" with the edit icon and a visible checkbox.
        if (mType == TaskTag.TAG_YSB.value) {
            vb.taskEdit.text = "查看"
            vb.taskEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            vb.taskCk.visibility = View.GONE
        } else {
            vb.taskEdit.text = "填报"
            vb.taskEdit.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.icon_edit), null, null, null)
            vb.taskCk.visibility = View.VISIBLE
        }
        // The error label shows only for TAG_YHC rows with a non-empty errorMessage, though its
        // text is always set.
        vb.tvReportError.gone(!(mType == TaskTag.TAG_YHC.value && item.errorMessage.isNotEmpty()))
        vb.tvReportError.text = item.errorMessage
    }
}
