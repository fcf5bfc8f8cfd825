/*
 * Shows a centered dialog that lists task relation items through TaskRelationDataAdapter, with two
 * close controls and a receive control. The constructor does all the setup. It inflates the
 * binding, sizes the window, wires the RecyclerView and fills it with the list that the adapter's
 * getRelationData builds from dataList. The receive control calls the caller's
 * OnReceiveClickListener before it dismisses.
 */
package com.zalnero.geoartery.page.task.taskdialog.taskrelationdialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ScreenUtils
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.task.TaskRelationResultItem
import com.zalnero.geoartery.databinding.DialogTaskRelationBinding

class TaskRelationDataDialog(
    context: Context,
    dataList: List<TaskRelationResultItem>,
    listener: OnReceiveClickListener
) : Dialog(context) {
    private lateinit var mTaskRelationDataAdapter: TaskRelationDataAdapter
    private var mOnReceiveClickListener: OnReceiveClickListener

    init {
        mOnReceiveClickListener = listener
        window?.setGravity(Gravity.CENTER)
        val mBinding = DialogTaskRelationBinding.inflate(LayoutInflater.from(context))
        setContentView(mBinding.root)
        // Width is 70% of the app screen width, truncated to an int, so a 1080 px screen gives 756
        // px; the height wraps the content.
        window?.setLayout((ScreenUtils.getAppScreenWidth() * 0.7).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(R.color.transparent)
        window?.setWindowAnimations(R.style.Dialog_Msg)

        mTaskRelationDataAdapter = TaskRelationDataAdapter()
        mBinding.rvDialogTaskRelation.apply {
            layoutManager = LinearLayoutManager(this.context)
            adapter = mTaskRelationDataAdapter
        }
        mTaskRelationDataAdapter.setList(mTaskRelationDataAdapter.getRelationData(dataList))

        mBinding.tvDialogTaskRelationClose.setOnClickListener {
            dismiss()
        }
        mBinding.ivDialogTaskRelationClose.setOnClickListener {
            dismiss()
        }
        // The callback takes no data and runs before dismiss, so it fires while the dialog is
        // still showing.
        mBinding.tvDialogTaskRelationReceive.setOnClickListener {
            mOnReceiveClickListener.receiveData()
            dismiss()
        }

        // Touches outside no longer close the dialog, but setCancelable is never called, so the
        // back key can still cancel it.
        setCanceledOnTouchOutside(false)
    }

    interface OnReceiveClickListener {
        fun receiveData()
    }
}
