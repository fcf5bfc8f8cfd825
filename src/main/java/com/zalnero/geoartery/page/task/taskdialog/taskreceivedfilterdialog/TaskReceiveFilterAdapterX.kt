/*
 * Binds one filter row per TaskSearchBean and writes the user's choice back into that bean's
 * value, so the list data carries the current filter. A row with no dicName and a searchType other
 * than "time" gets an editable field. Other rows show a text view that opens a picker when
 * clicked: a time range, tree dictionary, multi-select or single-select dictionary, chosen by
 * searchType, dictionariesType and isManySelect. The field's TextWatcher is kept in the view's tag
 * so that a recycled holder drops the previous row's watcher before a new one is added.
 */
package com.zalnero.geoartery.page.task.taskdialog.taskreceivedfilterdialog

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.zalnero.base.adapter.BaseBindingAdapter
import com.zalnero.base.base.VBViewHolder
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.TaskSearchBean
import com.zalnero.geoartery.databinding.ItemDialogTaskReceivedFilterBinding
import com.zalnero.geoartery.dictionaries.DictionariesDialog
import com.zalnero.geoartery.dictionaries.treedictionaries.DictionariesTreeDialog
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import com.zalnero.geoartery.page.task.taskdialog.taskmoreselect.TaskMoreSelectDialog
import com.zalnero.geoartery.page.task.taskdialog.taskreceivedfiltertimedialog.TaskReceivedFilterTimeDialog

/**
 * 待接收任务过滤条件 adapter
 */
