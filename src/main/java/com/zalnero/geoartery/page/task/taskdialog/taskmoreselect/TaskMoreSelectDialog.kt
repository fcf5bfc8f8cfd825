/*
 * Builds a multi-select list from dictionary entries and prechecks each entry whose id or alias
 * appears in the "|%|"-joined content string. Confirm joins the checked names and ids with "|%|"
 * and passes them to the listener. Clear passes two empty strings, and cancel only closes the
 * dialog.
 */
package com.zalnero.geoartery.page.task.taskdialog.taskmoreselect

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalnero.geoartery.bean.DictionariesMapData
import com.zalnero.geoartery.databinding.DialogTaskMoreSelectBinding
import java.util.ArrayList

class TaskMoreSelectDialog(
    context: Context,
    themeResId: Int,
    content: String,
    list: MutableList<DictionariesMapData> = arrayListOf(),
    listener: OnSelectItemListener
) :
    Dialog(context, themeResId) {

    // 视图绑定
    val binding: DialogTaskMoreSelectBinding
    private val mAdapter: TaskMoreSelectAdapter

    init {
        binding = DialogTaskMoreSelectBinding.inflate(LayoutInflater.from(context))
        mAdapter = TaskMoreSelectAdapter()
        binding.apply {
            rvList.layoutManager = LinearLayoutManager(context)
            rvList.adapter = mAdapter
        }
        // Each entry becomes one bean that keeps the list order, with isSelect starting as the
        // precheck result.
        val newTaskMoreSelectBeanList = ArrayList<TaskMoreSelectBean>()
        for (dictionariesMapData in list) {
            var select = false
            // Splits the content on "|%|" and matches whole entries only, so content "12"
            // preselects "12" but not "1".
            val contentParts = content.split("|%|")
            if (contentParts.contains(dictionariesMapData.id) || contentParts.contains(dictionariesMapData.alias)) {
                select = true
            }
            val taskMoreSelectBean =
                TaskMoreSelectBean(dictionariesMapData.id, dictionariesMapData.alias, select)
            newTaskMoreSelectBeanList.add(taskMoreSelectBean)
        }
        mAdapter.setNewInstance(newTaskMoreSelectBeanList)
        binding.tvSure.setOnClickListener {
            dismiss()
            val selectItemNameStringBuilder = java.lang.StringBuilder()
            val selectItemIdStringBuilder = java.lang.StringBuilder()
            var selectItemName: String
            var selectItemId: String
            // Each checked bean appends its value plus a trailing separator, so names "a" and "b"
            // build "a|%|b|%|".
            mAdapter.data.forEach {
                if (it.isSelect) {
                    selectItemNameStringBuilder.append(it.selectName+"|%|")
                    selectItemIdStringBuilder.append(it.selectId+"|%|")
                }
            }

            // If nothing is checked, confirm only closes the dialog and the listener is not
            // called, unlike clear.
            if (selectItemNameStringBuilder.isNotEmpty() && selectItemIdStringBuilder.isNotEmpty()) {
                // Cutting the last 3 characters removes the final "|%|", which turns "a|%|b|%|"
                // into "a|%|b".
                selectItemName = selectItemNameStringBuilder.substring(
                    0,
                    selectItemNameStringBuilder.toString().length-3
                )
                selectItemId =
                    selectItemIdStringBuilder.substring(0, selectItemIdStringBuilder.toString().length-3)

                // The id string is passed first and the name string second, which matches the
                // callBack(id, alias) order.
                listener.callBack(selectItemId, selectItemName)
            }
        }
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        // Calling back with two empty strings lets the caller clear the field, while cancel leaves
        // it unchanged.
        binding.tvEmpty.setOnClickListener {
            listener.callBack("", "")
            dismiss()
        }
        // The content view is set after the adapter and click handlers are wired up, so the dialog
        // shows a fully bound view.
        setContentView(binding.root)
    }

    /**
     * 声明一个监听返回的Information
     */
    interface OnSelectItemListener {
        fun callBack(id: String, alias: String)
    }
}
