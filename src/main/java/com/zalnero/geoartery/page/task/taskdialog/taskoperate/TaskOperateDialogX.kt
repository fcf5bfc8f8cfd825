/*
 * Shows a wider, non-generic picker dialog for TaskOperateXBean items, with an explicit close
 * icon. The init block builds the layout, sizes the window to 90% of screen width and sets up the
 * list with its adapter. Callers then chain setDialogTitle, setData and
 * setOnTaskOperateDialogXListener before showing it. Tapping an item dismisses the dialog and then
 * hands that bean to the listener. The close icon and outside taps only dismiss, with no callback.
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
import com.zalnero.geoartery.bean.task.TaskOperateXBean
import com.zalnero.geoartery.databinding.DialogTaskOperatexBinding

class TaskOperateDialogX(context: Context) : Dialog(context, R.style.dialog) {

    private var mTitleView: TextView? = null

    // 适配器对象
    private val mTaskOperateXAdapter: TaskOperateXAdapter

    private var mOnTaskOperateDialogXListener: OnTaskOperateDialogXListener? = null

    init {
        BarUtils.transparentStatusBar(window)
        // Window calls here use ?., so a null window skips each setting instead of throwing.
        window?.setGravity(Gravity.CENTER)
        val binding = DialogTaskOperatexBinding.inflate(
            LayoutInflater.from(context)
        )
        setContentView(binding.root)
        // Width is 90% of the screen, truncated by toInt; for example, 1080 px becomes 972 px.
        // Height follows the content.
        window?.setLayout(
            (ScreenUtils.getScreenWidth() * 0.9).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        window?.setBackgroundDrawableResource(R.color.transparent)
        window?.setWindowAnimations(R.style.Animation_Bottom_Dialog)
        mTitleView = binding.tvTaskOperateXTitle
        // The close icon only dismisses the dialog, and the item listener is not called.
        binding.ivTaskOperateXClose.setOnClickListener {
            dismiss()
        }
        mTaskOperateXAdapter = TaskOperateXAdapter()
        //初始化RecyclerView, 设置条目点击事件
        val pullDownTXTaskDialogRecycleView = binding.rvTaskOperateXData
        // 设置布局管理器
        pullDownTXTaskDialogRecycleView.layoutManager =
            LinearLayoutManager(pullDownTXTaskDialogRecycleView.context)
        // 设置适配器
        pullDownTXTaskDialogRecycleView.adapter = mTaskOperateXAdapter
        //空列表视图
        mTaskOperateXAdapter.setEmptyView(R.layout.empty_data)
        mTaskOperateXAdapter.setOnItemClickListener { adapter, _, position ->
            dismiss()
            // as? returns null for an item that is not a TaskOperateXBean, and in that case
            // nothing is forwarded.
            val taskOperateXBean = adapter.getItem(position) as? TaskOperateXBean
            if (null != taskOperateXBean) {
                mOnTaskOperateDialogXListener?.onItemClickListener(taskOperateXBean)
            }
        }
        // Outside taps also dismiss the dialog, again with no listener call.
        setCanceledOnTouchOutside(true)
    }

    fun setDialogTitle(
        title: CharSequence
    ): TaskOperateDialogX {
        mTitleView?.text = title
        return this
    }

    fun setData(
        dataList: MutableList<TaskOperateXBean>
    ): TaskOperateDialogX {
        mTaskOperateXAdapter.setList(dataList)
        return this
    }

    fun setOnTaskOperateDialogXListener(
        onTaskOperateDialogXListener: OnTaskOperateDialogXListener
    ): TaskOperateDialogX {
        // Holds a single listener, so setting a new one replaces the old one.
        mOnTaskOperateDialogXListener = onTaskOperateDialogXListener
        return this
    }

}