class TaskReceiveFilterAdapterX(val activity: AppCompatActivity) : BaseBindingAdapter<ItemDialogTaskReceivedFilterBinding, TaskSearchBean>() {
    override fun convert(holder: VBViewHolder<ItemDialogTaskReceivedFilterBinding>, item: TaskSearchBean) {
        val vb = holder.vb
        (vb.etItemDialogTaskReceivedFilterContent.tag as? TextWatcher)?.let { vb.etItemDialogTaskReceivedFilterContent.removeTextChangedListener(it) }
        vb.tvItemDialogTaskReceivedFilterName.text = item.aliasName

        // Free text is used only when there is no dictionary and the row is not a time filter. For
        // example, dicName null with searchType "text" gives the EditText, while dicName "status"
        // gives the clickable text view.
        if (item.dicName.isNullOrEmpty() && item.searchType != "time") {
            vb.tvItemDialogTaskReceivedFilterContent.visibility = View.GONE
            vb.etItemDialogTaskReceivedFilterContent.visibility = View.VISIBLE
            vb.etItemDialogTaskReceivedFilterContent.hint = item.hintText
            vb.etItemDialogTaskReceivedFilterContent.setText(if (item.value.isNullOrBlank()) "" else item.value)
        } else {
            vb.etItemDialogTaskReceivedFilterContent.visibility = View.GONE
            vb.tvItemDialogTaskReceivedFilterContent.visibility = View.VISIBLE
            // With no value, the hint itself is put in as text, so the view's text is not always a
            // selected value.
            vb.tvItemDialogTaskReceivedFilterContent.text = if (item.value.isNullOrBlank()) item.hintText else item.value
        }

        vb.tvItemDialogTaskReceivedFilterContent.setOnClickListener {
            if (item.searchType == "time") {
                var startTime = ""
                var endTime = ""
                // A time value is stored as "start,end", so "A 08:00,B 09:00" yields startTime "A
                // 08:00" and endTime "B 09:00". Without a comma, both stay empty and the dialog
                // opens with no preset range.
                if (!item.value.isNullOrEmpty() && item.value!!.contains(",")) {
                    startTime = item.value!!.split(",")[0]
                    endTime = item.value!!.split(",")[1]
                }

                val timeDialog = TaskReceivedFilterTimeDialog(startTime, endTime)
                timeDialog.setTaskFilterListener(object : TaskReceivedFilterTimeDialog.TaskFilterListener {
                    override fun callBack(s_time: String, e_time: String) {
                        // The range is stored only when both ends are non-empty; otherwise the
                        // value and label are cleared. The label keeps the part of each time
                        // before its first space: "A 08:00" to "A 18:00" shows "A", while "A
                        // 08:00" to "B 09:00" shows "A ~ B".
                        if (s_time.isNotEmpty() && e_time.isNotEmpty()) {
                            item.value = "$s_time,$e_time"
                            val startTimeStr = s_time.split(" ")[0]
                            val endTimeStr = e_time.split(" ")[0]
                            val timeText = if (startTimeStr == endTimeStr) startTimeStr else "$startTimeStr ~ $endTimeStr"
                            vb.tvItemDialogTaskReceivedFilterContent.text = timeText
                        } else {
                            item.value = ""
                            vb.tvItemDialogTaskReceivedFilterContent.text = ""
                        }
                    }
                })
                timeDialog.show(activity.supportFragmentManager, "")
            } else {
                // The tree picker gets only the dictionary name. The other two pickers also
                // receive the current value and the entries from
                // CurrencyConfigHelper.getDictionariesList.
                if (item.dictionariesType == "树形字典") {
                    val treeDialog = DictionariesTreeDialog(context, R.style.CustomDialog, item.dicName ?: "", object : DictionariesTreeDialog.OnItemClickListener {
                        override fun onCallBack(id: String, alias: String) {
                            if (id.isEmpty() && alias.isEmpty()) {
                                vb.tvItemDialogTaskReceivedFilterContent.text = ""
                                item.value = ""
                            } else {
                                // An empty id together with an empty alias means the selection was
                                // cleared. Otherwise dicNameShowType "键" shows the id and any
                                // other value shows the alias, and item.value is copied from the
                                // view text so both match.
                                vb.tvItemDialogTaskReceivedFilterContent.text = if (item.dicNameShowType == "键") id else alias
                                item.value = vb.tvItemDialogTaskReceivedFilterContent.text.toString()
                            }
                        }
                    })
                    treeDialog.show()
                } else {
                    // isManySelect decides between the multi-select dialog and the single-choice
                    // dictionary dialog, which are both given the same current value and entries.
                    if (item.isManySelect) {
                        val multidialog = TaskMoreSelectDialog(context, R.style.CustomDialog, item.value ?: "", CurrencyConfigHelper.getDictionariesList(item.dicName ?: ""), object : TaskMoreSelectDialog.OnSelectItemListener {
                            override fun callBack(id: String, alias: String) {
                                if (id.isEmpty() && alias.isEmpty()) {
                                    vb.tvItemDialogTaskReceivedFilterContent.text = ""
                                    item.value = ""
                                } else {
                                    vb.tvItemDialogTaskReceivedFilterContent.text = if (item.dicNameShowType == "键") id else alias
                                    item.value = vb.tvItemDialogTaskReceivedFilterContent.text.toString()
                                }
                            }
                        })
                        multidialog.show()
                    } else {
                        val dialog = DictionariesDialog(context, R.style.CustomDialog, item.value ?: "", CurrencyConfigHelper.getDictionariesList(item.dicName ?: ""), object : DictionariesDialog.OnSelectItemListener {
                            override fun callBack(id: String, alias: String) {
                                if (id.isEmpty() && alias.isEmpty()) {
                                    vb.tvItemDialogTaskReceivedFilterContent.text = ""
                                    item.value = ""
                                } else {
                                    vb.tvItemDialogTaskReceivedFilterContent.text = if (item.dicNameShowType == "键") id else alias
                                    item.value = vb.tvItemDialogTaskReceivedFilterContent.text.toString()
                                }
                            }
                        })
                        dialog.show()
                    }
                }
            }
        }

        vb.ivItemDialogTaskReceivedFilterClose.setOnClickListener {
            // The value is cleared here directly because the watcher ignores empty text, so the
            // setText("") below would not reset it.
            item.value = ""
            if (vb.etItemDialogTaskReceivedFilterContent.visibility == View.VISIBLE) {
                vb.etItemDialogTaskReceivedFilterContent.setText("")
                vb.etItemDialogTaskReceivedFilterContent.isFocusable = true
                vb.etItemDialogTaskReceivedFilterContent.isFocusableInTouchMode = true
            }
            if (vb.tvItemDialogTaskReceivedFilterContent.visibility == View.VISIBLE) {
                // The text-view row goes back to showing its hint, as it does when bound with no
                // value.
                vb.tvItemDialogTaskReceivedFilterContent.text = item.hintText
            }
        }

        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Only non-empty text is written, trimmed, so emptying the field by hand leaves
                // item.value unchanged.
                if (!s.isNullOrEmpty()) {
                    item.value = s.toString().trim()
                }
            }
        }
        vb.etItemDialogTaskReceivedFilterContent.addTextChangedListener(watcher)
        // Stored so that the next convert on this holder can find and remove this watcher.
        vb.etItemDialogTaskReceivedFilterContent.tag = watcher
    }
}
