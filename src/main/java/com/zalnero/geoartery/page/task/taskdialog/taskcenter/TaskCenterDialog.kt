/*
 * Shows a bottom-anchored, full-screen dialog that lists one task-center row per layer in a
 * RecyclerView. The caller sets a listener, fills the list with updateData, and then merges counts
 * into the existing rows by layerName with the two update methods. Most row taps dismiss the
 * dialog and pass that row's TaskCenterBean to the listener. The sync button instead asks for
 * confirmation and then starts a TaskSyncHelper sync for that row's table and layer.
 */
package com.zalnero.geoartery.page.task.taskdialog.taskcenter

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.task.TaskCenterAlreadyReceiveNumberData
import com.zalnero.geoartery.bean.task.TaskCenterBean
import com.zalnero.geoartery.bean.task.TaskCenterNoReceiveNumberBeanData
import com.zalnero.geoartery.databinding.DialogTaskCenterBinding
import com.zalnero.geoartery.enums.BuriedPoint
import com.zalnero.geoartery.helper.BehaviorCollectionHelper
import com.zalnero.geoartery.page.task.helper.TaskSyncHelper

class TaskCenterDialog(context: Context) : Dialog(context,R.style.dialog) {

    /**
     * Stays null until setOnTaskCenterDialogListener is called, so earlier row taps still dismiss
     * the dialog but notify no one.
     */
    private var mOnTaskCenterDialogListener: OnTaskCenterDialogListener? = null
    private lateinit var mTaskCenterAdapter: TaskCenterAdapter

    init {
        BarUtils.transparentStatusBar(window)
        window?.setGravity(Gravity.BOTTOM)
        val binding = DialogTaskCenterBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setBackgroundDrawableResource(R.color.transparent)
        window?.setWindowAnimations(R.style.Animation_Bottom_Dialog)
        mTaskCenterAdapter = TaskCenterAdapter()
        // Only these ids reach the child-click listener below, so a new clickable view in the item
        // layout must be added both here and to the when branches.
        mTaskCenterAdapter.addChildClickViewIds(
            R.id.tvDialogItemTaskCenterSync, R.id.clDialogItemTaskCenter,
            R.id.llDialogItemTaskCenterNeedReceived, R.id.llDialogItemTaskCenterHadReceived,
            R.id.llDialogItemTaskCenterCompleted
            )
        binding.rvDialogTaskCenter.apply {
            layoutManager = LinearLayoutManager(this.context)
            adapter = mTaskCenterAdapter
        }
        mTaskCenterAdapter.setEmptyView(R.layout.empty_data)
        mTaskCenterAdapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
                R.id.tvDialogItemTaskCenterSync -> {
                    BehaviorCollectionHelper.clickActionCollect(BuriedPoint.taskreceived_synchronization)
                    val item = adapter.getItem(position)
                    if (item is TaskCenterBean) {
                        showSyncDialog(item)
                    }
                }
                // The whole row and the need-received block both lead to onItemClickListener, so
                // the listener cannot tell these two taps apart.
                R.id.clDialogItemTaskCenter -> {
                    // The dialog closes before the listener runs, so whatever the listener opens
                    // appears after the dialog is gone.
                    dismiss()
                    mOnTaskCenterDialogListener?.onItemClickListener(adapter.getItem(position) as TaskCenterBean)
                }
                R.id.llDialogItemTaskCenterNeedReceived -> {
                    dismiss()
                    mOnTaskCenterDialogListener?.onItemClickListener(adapter.getItem(position) as TaskCenterBean)
                }
                // The had-received and completed blocks share onItemChildClickListener, and only
                // the status string passed with them distinguishes the two.
                R.id.llDialogItemTaskCenterHadReceived -> {
                    dismiss()
                    mOnTaskCenterDialogListener?.onItemChildClickListener(adapter.getItem(position) as TaskCenterBean,"未核查")
                }
                R.id.llDialogItemTaskCenterCompleted -> {
                    dismiss()
                    mOnTaskCenterDialogListener?.onItemChildClickListener(adapter.getItem(position) as TaskCenterBean,"已上报")
                }
            }
        }
        binding.ivDialogTaskCenterClose.setOnClickListener {
            dismiss()
        }
        // Touches outside the dialog are ignored, so it closes through the close icon or a row
        // action.
        setCanceledOnTouchOutside(false)
    }

    fun setOnTaskCenterDialogListener(onTaskCenterDialogListener:OnTaskCenterDialogListener){
        mOnTaskCenterDialogListener = onTaskCenterDialogListener
    }

    /**
     * toMutableList hands the adapter its own copy, so later changes to the caller's list do not
     * reach the rows. It also replaces any counts merged earlier, so the count updates must come
     * after this call.
     */
    fun updateData(taskDataList: List<TaskCenterBean>) {
        mTaskCenterAdapter.setNewInstance(taskDataList.toMutableList())
    }

    /**
     * Rows whose layerName has no entry in dataList keep their old count, and break makes the
     * first matching entry win. For example, rows A and B with dataList [{B, 5}] give B a
     * noReceivedNumber of 5 and leave A unchanged.
     */
    fun updateTaskNoReceivedNumber(dataList: List<TaskCenterNoReceiveNumberBeanData>) {
        for (taskCenterBean in mTaskCenterAdapter.data) {
            for (taskTotalNumberBean in dataList) {
                if (taskCenterBean.layerName == taskTotalNumberBean.layerName) {
                    taskCenterBean.noReceivedNumber = taskTotalNumberBean.count
                    break
                }
            }
        }
        // The loop only writes fields on the beans, which the adapter cannot see, so a full
        // refresh is needed to redraw the counts.
        mTaskCenterAdapter.notifyDataSetChanged()
    }


    /**
     * Uses the same first-match-by-layerName merge as updateTaskNoReceivedNumber, but copies both
     * receivedNumber and reportedNumber.
     */
    fun updateTaskAlreadyReceivedNumber(dataList: List<TaskCenterAlreadyReceiveNumberData>) {
        for (taskCenterBean in mTaskCenterAdapter.data) {
            for (taskTotalNumberBean in dataList) {
                if (taskCenterBean.layerName == taskTotalNumberBean.layerName) {
                    taskCenterBean.receivedNumber = taskTotalNumberBean.receivedNumber
                    taskCenterBean.reportedNumber = taskTotalNumberBean.reportedNumber
                    break
                }
            }
        }
        mTaskCenterAdapter.notifyDataSetChanged()
    }

    /**
     * Only the positive button has a handler, which builds a fresh TaskSyncHelper for this row's
     * tableName and layerName. The cancel button gets no handler.
     */
    private fun showSyncDialog(model: TaskCenterBean) {
        DialogUtil.showPositiveDialog(context,"", "已领取未上报的任务将全部下载到本地（本地已有的数据不会丢失），是否继续同步任务？", "同步", "取消",
            { dialog, which ->
                val taskSyncHelper = TaskSyncHelper()
                taskSyncHelper.taskSync(context,model.tableName,model.layerName)
            }, null)
    }
}
