/*
 * Lets the user pick an optional start and end date to filter received tasks, and reports the
 * chosen range through a listener. The constructor seeds the current bounds, and initView shows
 * them. Date-picker callbacks and clear icons then update the bounds and their labels. On submit,
 * the range is checked: both bounds empty clears the filter, both set and in order sends them, and
 * anything else shows a toast and keeps the dialog open.
 */
package com.zalnero.geoartery.page.task.taskdialog.taskreceivedfiltertimedialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.base.helper.SelectCallback
import com.zalnero.base.util.ToastUtils
import com.zalnero.geoartery.R
import com.zalnero.geoartery.databinding.DialogTaskReceivedFilterTimeBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * startTime and endTime hold either an empty string, meaning no bound, or a "yyyy-MM-dd HH:mm:ss"
 * value.
 */
class TaskReceivedFilterTimeDialog(var startTime: String, var endTime: String) : DialogFragment() {

    /**
     * Fragments are recreated by the framework through a no-argument constructor, so this one
     * starts with both bounds unset.
     */
    constructor() : this("", "")

    /**
     * Submit only reports and dismisses when this listener has been set.
     */
    private var mListener: TaskFilterListener? = null
    lateinit var binding: DialogTaskReceivedFilterTimeBinding

    /**
     * Placeholder labels shown whenever a bound is empty, reused by initView, the clear icons and
     * setResetUi.
     */
    private val defaultStartText  = "开始时间"
    private val defaultEndText    = "结束时间"
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogTaskReceivedFilterTimeBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView and initListener both use binding, which onCreateView has already inflated.
        initWindow()
        initView()
        initListener()
    }

    private fun initWindow() {
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.attributes?.gravity = Gravity.CENTER
        // Stretches the dialog to the full app screen width.
        dialog?.window?.attributes?.width = ScreenUtils.getAppScreenWidth()
    }

    private fun initListener() {
        binding.llStartTime.setOnClickListener {
            // The picker opens on today's date and returns a "yyyy-MM-dd" string. Appending
            // midnight makes the start bound cover the whole chosen day.
            DialogUtil.dateSelectDialog(context,SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(Date()),object : SelectCallback<String>{
                override fun onSelect(values: String) {
                    startTime = "$values 00:00:00"
                    binding.tvStartTime.setTextColor(requireContext().resources.getColor(R.color.color_333333))
                    binding.tvStartTime.text = values
                    binding.ivStartTimeClear.visibility = View.VISIBLE
                }
            })
        }

        binding.llEndTime.setOnClickListener {
            DialogUtil.dateSelectDialog(requireContext(),SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(Date()),object : SelectCallback<String>{
                override fun onSelect(values: String) {
                    // The end bound gets the last second of the day, so picking day D for both
                    // gives D 00:00:00 < D 23:59:59 and passes the order check.
                    endTime = "$values 23:59:59"
                    binding.tvEndTime.setTextColor(requireContext().resources.getColor(R.color.color_333333))
                    binding.tvEndTime.text = values
                    binding.ivEndTimeClear.visibility = View.VISIBLE
                }
            })
        }

        binding.ivStartTimeClear.setOnClickListener {
            // Clearing returns the bound to empty, which submit treats as unset.
            startTime = ""
            binding.tvStartTime.text = defaultStartText
            binding.tvStartTime.setTextColor(requireContext().resources.getColor(R.color.color_999999))
            binding.ivStartTimeClear.visibility = View.GONE
        }

        binding.ivEndTimeClear.setOnClickListener {
            endTime = ""
            binding.tvEndTime.text = defaultEndText
            binding.tvEndTime.setTextColor(requireContext().resources.getColor(R.color.color_999999))
            binding.ivEndTimeClear.visibility = View.GONE
        }

        binding.tvSubmit.setOnClickListener {
            // Both bounds empty means the filter is removed, so the listener receives two empty
            // strings.
            if (startTime.isEmpty() && endTime.isEmpty()){
                // 只清空时间筛选
                if (mListener != null){
                    mListener!!.callBack("", "")
                    dismiss()
                }
            }else if (startTime.isNotEmpty() && endTime.isNotEmpty()){
                // 判断结束时间
                if (TimeUtils.string2Millis(startTime, "yyyy-MM-dd HH:mm:ss")<TimeUtils.string2Millis(endTime, "yyyy-MM-dd HH:mm:ss")){
                    if (mListener != null){
                        mListener!!.callBack(startTime,endTime)
                        dismiss()
                    }
                }else if (TimeUtils.string2Millis(startTime, "yyyy-MM-dd HH:mm:ss")==TimeUtils.string2Millis(endTime, "yyyy-MM-dd HH:mm:ss")){
                    if (mListener != null){
                        mListener!!.callBack(startTime,endTime)
                        dismiss()
                    }
                }else{
                    // The dialog stays open so the user can correct the range.
                    ToastUtils.showShort(requireContext().resources.getString(R.string.startTime_greater_endTime))
                    return@setOnClickListener
                }
            }else if (startTime.isNotEmpty() && endTime.isEmpty() || startTime.isEmpty() && endTime.isNotEmpty()){
                if (startTime.isEmpty()){
                    ToastUtils.showShort(requireContext().resources.getString(R.string.select_open_time))
                    return@setOnClickListener
                }else{
                    ToastUtils.showShort(requireContext().resources.getString(R.string.select_end_time))
                    return@setOnClickListener
                }
            }

        }

        binding.tvCancel.setOnClickListener {
            // Cancel reports nothing. The startTime and endTime fields keep whatever was picked.
            dismiss()
            setResetUi()
        }

    }

    private fun initView() {
        // Reflects the bounds passed to the constructor: an empty bound shows the grey
        // placeholder, and a set bound shows its date with a visible clear icon.
        if (startTime.isEmpty()){
            binding.tvStartTime.setTextColor(requireContext().resources.getColor(R.color.color_999999))
            binding.tvStartTime.text = defaultStartText
        }else{
            binding.ivStartTimeClear.visibility = View.VISIBLE
            binding.tvStartTime.setTextColor(requireContext().resources.getColor(R.color.color_333333))
            // 只显示日期部分
            val timeMillis = TimeUtils.string2Millis(startTime, "yyyy-MM-dd")
            binding.tvStartTime.text = TimeUtils.millis2String(timeMillis, "yyyy-MM-dd")
        }

        if (endTime.isEmpty()){
            binding.tvEndTime.setTextColor(requireContext().resources.getColor(R.color.color_999999))
            binding.tvEndTime.text = defaultEndText
        }else{
            binding.ivEndTimeClear.visibility = View.VISIBLE
            binding.tvEndTime.setTextColor(requireContext().resources.getColor(R.color.color_333333))
            // 只显示日期部分
            val timeMillis = TimeUtils.string2Millis(endTime, "yyyy-MM-dd")
            binding.tvEndTime.text = TimeUtils.millis2String(timeMillis,"yyyy-MM-dd")
        }
    }

    private fun setResetUi(){
        // Resets only the label texts. Colours, clear icons and the stored bounds are left
        // unchanged.
        binding.tvStartTime.text = defaultStartText
        binding.tvEndTime.text = defaultEndText
    }

    /**
     * Must be called before the dialog is shown for submit to deliver a result.
     */
    fun setTaskFilterListener(listener: TaskFilterListener) {
        mListener = listener
    }

    /**
     * Receives either two empty strings, or two "yyyy-MM-dd HH:mm:ss" values where start is not
     * after end.
     */
    interface TaskFilterListener {
        fun callBack(startTime: String, endTime: String)
    }
}
