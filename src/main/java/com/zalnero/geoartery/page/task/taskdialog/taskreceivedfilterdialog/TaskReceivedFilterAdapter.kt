/*
 * Binds each search condition row of a filter list and routes user input back into that row's
 * TaskSearchBean. Each row shows either an editable field or a tappable text. A "time" row opens a
 * range dialog, and a row with a dictionary name opens one of three picker dialogs. Values are
 * written straight into the item, so the list's data holds the current filter state. Because row
 * views are recycled, the text watcher is kept in the field's tag and detached at the start of
 * each bind.
 */
package com.zalnero.geoartery.page.task.taskdialog.taskreceivedfilterdialog

import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.zalnero.base.adapter.BaseBindingAdapter
import com.zalnero.base.base.VBViewHolder
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.TaskSearchBean
import com.zalnero.geoartery.databinding.ItemTaskReceivedFilterDialogBinding
import com.zalnero.geoartery.dictionaries.DictionariesDialog
import com.zalnero.geoartery.dictionaries.treedictionaries.DictionariesTreeDialog
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import com.zalnero.geoartery.page.task.taskdialog.taskmoreselect.TaskMoreSelectDialog
import com.zalnero.geoartery.page.task.taskdialog.taskreceivedfiltertimedialog.TaskReceivedFilterTimeDialog

class TaskReceivedFilterAdapter(val activity: AppCompatActivity) :
    BaseBindingAdapter<ItemTaskReceivedFilterDialogBinding, TaskSearchBean>() {
    override fun convert(
        holder: VBViewHolder<ItemTaskReceivedFilterDialogBinding>,
        item: TaskSearchBean
    ) {
        (holder.vb.editContent.tag as? TextWatcher)?.let { holder.vb.editContent.removeTextChangedListener(it) }

        holder.vb.tvName.text = item.aliasName + ":"
        holder.vb.tvContent.hint = item.hintText
        holder.vb.editContent.hint = item.hintText

        //设置字典类型下拉数据上次查询值
        if (!item.value.isNullOrEmpty()) {
            // For a dictionary row, the stored value is converted by the helper into the form
            // selected by dicNameShowType; other rows show the raw value.
            val showText =

                if (!item.dicName.isNullOrEmpty() ) {
                    CurrencyConfigHelper.getDictionariesTreeKeyOrValue(item.dicName!!,item.value ?: "",item.dicNameShowType)
                }else {
                    item.value ?:""
                }

            holder.vb.tvContent.text = showText
            // The raw value is set even when this field will be hidden; no watcher is attached
            // yet, so this does not write back.
            holder.vb.editContent.setText(item.value)
        } else {
            // Clear leftovers from a recycled view when this item has no value.
            holder.vb.tvContent.text = ""
            holder.vb.editContent.setText("")
        }

        //点击清空下拉选择
        holder.vb.ivClearSelect.setOnClickListener {
            // Reset the item directly, because ContentTextWatcher ignores empty text and would not
            // clear it when the field is emptied.
            item.value = ""
            if (holder.vb.editContent.visibility == View.VISIBLE) {
                holder.vb.editContent.setText("")
            }

            if (holder.vb.tvContent.visibility == View.VISIBLE) {
                holder.vb.tvContent.text = ""
            }
        }

        //注册时间筛选
        if (item.searchType == "time") {
            holder.vb.editContent.visibility = View.GONE
            holder.vb.tvContent.visibility = View.VISIBLE
            var startTime = ""//开始时间
            var endTime = ""//结束时间
            // A time value is stored as "start,end"; for "A,B" startTime is "A" and endTime is
            // "B", and any pieces after the second are ignored.
            if (!item.value.isNullOrEmpty() && item.value!!.contains(",")) {
                val params = item.value!!.split(",")
                startTime = params[0]
                endTime = params[1]
            }
            // A new dialog is built on each bind, preset with the current range; its result goes
            // through TaskTimeFilterListener to this item and holder.
            val taskReceivedFilterTimeDialog =
                TaskReceivedFilterTimeDialog(startTime, endTime)
            taskReceivedFilterTimeDialog.setTaskFilterListener(
                TaskTimeFilterListener(item, holder)
            )

            holder.vb.tvContent.setOnClickListener {
                taskReceivedFilterTimeDialog.show(activity.supportFragmentManager, "")
            }

        } else { //输入框方式
            holder.vb.tvContent.visibility = View.GONE
            holder.vb.editContent.visibility = View.VISIBLE
            holder.vb.editContent.hint = item.hintText

            // Enter moves focus to the next input instead of finishing.
            holder.vb.editContent.imeOptions = EditorInfo.IME_ACTION_NEXT//回车自动跳转到下一个控件
        }
        // Checked after the time branch, so a dictionary row always ends up with the text view
        // visible and the dictionary click handler, whatever its searchType.
        if (!item.dicName.isNullOrEmpty() ) { //字典下拉框方式
            holder.vb.editContent.visibility = View.GONE
            holder.vb.tvContent.visibility = View.VISIBLE

            holder.vb.tvContent.setOnClickListener {
               dicContentClickListener(item,holder.vb.tvContent)
            }
        }


        // Attached last so that the setText calls above never trigger it, and stored in the tag so
        // the next bind can remove it.
        val watcher = ContentTextWatcher(item)
        holder.vb.editContent.addTextChangedListener(watcher)
        holder.vb.editContent.tag = watcher
    }

    /**
     * 字典下拉数据点击事件
     */
    private fun dicContentClickListener(item: TaskSearchBean, tvContent: TextView) {

        // One result handler shared by all three dialog kinds, so each of them writes back the
        // same way.
        val dicResultCallBack = { id: String, alias: String ->
            handleDictionariesResult(item, id, alias, tvContent)
        }

        // A tree dictionary takes precedence; otherwise isManySelect chooses the multi-select
        // dialog over the single-choice search dialog.
        if (item.dictionariesType == "树形字典") {   //树形
            DictionariesTreeDialog(
                context, R.style.CustomDialog,
                item.dicName ?: "",
                object : DictionariesTreeDialog.OnItemClickListener {
                    override fun onCallBack(id: String, alias: String) {
                        dicResultCallBack(id, alias)
                    }
                }).show()
        } else if (item.isManySelect) {
            //多选字典表
            val dialog = TaskMoreSelectDialog(
                context,
                R.style.CustomDialog,
                item.value ?: "",
                CurrencyConfigHelper.getDictionariesList(item.dicName ?: ""),
                object : TaskMoreSelectDialog.OnSelectItemListener {
                    override fun callBack(id: String, alias: String) {
                        dicResultCallBack(id, alias)
                    }

                })
            dialog.show()

        } else {
            //原字典搜索弹窗
            val dialog = DictionariesDialog(
                context, R.style.CustomDialog,
                item.value ?: "",
                CurrencyConfigHelper.getDictionariesList(item.dicName ?: ""),
                object : DictionariesDialog.OnSelectItemListener {
                    override fun callBack(id: String, alias: String) {
                        dicResultCallBack(id, alias)
                    }
                })
            dialog.show()
        }
    }

    private fun handleDictionariesResult(
        item: TaskSearchBean,
        id: String,
        alias: String,
        text: TextView
    ) {

        // A callback with both parts empty clears the selection.
        if (id.isEmpty() && alias.isEmpty()) {
            text.text = ""
            item.value = ""
            return
        }

        // Display and stored value can differ: with id "01", alias "North", show type "值" and
        // another report type, the view shows North and the item stores 01.
        text.text = if (item.dicNameShowType == "值") alias else id
        item.value = if (item.dicNameReportType == "值") alias else id

    }

}
