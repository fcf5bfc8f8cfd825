/*
 * Shows one camera's details and, when the camera is online, plays its live stream. initData reads
 * the camera id and code from pageConfig and builds the shared video controller.
 * setMonitorDetailsData, given the loaded bean, may attach a control overlay, then decrypts the
 * stream URL with the key from pageConfig and starts the player before filling the text fields.
 * Actions from the overlay go to pageConfig.onCameraControlCallback, and the lifecycle overrides
 * pause, resume and release the same player view.
 */
package com.zalnero.business.page.monitor

import android.util.Log
import com.zalnero.base.base.BaseBusinessActivity
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.util.DESHelper
import com.zalnero.business.bean.BaseMonitorDetailsBean
import com.zalnero.business.databinding.ActivityBaseMonitorDetailsBinding
import xyz.doikki.videocontroller.StandardVideoController
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.VideoView

/**
 * 摄像头详情页面
 */
abstract class BaseMonitorDetailsActivity<VM : BaseMonitorDetailsModel> :
    BaseBusinessActivity<ActivityBaseMonitorDetailsBinding, VM, BaseMonitorDetailsConfig>() {

    /**
     * Built in initData and reused by setMonitorDetailsData, so that method must run after
     * initData or reading this lateinit throws.
     */
    private lateinit var controller: StandardVideoController
    /**
     * Empty until initData copies it from pageConfig, then passed to the MonitorControlView.
     */
    private var cameraId = ""

    override fun injectViewModel(): BaseViewModel {
        return BaseMonitorDetailsModel()
    }

    override fun injectViewBinding(): ActivityBaseMonitorDetailsBinding {
        return ActivityBaseMonitorDetailsBinding.inflate(layoutInflater)
    }

    override fun initView() {
        setTitle("摄像头详情")
        dataLoad()
    }

    override fun initData() {
        cameraId = pageConfig.setCameraId()
        controller = StandardVideoController(this)
        controller.setEnableOrientation(true)
        controller.addDefaultControlComponent(pageConfig.setCameraCode(), true)
        controller.setCanChangePosition(false)
    }

    override fun initListener() {}

    /**
     * 数据获取成功配置页面 控件显示、赋值、监听
     */
    fun setMonitorDetailsData(dataBean: BaseMonitorDetailsBean) {
        //可控制的摄像头，添加控制组件到视频控制器上
        if (dataBean.isOnline) {
            // Only canControl == 1 adds the control overlay; any other value, such as 0 or 2,
            // leaves plain playback. The overlay's sendMessage passes the action type and stop
            // flag unchanged to the config.
            if (dataBean.canControl == 1) {
                controller.addControlComponent(
                    MonitorControlView(context, cameraId, object :
                        MonitorControlView.MonitorControlCallback {
                        override fun sendMessage(type: String, isStop: Boolean) {
                            pageConfig.onCameraControlCallback(type, isStop)
                        }
                    })
                )
            }
            // appVideoUrl arrives encrypted and is decrypted with the config's key, and the plain
            // URL goes to the player. Offline cameras skip this whole block, so no player is set
            // up, but the text fields below are still filled.
            val key = pageConfig.setCameraUrlKey()
            val mDecrypt = DESHelper(key).decrypt(dataBean.appVideoUrl)
            // With a null binding the player setup is skipped without error.
            binding?.vvMonitorDetailsVideo?.let {
                it.setVideoController(controller)
                it.addOnStateChangeListener(mOnStateChangeListener)
                it.setUrl(mDecrypt)
                it.start()
            }
        }
        binding?.tvMonitorDetailsId?.text = dataBean.code
        binding?.tvMonitorDetailsName?.text = dataBean.name
        binding?.tvMonitorDetailsModel?.text = dataBean.model
        // Maps the numeric type to a label: 1 and 2 have their own labels, and any other value,
        // for example 0, shows 未知.
        when (dataBean.type) {
            1 -> {
                binding?.tvMonitorDetailsType?.text = "球形"
            }
            2 -> {
                binding?.tvMonitorDetailsType?.text = "枪形"
            }
            else -> {
                binding?.tvMonitorDetailsType?.text = "未知"
            }
        }
        binding?.tvMonitorDetailsLoginName?.text = dataBean.loginName
        // Firm names match exactly and case-sensitively, so "haikang" or a null firm falls to the
        // else label.
        when (dataBean.firm) {
            "HaiKang" -> {
                binding?.tvMonitorDetailsFirm?.text = "海康"
            }
            "DaHua" -> {
                binding?.tvMonitorDetailsFirm?.text = "大华"
            }
            else -> {
                binding?.tvMonitorDetailsFirm?.text = "未知"
            }
        }

    }

    /**
     * Logs every play state; only STATE_BUFFERING does more, calling replay(false) on the same
     * player view.
     */
    private val mOnStateChangeListener: BaseVideoView.OnStateChangeListener =
        object : BaseVideoView.SimpleOnStateChangeListener() {
            override fun onPlayStateChanged(playState: Int) {
                when (playState) {
                    VideoView.STATE_IDLE -> Log.e("video", "onPlayStateChanged: STATE_IDLE")
                    VideoView.STATE_PLAYING -> Log.e("video", "onPlayStateChanged: STATE_PLAYING")
                    VideoView.STATE_PAUSED -> Log.e("video", "onPlayStateChanged: STATE_PAUSED")
                    VideoView.STATE_PREPARED -> Log.e("video", "onPlayStateChanged: STATE_PREPARED")
                    VideoView.STATE_ERROR -> Log.e("video", "onPlayStateChanged: STATE_ERROR")
                    VideoView.STATE_PREPARING -> Log.e(
                        "video",
                        "onPlayStateChanged: STATE_PREPARING"
                    )
                    VideoView.STATE_BUFFERING -> {
                        Log.e(
                            "video",
                            "onPlayStateChanged: STATE_BUFFERING"
                        )
                        binding?.vvMonitorDetailsVideo?.replay(false);
                    }
                    VideoView.STATE_BUFFERED -> Log.e("video", "onPlayStateChanged: STATE_BUFFERED")
                    VideoView.STATE_PLAYBACK_COMPLETED -> Log.e(
                        "video",
                        "onPlayStateChanged: STATE_PLAYBACK_COMPLETED"
                    )
                }
            }

            override fun onPlayerStateChanged(playerState: Int) {}
        }

    override fun onPause() {
        super.onPause()
        // A player still preparing is released rather than only paused; pause is then called in
        // either case.
        if (binding?.vvMonitorDetailsVideo?.currentPlayState == VideoView.STATE_PREPARING) {
            binding?.vvMonitorDetailsVideo?.release()
        }
        binding?.vvMonitorDetailsVideo?.pause()
    }

    override fun onResume() {
        super.onResume()
        binding?.vvMonitorDetailsVideo?.resume()
    }

    override fun onDestroy() {
        // Released before super.onDestroy so the binding and player are still reachable.
        binding?.vvMonitorDetailsVideo?.release()
        super.onDestroy()
    }
}
