/*
 * Shows a centered picker dialog that lists TaskOperateBean<T> entries and passes the tapped entry
 * to a listener. The init block inflates the layout, sizes the window to 70% of screen width and
 * sets up the list with its adapter. Callers then chain setDialogTitle, setData and
 * setOnTaskOperateDialogListener, since each returns the same dialog. A tap on an item asks the
 * dialog to dismiss first and only then forwards the item.
 */
package com.zalnero.geoartery.page.task.taskdialog.taskoperate

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.task.TaskOperateBean
import com.zalnero.geoartery.databinding.DialogTaskOperateBinding

/**
 * T is the payload type carried by each TaskOperateBean, and the dialog only passes it through to
 * the listener.
 */
class TaskOperateDialog<T>(context: Context) : Dialog(context, R.style.dialog) {

    private var mTitleView: TextView? = null

    // 适配器对象
    private val mTaskOperateAdapter: TaskOperateAdapter<T>

    private var mOnTaskOperateDialogListener: OnTaskOperateDialogListener<T>? = null

    init {
        BarUtils.transparentStatusBar(window)
        window!!.setGravity(Gravity.CENTER)
        val binding = DialogTaskOperateBinding.inflate(
            LayoutInflater.from(context)
        )
        setContentView(
            binding.root
        )
        // Width is 70% of the screen, truncated by toInt; for example, 1080 px gives 756 px.
        // Height wraps the content.
        window!!.setLayout(
            (ScreenUtils.getScreenWidth() * 0.7).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        window!!.setBackgroundDrawableResource(R.color.transparent)
        window!!.setWindowAnimations(R.style.Animation_Bottom_Dialog)
        mTitleView = binding.tvTaskOperateTitle
        mTaskOperateAdapter = TaskOperateAdapter()
        //初始化RecyclerView, 设置条目点击事件
        val rvTaskOperateData = binding.rvTaskOperateData
        // 设置布局管理器
        rvTaskOperateData.layoutManager = LinearLayoutManager(rvTaskOperateData.context)
        // 设置适配器
        rvTaskOperateData.adapter = mTaskOperateAdapter
        //空列表视图
        mTaskOperateAdapter.setEmptyView(R.layout.empty_data)
        mTaskOperateAdapter.setOnItemClickListener { adapter, view, position ->
            dismiss()
            // as? yields null for an item that is not a TaskOperateBean, so no callback fires. The
            // T argument is erased at runtime and is not checked.
            val taskOperateBean = adapter.getItem(position) as? TaskOperateBean<T>
            if (null != taskOperateBean) {
                // When no listener has been set, a tap only closes the dialog.
                mOnTaskOperateDialogListener?.onItemClickListener(taskOperateBean)
            }
        }
        // Tapping outside also dismisses the dialog, without any listener callback.
        setCanceledOnTouchOutside(true)
    }

    fun setDialogTitle(
        title: CharSequence
    ): TaskOperateDialog<T> {
        mTitleView?.text = title
        return this
    }

    fun setData(
        dataList: MutableList<TaskOperateBean<T>>
    ): TaskOperateDialog<T> {
        mTaskOperateAdapter.setList(dataList)
        return this
    }

    fun setOnTaskOperateDialogListener(
        onTaskOperateDialogListener: OnTaskOperateDialogListener<T>
    ): TaskOperateDialog<T> {
        // Only one listener is kept, so a later call replaces the earlier one.
        mOnTaskOperateDialogListener = onTaskOperateDialogListener
        return this
    }

}
