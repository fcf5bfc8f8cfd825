/*
 * Shows a left-anchored side panel where the user picks one of two patrol types and whether the
 * mission is proved. It then opens a creation dialog, and that dialog posts the new mission on the
 * EventBus. The fragment keeps patrolType and isProved as its state: the listeners set in
 * onCreateView update them, and setUavSelect mirrors the type in the two icons. Tapping the
 * new-task row opens UavNewCreateMissionDialog and dismisses this fragment, and the submit handler
 * later reads the chosen values.
 */
package com.zalnero.business.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zalnero.base.bean.UavMissionBaseBean
import com.zalnero.base.event.UavEvent
import com.zalnero.base.util.NotchScreenUtils
import com.zalnero.business.R
import com.zalnero.business.databinding.DialogUavMissionBinding
import org.greenrobot.eventbus.EventBus
import java.util.UUID

class UavMissionDialogFragment : DialogFragment() {
    lateinit var binding: DialogUavMissionBinding
    /**
     * onCreateView highlights the range icon only when this equals the first patrol type string,
     * so any other value shows the fixed-point icon instead.
     */
    var patrolType: String = "图斑巡查"

    /**
     * Starts true, so the isTrue radio begins checked, and only the radio group listener changes
     * it afterwards.
     */
    private var isProved = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogUavMissionBinding.inflate(layoutInflater)
        binding.vUav.layoutParams.height = NotchScreenUtils.getNatchScreenHeight(context)
        binding.isTrue.isChecked = isProved
        setUavSelect(patrolType == "图斑巡查")
        // checkId is the id of the checked button, so any button other than isTrue makes isProved
        // false.
        binding.isProved.setOnCheckedChangeListener { _, checkId ->
            isProved = checkId == R.id.isTrue
        }
        binding.llRangePatrol.setOnClickListener {
            patrolType = "图斑巡查"
            setUavSelect(true)
        }
        binding.llLocalPatrol.setOnClickListener {
            patrolType = "定点巡查"
            setUavSelect(false)
        }
        binding.llNewTask.setOnClickListener {
            // The type is passed by value here, and the creation dialog stays open after this
            // fragment is dismissed on the next line.
            showCreateDialog(patrolType)
            dismiss()
        }
        return binding.root
    }

    private fun showCreateDialog(patrolType: String) {
        val uavNewCreateMissionDialog =
            UavNewCreateMissionDialog(requireActivity(), patrolType, R.style.CustomDialog)
        // Title, time and remarks are read from the dialog's fields at submit time, so user edits
        // are kept. Each submit gets a fresh random UUID, an empty list and a final flag of false.
        uavNewCreateMissionDialog.binding.llSubmit.setOnClickListener {
            EventBus.getDefault().post(
                UavEvent.StartUavMission(
                    UavMissionBaseBean(
                        UUID.randomUUID().toString(),
                        uavNewCreateMissionDialog.binding.etTitle.text.toString(),
                        uavNewCreateMissionDialog.binding.tvTime.text.toString(),
                        uavNewCreateMissionDialog.binding.etRemarks.text.toString(),
                        mutableListOf(),
                        patrolType,
                        isProved,
                        false
                    )
                )
            )
            // Only the creation dialog closes here, and the posted event is the only result passed
            // on.
            uavNewCreateMissionDialog.dismiss()
        }
        uavNewCreateMissionDialog.show()
    }

    override fun onStart() {
        super.onStart()
        // The dialog's window exists by onStart, so its size, gravity and animation are applied
        // each time the fragment starts.
        setWindowGravity()
    }

    //设置 ui 选择效果
    private fun setUavSelect(b: Boolean) {
        if (b) {
            binding.ivRangePatrol.setImageResource(R.drawable.icon_uav_inspection)
            binding.ivLocalPatrol.setImageResource(R.drawable.icon_uav_fixed_point_unselect)
        } else {
            binding.ivRangePatrol.setImageResource(R.drawable.icon_uav_uninspection)
            binding.ivLocalPatrol.setImageResource(R.drawable.icon_uav_fixed_point_select)
        }
    }

    private fun setWindowGravity() {
        val dialog = dialog
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true)
            val window = dialog.window!!
            window.setBackgroundDrawableResource(com.zalnero.map.R.color.transparent)
            window.setWindowAnimations(com.zalnero.base.R.style.Animation_left_Dialog)
            val wlp = window.attributes
            // The panel takes 70 percent of the display width, for example 756 pixels on a
            // 1080-pixel display, plus the full display height, anchored to the start edge.
            wlp.width = (window.windowManager.defaultDisplay.width * 0.7).toInt()
            wlp.height = window.windowManager.defaultDisplay.height
            wlp.gravity = Gravity.START
            window.attributes = wlp
        }
    }
}
