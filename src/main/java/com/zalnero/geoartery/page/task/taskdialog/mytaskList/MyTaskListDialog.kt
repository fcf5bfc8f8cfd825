/*
 * Builds a cancelable dialog whose content is a vertical list backed by one adapter, all set up in
 * the initializer. Callers reach the list through the public binding and adapter fields, which are
 * ready as soon as construction returns.
 */
package com.zalnero.geoartery.page.task.taskdialog.mytaskList

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalnero.geoartery.databinding.DialogMyTaskListBinding

class MyTaskListDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    lateinit var binding: DialogMyTaskListBinding

    lateinit var mDialogMyTaskListAdapter: DialogMyTaskListAdapter

    init {
        binding = DialogMyTaskListBinding.inflate(LayoutInflater.from(context))

        mDialogMyTaskListAdapter = DialogMyTaskListAdapter()
        binding.rvList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mDialogMyTaskListAdapter
        }
        setCanceledOnTouchOutside(true) // Touch outside the Dialog to disappear

        setCancelable(true)

        setContentView(binding.root)
    }
}
