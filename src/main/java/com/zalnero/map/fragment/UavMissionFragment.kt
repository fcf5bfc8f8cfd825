/*
 * Shows the waypoint list of one drone mission and drives its start, pause, resume, finish and
 * close commands. Commands go out as UavEvent.UavMissionPlanEvent with integer codes 1 to 8, and
 * results come back through two EventBus subscribers. Those subscribers move
 * currentMissionButtonState along and mark each waypoint's progress in the adapter. Waypoints come
 * from map line geometry: each is projected with fromWgs84 and kept in historyPointMap so the list
 * can be rebuilt in line order. Registration in initView must be matched by the unregister in
 * onDestroyView.
 */
package com.zalnero.map.fragment

import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.zalnero.android.core.geometry.Geometry
import com.zalnero.android.core.geometry.LineGeometry
import com.zalnero.base.base.BaseFragment
import com.zalnero.base.bean.UavMissionBaseBean
import com.zalnero.base.bean.UavMissionPointModel
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.base.event.UavEvent
import com.zalnero.base.helper.UavSpHelper
import com.zalnero.base.util.EventBusUtils
import com.zalnero.base.util.GLogUtils
import com.zalnero.base.util.RxUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.map.MapApplication
import com.zalnero.map.databinding.FragmentUavMissionBinding
import com.zalnero.map.enums.UavMissionButtonState
import com.zalnero.map.enums.UavMissionPointState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UavMissionFragment : BaseFragment<FragmentUavMissionBinding, UavMissionViewModel>() {

    private var mUavMissionAdapter: UavMissionAdapter? = null
    private var missionModel: UavMissionBaseBean? = null
    /**
     * Selects both the command the state button sends and the text it shows. It changes only when
     * a result or finish event arrives, never on the click itself.
     */
    private var currentMissionButtonState = UavMissionButtonState.START
    /**
     * Keyed by the projected position as "x,y". Entries are never removed, and a later point at
     * the same position replaces the earlier model.
     */
    private val historyPointMap = mutableMapOf<String, UavMissionPointModel>()

    /**
     * Set to -1 until the first progress report with a non-negative index. After that it enables
     * the wrap-around case in updateMissionPointState.
     */
    private var lastFinishIndex = -1

    override fun injectViewBinding(): FragmentUavMissionBinding {
        return FragmentUavMissionBinding.inflate(layoutInflater)
    }

    override fun injectViewModel(): UavMissionViewModel {
        return UavMissionViewModel()
    }

    override fun initView() {
        EventBusUtils.register(this)
        // Reads the bundle written by getInstance. It stays null if the fragment was built without
        // it, and uavStateBtnClick then refuses to run.
        missionModel = arguments?.getParcelable<UavMissionBaseBean>("EXTRA_DATA")

        binding?.tvUavMissionTitle?.text = missionModel?.title

        // The button label is the enum constant's name rather than a localized string.
        binding?.tvUavMissionState?.text = currentMissionButtonState.name
        mUavMissionAdapter = UavMissionAdapter()
        binding?.rvUavMissionTask?.layoutManager = LinearLayoutManager(context)
        binding?.rvUavMissionTask?.adapter = mUavMissionAdapter
    }

    override fun initListener() {
        // A single listener serves all five views and compares the clicked view against each
        // binding field to decide what to do.
        RxUtils.clicks(RxUtils.OnRxViewClickListener {
            if (it == binding?.ivUavMissionBack) {
                EventBus.getDefault()
                    .post(UavEvent.UavMissionPlanEvent(1))
            } else if (it == binding?.ivUavMissionNext) {
                EventBus.getDefault()
                    .post(UavEvent.UavMissionPlanEvent(2))
            } else if (it == binding?.ivUavMissionClose) {
                closeRoutePlan()
            } else if (it != binding?.uavContainer) {
                if (it == binding?.tvUavMissionState) {
                    uavStateBtnClick()
                }
            }
        }, binding?.ivUavMissionBack, binding?.ivUavMissionNext, binding?.ivUavMissionClose, binding?.uavContainer, binding?.tvUavMissionState)

    }

    /**
     * Connection and at least one waypoint are checked first. The state then picks the code to
     * post: START sends 3 after confirmation, PAUSE sends 4, RESTART sends 5 and FINISH sends 6.
     */
    private fun uavStateBtnClick() {
        if (!UavSpHelper.isUavConnect) {
            showToast("无人机未连接")
            return
        }
        if (missionModel == null || missionModel?.points.isNullOrEmpty()) {
            ToastUtils.showToast("无人机任务最少需要一个航迹点")
            return
        }
        when (currentMissionButtonState) {
            UavMissionButtonState.START -> {
                context?.let {
                    DialogUtil.showPositiveDialog(
                        it,
                        "提示",
                        "当前规划飞行高度为${UavSpHelper.maxHeight}米，最低返航高度为${UavSpHelper.homeHeight}米，请检查无人机周边环境，并远离无人机，点击确认后，无人机将开始执行任务！"

                    ) { _, _ ->
                        EventBus.getDefault().post(
                            UavEvent.UavMissionPlanEvent(
                                3,
                                missionModel
                            )
                        )

                        // The progress indicator stays up after the code 3 is sent. It is hidden
                        // only by a failed result for -1, 0 or 3, or by any result for 6.
                        showProgress(true)
                    }
                }

            }

            UavMissionButtonState.PAUSE -> {
                EventBus.getDefault().post(
                    UavEvent.UavMissionPlanEvent(
                        4,
                        missionModel
                    )
                )
            }

            UavMissionButtonState.RESTART -> {
                EventBus.getDefault().post(
                    UavEvent.UavMissionPlanEvent(
                        5,
                        missionModel
                    )
                )
            }

            UavMissionButtonState.FINISH -> {
                // Code 6 is not sent while the shared flag says a mission is still running.
                if (UavSpHelper.isUavMissionRunning) {
                    showToast("无人机执行任务中")
                    return
                }
                EventBus.getDefault().post(
                    UavEvent.UavMissionPlanEvent(
                        6,
                        missionModel
                    )
                )
            }

        }
    }

    //无人机面板状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUavMissionFinishState(event: UavEvent.UavMissionFinishState) {
        GLogUtils.tag("ZALNERO_TEST", 3, "UavEvent.UavMissionFinishState")
        // Status 2 carries the waypoint progress, and status 4 switches the button to FINISH. Any
        // other status is ignored.
        when (event.status) {
            2 -> {
                event.finishStatus?.let {
                    updateMissionPointState(it.targetWaypointIndex, it.totalWaypointCount)
                }
            }

            4 -> {
                currentMissionButtonState = UavMissionButtonState.FINISH
                binding?.tvUavMissionState?.text = currentMissionButtonState.name
                binding?.tvUavMissionState?.setBackgroundResource(currentMissionButtonState.drawableId)

            }

            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUavMissionState(event: UavEvent.UavMissionResult) {
        GLogUtils.tag("ZALNERO_TEST", 3, "UavEvent.UavMissionResult")
        // Every branch only updates the button state or progress. No command is resent except the
        // follow-up after a successful 6.
        when (event.status) {
            -1,
            0,
            3 -> {
                if (!event.isSuccess) {
                    showProgress(false)
                }
            }

            6 -> {
                if (event.isSuccess) {
                    currentMissionButtonState = UavMissionButtonState.PAUSE
                    binding?.tvUavMissionState?.text = currentMissionButtonState.name
                    binding?.tvUavMissionState?.setBackgroundResource(currentMissionButtonState.drawableId)
                    // Code 8 is posted right after a successful 6. This is the same code the save
                    // branch of closeRoutePlan sends before closing.
                    EventBus.getDefault().post(
                        UavEvent.UavMissionPlanEvent(
                            8,
                            missionModel
                        )
                    )
                }
                showProgress(false)
            }

            8 -> {
                if (event.isSuccess) {
                    currentMissionButtonState = UavMissionButtonState.RESTART
                    binding?.tvUavMissionState?.text = currentMissionButtonState.name
                    binding?.tvUavMissionState?.setBackgroundResource(currentMissionButtonState.drawableId)
                }
            }

            7 -> {
                if (event.isSuccess) {
                    currentMissionButtonState = UavMissionButtonState.PAUSE
                    binding?.tvUavMissionState?.text = currentMissionButtonState.name
                    binding?.tvUavMissionState?.setBackgroundResource(currentMissionButtonState.drawableId)
                }
            }

            else -> {

            }

        }
    }

    /**
     * Marks waypoints before the current one as success, the current one as running and the rest
     * as none. For example, nextTargetIndex 3 with 5 points gives curIndex 2, so points 0 and 1
     * succeed, 2 runs and 3 and 4 are none.
     */
    private fun updateMissionPointState(nextTargetIndex: Int, taskWaySize: Int) {
        var curIndex = nextTargetIndex - 1
        val last = taskWaySize - 1

        // 重新执行回到起始位置，特殊处理
        if (lastFinishIndex != -1 && curIndex == -1) {
            // A target index of 0 after earlier progress maps to the last point. With 5 points,
            // curIndex becomes 4, so points 0 to 3 are shown as success.
            curIndex = last
        }

        // A first report with a target of 0 has nothing finished yet, so it changes nothing. The
        // same happens when the wrap-around hits a count of 0.
        if (curIndex < 0) return

        lastFinishIndex = curIndex
        var model: UavMissionPointModel?
        mUavMissionAdapter!!.data.forEachIndexed { index, uavMissionPointModel ->
            model = uavMissionPointModel
            if (index < curIndex) {
                model?.state = UavMissionPointState.STATE_SUCCESS.type
            } else if (index == curIndex) {
                model?.state = UavMissionPointState.STATE_RUNNING.type
            } else {
                model?.state = UavMissionPointState.STATE_NONE.type
            }
        }
        mUavMissionAdapter!!.notifyDataSetChanged()

    }

    /**
     * Only LineGeometry input does anything, and only its last pose becomes a new waypoint. Each
     * call therefore appends the newest vertex of the line being drawn.
     */
    fun addUavMissionPoints(
        pointLayerName: String?,
        pointId: String?,
        currentGeometry: Geometry?
    ) {
        lifecycleScope.launch(Dispatchers.Main) {
            MapApplication.mapView?.let {
                if (currentGeometry is LineGeometry) {
                    val poses = currentGeometry.poses
                    val pos = poses[poses.size().toInt() - 1]
                    val position = it.fromWgs84(pos)
                    val model = UavMissionPointModel(
                        "",
                        UavMissionPointState.STATE_NONE.type,
                        position.x,
                        position.y,
                        pointLayerName ?: "",
                        pointId
                    )
                    mUavMissionAdapter?.addData(model)
                    // Registers the model under its projected position so updateUavMissionPoints
                    // can find it again by coordinates.
                    historyPointMap["${position.x},${position.y}"] = model

                    // The mission's points become the adapter's own data list, so later adapter
                    // changes show through missionModel as well.
                    missionModel?.points =
                        mUavMissionAdapter?.data ?: mutableListOf()

                }
            }
        }

    }

    /**
     * Rebuilds the list by walking the line's poses in order and looking each projected position
     * up in historyPointMap. Poses with no recorded point are dropped, which reflects deletions
     * and reordering.
     */
    fun updateUavMissionPoints(currentGeometry: Geometry?) {
        lifecycleScope.launch(Dispatchers.Main) {
            val list = mutableListOf<UavMissionPointModel>()
            MapApplication.mapView?.let {
                if (currentGeometry is LineGeometry) {
                    val poses = currentGeometry.poses
                    for (i in 0 until poses.size()) {
                        val pos = poses[i.toInt()]
                        val position = it.fromWgs84(pos)
                        historyPointMap["${position.x},${position.y}"]?.let {
                            list.add(it)
                        }
                    }
                }
            }
            // This runs even when mapView is null or the geometry is not a line. In that case the
            // adapter and the mission points are both set to an empty list.
            mUavMissionAdapter?.setNewInstance(list)
            missionModel?.points = list
        }

    }


    //获取当前点位数
    fun getCurrentPointSize(): Int {
        return mUavMissionAdapter?.data?.size ?: 0
    }

    private fun closeRoutePlan() {
        //如果无人机任务存在 不允许关闭
        if (UavSpHelper.isUavMissionRunning) {
            showToast("无人机执行任务中不允许关闭")
            return
        }

        // After a finished mission, close sends 7 directly with no save prompt.
        if (!UavSpHelper.isUavMissionRunning && currentMissionButtonState == UavMissionButtonState.FINISH) {
            EventBus.getDefault().post(
                UavEvent.UavMissionPlanEvent(
                    7,
                    missionModel
                )
            )
            return
        }

        // The save button needs at least one waypoint and posts 8 before 7. The discard button
        // posts only 7, and cancel just dismisses.
        val dialog = AlertDialog.Builder(requireContext())
        dialog.setTitle("提示").setMessage("是否退出，同时保存航迹规划？")
        dialog.setPositiveButton("保存") { _, _ ->
            if (mUavMissionAdapter?.data.isNullOrEmpty()) {
                showToast("航迹点不可少于一个！")
                return@setPositiveButton
            }
            EventBus.getDefault().post(
                UavEvent.UavMissionPlanEvent(
                    8,
                    missionModel
                )
            )
            EventBus.getDefault().post(
                UavEvent.UavMissionPlanEvent(
                    7,
                    missionModel
                )
            )
        }
        dialog.setNeutralButton("取消") { dialog, _ ->
            dialog.dismiss()

        }
        dialog.setNegativeButton("不保存") { _, _ ->
            EventBus.getDefault().post(
                UavEvent.UavMissionPlanEvent(
                    7,
                    missionModel
                )
            )
        }
        val create = dialog.create()
        // Back and outside taps cannot dismiss the dialog, so the user must choose one of the
        // three buttons.
        create.setCancelable(false)
        create.show()

    }

    override fun initData() {

    }

    override fun onDestroyView() {
        // Matches the register call in initView, so the subscribers stop touching the binding once
        // the view is gone.
        EventBusUtils.unregister(this)
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores the mission under the same "EXTRA_DATA" key that initView reads back.
         */
        fun getInstance(mission: UavMissionBaseBean): UavMissionFragment {
            val fragment = UavMissionFragment()
            val bundle = Bundle()
            bundle.putParcelable("EXTRA_DATA", mission)
            fragment.arguments = bundle
            return fragment
        }
    }
}
