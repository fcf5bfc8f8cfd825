/*
 * Shows a centred dialog where the user picks a name from a three-column grid and confirms, which
 * passes the chosen position and the checkbox state to a listener. setDataList wraps the names as
 * unselected beans and hands them to the adapter. Item clicks rewrite every bean's isSelect and
 * refresh the list, and the confirm button reads that same list. Call setDataList and
 * setOnSureListener before the user confirms, or there is nothing to pick or nobody to notify.
 */
package com.zalnero.geoartery.page.task.taskdialog.taskattrscutdialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.zalnero.base.util.RxUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.geoartery.R
import com.zalnero.geoartery.databinding.DialogTaskAttrsCutBinding

/**
 * @Description:     TaskAttrsCutDialog
 */
class TaskAttrsCutDialog(context: Context) : Dialog(context, R.style.dialog) {

    private lateinit var mTaskAttrsCutAdapter: TaskAttrsCutAdapter
    private var mTaskAttrsCutList: List<TaskAttrsCutBean> = listOf()
    /**
     * Position of the last clicked item. It stays 0 until a click, but confirm is blocked while
     * nothing is selected, so this default is never reported.
     */
    private var selectItem = 0
    private var mOnTaskAttrsCutDialogListener: OnTaskAttrsCutDialogListener? = null

    init {
        BarUtils.transparentStatusBar(window)
        window?.setGravity(Gravity.CENTER)
        val binding: DialogTaskAttrsCutBinding =
            DialogTaskAttrsCutBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        // The dialog is 80% of the app screen width (e.g. 1080 px gives 864 px), and its height
        // follows the content.
        val width = (ScreenUtils.getAppScreenWidth() * .8).toInt()
        window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(R.color.transparent)
        window?.setWindowAnimations(R.style.Animation_Bottom_Dialog)
        mTaskAttrsCutAdapter = TaskAttrsCutAdapter()
        binding.rvDialogAttrsCut.apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = mTaskAttrsCutAdapter
        }

        mTaskAttrsCutAdapter.setEmptyView(R.layout.empty_data)
        RxUtils.clicks({
            when (it) {
                binding.tvDialogAttrsCutSure -> {
                    // Any nonzero count passes. With duplicate names one click can select several
                    // beans.
                    val selected = mTaskAttrsCutList.asSequence().filter { item -> item.isSelect }.count()
                    if (selected == 0){
                        ToastUtils.showShort("请选择一个需要继承的主图斑！")
                    }else{
                        mOnTaskAttrsCutDialogListener?.onSureListener(selectItem,binding.cbDialogAttrsCut.isChecked)
                        dismiss()
                    }
                }

                binding.ivDialogAttrsCutClose -> {
                    dismiss()
                }
            }
        }, binding.tvDialogAttrsCutSure, binding.ivDialogAttrsCutClose)

        mTaskAttrsCutAdapter.setOnItemClickListener { adapter, _, position ->
            if (mTaskAttrsCutList.isNotEmpty()){
                val taskItem = adapter.data[position] as TaskAttrsCutBean
                // Matching is by name, not identity. Every bean with the clicked name becomes
                // selected and all others are cleared, while selectItem records the clicked
                // position.
                mTaskAttrsCutList.forEach {
                    if (it.name == taskItem.name){
                        selectItem = position
                    }
                    it.isSelect = it.name == taskItem.name
                }
                // Resubmits the same list so the adapter redraws the changed isSelect flags.
                mTaskAttrsCutAdapter.setList(mTaskAttrsCutList)
            }
        }
    }

    /**
     * Replaces the data with fresh, unselected beans and returns this so it can be chained with
     * setOnSureListener.
     */
    fun setDataList(list: List<String>): TaskAttrsCutDialog{
        mTaskAttrsCutList = list.map {
            TaskAttrsCutBean(it,false)
        }
        mTaskAttrsCutAdapter.setList(mTaskAttrsCutList)
        return this
    }


    fun setOnSureListener(listener: OnTaskAttrsCutDialogListener): TaskAttrsCutDialog {
        mOnTaskAttrsCutDialogListener = listener
        return this
    }


}
