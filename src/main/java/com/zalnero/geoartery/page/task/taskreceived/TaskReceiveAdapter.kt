/*
 * Binds each task row, a map from field name to value, into ItemTaskReceiveBinding, using the task
 * list configuration of the layer given at construction to decide which badges and text lines
 * appear. The adapter holds the selected row index; updateSelectedPosition changes it and rebinds
 * every row so that convert paints one highlighted background. On each bind, convert first hides
 * the badges and clears the field text, then walks the configuration in order, and each entry's
 * type or field decides whether it sets a badge, the source label, the jkm icon or an appended
 * alias line. It ends by loading the photo through Glide and setting the check box.
 */
package com.zalnero.geoartery.page.task.taskreceived

import android.view.View

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.module.LoadMoreModule
import com.zalnero.base.adapter.BaseBindingAdapter
import com.zalnero.base.base.VBViewHolder
import com.zalnero.base.util.gone
import com.zalnero.geoartery.AppManager
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.TaskListBean
import com.zalnero.geoartery.databinding.ItemTaskReceiveBinding
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import com.zalnero.geoartery.http.UrlConstants
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.geoartery.util.BusinessTools

import java.util.ArrayList
import java.util.HashMap

class TaskReceiveAdapter(val layerName: String, val tableName: String) :
    BaseBindingAdapter<ItemTaskReceiveBinding, MutableMap<String, Any>>(), LoadMoreModule {
    /**
     * Holds -1 until a row is selected, so no row is highlighted at first.
     */
    private var mSelectedPosition = -1
    private var taskListConfig: List<TaskListBean>

    init {
        // A missing configuration gives an empty list; convert then fills only the position, the
        // photo and the check box.
        this.taskListConfig =
            CurrencyConfigHelper.getProjectConfig(this.layerName)?.taskListData?.taskList
                ?: ArrayList()
        // The map is shared in the companion and refilled by every instance with the same keys and
        // ids, so later inserts overwrite with equal values.
        mapDrawable["1"] = R.drawable.ic_jkm_red
        mapDrawable["2"] = R.drawable.ic_jkm_yellow
        mapDrawable["3"] = R.drawable.ic_jkm_blue
        mapDrawable["4"] = R.drawable.ic_jkm_green
    }

    companion object {
        private val mapDrawable = HashMap<String, Int>()
    }

    fun updateSelectedPosition(selectPosition: Int) {
        // Nothing happens for a repeat selection; moving from 2 to 5 rebinds all rows, so row 2
        // goes back to white and row 5 gets the highlight.
        if (mSelectedPosition != selectPosition) {
            mSelectedPosition = selectPosition
            notifyDataSetChanged()
        }
    }


    override fun convert(holder: VBViewHolder<ItemTaskReceiveBinding>, item: MutableMap<String, Any>) {
        with(holder.vb) {
            if (mSelectedPosition == holder.adapterPosition) {
                allItem.setBackgroundResource(R.color.color_FFDFFFFF)
            } else {
                allItem.setBackgroundResource(R.color.white)
            }

            // Numbering starts at 1: adapter position 0 shows "1".
            tvPosition.text = (holder.adapterPosition + 1).toString()
            // Rows are reused, so these are reset on every bind and only matching configuration
            // entries show them again.
            this.taskReturn.visibility = View.GONE
            this.taskType.visibility = View.GONE
            this.taskRelation.visibility = View.GONE
            this.taskLscdtb.visibility = View.GONE
            var imageUrl = ""
            this.tvFieldList.text = ""
            // Counts the lines appended so far, so a newline goes only between lines.
            var count = 0
            this@TaskReceiveAdapter.taskListConfig.forEach {
                when (it.taskListType) {
                    "return" -> {

                    }
                    "relation" -> {
                        taskRelation.gone(
                            BusinessTools.checkTaskIsRelation(
                                item["isrelation"]?.toString()
                            )
                        )
                    }
                    "lscdtb" -> {
                        taskLscdtb.gone(
                            BusinessTools.checkTaskIsLscdtb(
                                item["geoislscdtb"]?.toString()
                            )
                        )
                    }
                    "source" -> {
                        taskType.visibility = View.VISIBLE
                        // A missing field leaves the label empty rather than showing "null".
                        taskType.text = item[it.fieldName]?.toString() ?: ""
                    }
                    "sjczly" -> {
                        val taskIsReturn = BusinessTools.checkTaskIsReturn(
                            item["sjczly"]?.toString(),
                            item["thwyyy"]?.toString()
                        )
                        taskReturn.gone(!taskIsReturn)
                    }
                    else -> {

                        // An entry with this alias fills the source label just as the "source"
                        // type does.
                        if (it.aliasName == "任务来源") {
                            taskType.visibility = View.VISIBLE
                            taskType.text = item[it.fieldName]?.toString() ?: ""
                        } else {
                            if (it.fieldName == "jkmzt") {
                                ivJkm.visibility = View.VISIBLE
                                // the field value ("1".."4") selects the icon
                                val integer = mapDrawable[item[it.fieldName].toString()] ?: run {
                                    // An unmapped value such as "5" clears the icon;
                                    // return@forEach ends only this entry's lambda and moves on to
                                    // the next entry, like continue.
                                    ivJkm.setImageDrawable(null)
                                    return@forEach
                                }
                                ivJkm.setImageResource(integer)
                                return@forEach
                            } else {
                                // For entries A→"x" and B missing, the text becomes "A：x\nB：".
                                tvFieldList.append("${if (count != 0) "\n" else ""}${it.aliasName}：${item[it.fieldName] ?: ""}")
                                count++
                            }
                        }
                    }
                }
            }
            // isEmpty() == false holds only for a present, non-empty zpfjId, so a missing key or
            // an empty string leaves imageUrl empty.
            if (item["zpfjId"]?.toString()?.isEmpty() == false) {
                // The photo URL combines the attachment id, this adapter's table name and the
                // current user token.
                imageUrl = UrlConstants.getImageUrl2(
                    item["zpfjId"].toString(),
                    this@TaskReceiveAdapter.tableName,
                    UserManager.getUserToken()
                )
            }
            // The load runs on every bind with the options shared from AppManager, whether or not
            // a URL was built.
            Glide.with(context)
                .load(imageUrl)
                .apply(AppManager.taskImageOptions)
                .into(imageLeft)
            // A value that is present is cast to Boolean, and a missing key leaves the box
            // unchecked.
            this.taskCk.isChecked = if (item["click"] != null) item["click"] as Boolean else false
        }
    }
}
