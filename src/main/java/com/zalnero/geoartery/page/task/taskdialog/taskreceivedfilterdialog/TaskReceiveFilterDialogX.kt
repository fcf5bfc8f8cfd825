/*
 * A bottom-anchored dialog listing the filter rows for one layer. setLayerName loads that layer's
 * search beans from CurrencyConfigHelper.layerConfig into the adapter, skipping any whose
 * searchType is "searchBox". Reset reloads the same layer with values cleared. Sure passes the
 * adapter's data to the listener and dismisses. The listener and layer are set through chainable
 * setters, and rows appear only after setLayerName runs.
 */
package com.zalnero.geoartery.page.task.taskdialog.taskreceivedfilterdialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.BarUtils
import com.zalnero.base.util.RxUtils
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.TaskSearchBean
import com.zalnero.geoartery.databinding.DialogTaskReceivedFilterBinding
import com.zalnero.geoartery.helper.CurrencyConfigHelper

/**
 * 待接收任务过滤条件 弹窗
 */
class TaskReceiveFilterDialogX(context: Context) : Dialog(context, R.style.dialog) {

    private var mOnTaskReceiveFilterDialogXListener: OnTaskReceiveFilterDialogXListener? = null
    private lateinit var mTaskReceiveFilterAdapterX: TaskReceiveFilterAdapterX
    private val filterList: MutableList<TaskSearchBean> = mutableListOf()
    private var layerName = ""

    init {
        BarUtils.transparentStatusBar(window)
        window.setGravity(Gravity.BOTTOM)
        val binding = DialogTaskReceivedFilterBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawableResource(R.color.transparent)
        window.setWindowAnimations(R.style.Animation_Bottom_Dialog)

        // The context must be an AppCompatActivity, because the adapter uses its fragment manager
        // to show the time dialog; any other context makes this cast throw.
        mTaskReceiveFilterAdapterX = TaskReceiveFilterAdapterX(context as AppCompatActivity)
        binding.rvDialogTaskReceiverFilter.layoutManager = LinearLayoutManager(context)
        binding.rvDialogTaskReceiverFilter.adapter = mTaskReceiveFilterAdapterX
        mTaskReceiveFilterAdapterX.setEmptyView(R.layout.empty_data)

        RxUtils.clicks({ view ->
            when (view) {
                // Reset reuses the stored layerName, so it reloads whatever layer setLayerName
                // last set.
                binding.tvDialogTaskReceivedFilterReset -> this.setData(layerName, true)
                binding.tvDialogTaskReceivedFilterSure -> {
                    // The listener receives the adapter's beans, which the row callbacks have
                    // edited in place.
                    mOnTaskReceiveFilterDialogXListener?.onSureListener(mTaskReceiveFilterAdapterX.data)
                    dismiss()
                }
            }
        }, binding.tvDialogTaskReceivedFilterReset, binding.tvDialogTaskReceivedFilterSure)

        setCanceledOnTouchOutside(true)
    }

    fun setLayerName(layerName: String): TaskReceiveFilterDialogX {
        this.layerName = layerName
        setData(layerName)
        return this
    }

    fun setOnSureListener(listener: OnTaskReceiveFilterDialogXListener): TaskReceiveFilterDialogX {
        mOnTaskReceiveFilterDialogXListener = listener
        return this
    }

    private fun setData(layerName: String, isReset: Boolean = false) {
        filterList.clear()
        val layerConfig = CurrencyConfigHelper.layerConfig
        // Beans are added by reference from the shared config, so row edits and reset clearing act
        // on those config objects. If no layer matches, the list stays empty and the empty view
        // shows.
        layerConfig.config.firstOrNull { it.layerName == layerName }?.let {
            it.searchData?.search?.forEach { bean ->
                if (bean.searchType != "searchBox") {
                    if (isReset) {
                        bean.value = ""
                    }
                    filterList.add(bean)
                }
            }
        }
        mTaskReceiveFilterAdapterX.setList(filterList)
    }
}
