/*
 * Shows the home dashboard: entry tiles for inspection, data management and statistics, the user's
 * avatar and region, and a banner with badges for tasks not yet received. A ten-second poll reads
 * task-center data, rebuilds a shared queue under a lock and emits counts, which updateBadgeInfo
 * renders while rotating the banner text through that queue. Tapping an inspection tile resolves
 * the matching layer once, caches it in taskMap, then routes to the task list. The poll is
 * disposed in onDestroyView, and the EventBus subscription lives from onCreate to onDestroy.
 */
package com.zalnero.geoartery.page.home

import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.zalnero.base.util.visible
import com.zalnero.geoartery.AppRouter
import com.zalnero.geoartery.R
import com.zalnero.geoartery.base.GeoObserver
import com.zalnero.geoartery.bean.task.TaskCenterBean
import com.zalnero.geoartery.data.uiThread
import com.zalnero.geoartery.databinding.FmHomeBinding
import com.zalnero.geoartery.enums.TaskTag
import com.zalnero.geoartery.event.UserOnlineChangeEvent
import com.zalnero.geoartery.manager.LayerConfigManager
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.geoartery.page.datastatistics.DataStatisticsActivity
import com.zalnero.geoartery.page.map.MainMapActivity
import com.zalnero.geoartery.util.UiCompat

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : Fragment() {

    private lateinit var binding: FmHomeBinding
    private var queueIndex = 0
    /**
     * Cache of layers keyed by the tile name passed to routeToTaskActivity, filled after the first
     * successful lookup.
     */
    private var taskMap = mutableMapOf<String, TaskCenterBean>()
    /**
     * Layers with unreceived tasks from the latest poll, shared between the mapping step and
     * updateBadgeInfo and always accessed under its own lock.
     */
    private val intervalQueue = mutableListOf<TaskCenterBean>()
    private var pollDisposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FmHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 日常巡查入口
        binding.rlRcxc.setOnClickListener { routeToTaskActivity("巡查") }
        // 专项巡查入口
        binding.rlZxxc.setOnClickListener { routeToTaskActivity("专项") }
        // 数据管理入口
        binding.rlSjgl.setOnClickListener {
            // The cast requires the host to be MainMapActivity; any other host throws
            // ClassCastException on tap.
            val activity = requireActivity() as MainMapActivity
            activity.onDataManagerClick()
            activity.onMapTabClick()
        }
        // 统计汇总入口
        binding.rlTjhz.setOnClickListener { DataStatisticsActivity.startActivity(requireContext()) }
        // 头像
        binding.rlAvatar.setOnClickListener { AppRouter.routeToUserCenter(requireContext()) }
        // 隐藏气泡
        binding.llAlert.visible(false)
        binding.tvZxxcBadge.visible(false)
        binding.tvRcxcBadge.visible(false)

        // 加载头像
        UserManager.getUser()?.let {
            Glide.with(this)
                .load(Base64.decode(it.avatar ?: "", Base64.DEFAULT))
                .circleCrop()
                .error(R.drawable.icon_default_head)
                .into(binding.imgAvatar)
            binding.tvAvatarName.text = UserManager.getUserName()
            binding.tvRegion.text = it.orgName
        }

        // 查询任务数量
        queryTaskNumber()
    }

    // 查询任务数量
    private fun queryTaskNumber() {
        val composer = uiThread<TaskBadgeInfo>()
        // The first tick comes after 1 second, then one every 10 seconds until pollDisposable is
        // disposed.
        Observable.interval(1, 10, TimeUnit.SECONDS)
            .map {
                var xc = 0
                var zx = 0
                val taskList = LayerConfigManager.getInstance().queryTaskCenterData()
                // Built fresh each poll so the queue holds only layers from the current poll.
                val queue = mutableListOf<TaskCenterBean>()
                taskList.forEach {
                    if (AppRouter.isTzzXunCha(it.layerName, null)) {
                        // Each matching layer overwrites xc rather than adding to it, so the badge
                        // shows the count from the last matching layer in the list.
                        xc = it.noReceivedNumber.toIntOrDefault()
                        if (xc > 0) {
                            queue.add(it)
                        }
                    } else if (it.layerName.contains("专项")) {
                        zx = it.noReceivedNumber.toIntOrDefault()
                        if (zx > 0) {
                            queue.add(it)
                        }
                    }
                }
                // Swapping the whole list under the lock means a reader never sees a half-built
                // queue.
                synchronized(intervalQueue) {
                    intervalQueue.clear()
                    intervalQueue.addAll(queue)
                }
                TaskBadgeInfo(xc, zx)
            }
            .compose(composer)
            .doOnSubscribe { pollDisposable = it }
            .subscribe(object : GeoObserver<TaskBadgeInfo>() {
                override fun onNext(t: TaskBadgeInfo) {
                    updateBadgeInfo(t)
                }

                override fun onError(message: String) {
                }
            })
    }

    private fun updateBadgeInfo(info: TaskBadgeInfo) {
        // Working on a copy lets the lock be released before touching the views.
        val queue = synchronized(intervalQueue) { intervalQueue.toList() }
        if (queue.isNotEmpty()) {
            // The modulo keeps the index in range when the queue shrinks between polls, e.g. index
            // 2 with one item picks item 0.
            val data = queue[queueIndex % queue.size]
            val type = if (data.layerName.contains("专项")) "专项" else "日常"
            val text = "您好，您有${data.noReceivedNumber}条${type}巡查任务还未领取，请尽快领取并前往调查。"
            binding.tvTips.text = text
            // Advances the banner by one item per poll, e.g. with two items it shows item 0, then
            // item 1, then wraps back to 0.
            queueIndex++
            if (queueIndex >= queue.size) {
                queueIndex = 0
            }
        }

        val oldVisibility = binding.llAlert.visibility
        binding.llAlert.visible(info.total > 0)
        // The animation plays only on a change, entering when the banner appears and exiting when
        // it hides, so repeated polls with the same state do not replay it.
        if (binding.llAlert.visibility != oldVisibility) {
            binding.llAlert.startAnimation(
                AnimationUtils.loadAnimation(
                    context, if (info.total > 0) {
                        R.anim.anim_right_dialog_enter
                    } else {
                        R.anim.anim_left_dialog_exit
                    }
                )
            )
        }
        binding.tvTipsBadge.text = info.total.toBadgeNumber()
        binding.tvZxxcBadge.text = info.zxNumber.toBadgeNumber()
        binding.tvRcxcBadge.text = info.xcNumber.toBadgeNumber()
        binding.tvZxxcBadge.visible(info.zxNumber > 0)
        binding.tvRcxcBadge.visible(info.xcNumber > 0)
    }

    // 点击图层进入列表
    private fun routeToTaskActivity(name: String) {
        // A cached layer routes at once, while a miss shows a loading dialog and queries the
        // task-center data first.
        val bean = taskMap[name]
        if (bean == null) {
            UiCompat.showLoading(requireContext(), "正在加载项目信息..")
            val composer = uiThread<TaskCenterBean>()
            Observable.create<TaskCenterBean> {
                // The first layer whose name contains the tile name wins; no match throws, which
                // reaches onError and shows the message in an alert.
                val task = LayerConfigManager.getInstance().queryTaskCenterData().find { t -> t.layerName.contains(name) }
                    ?: throw IllegalStateException("找不到项目")
                it.onNext(task)
                it.onComplete()
            }.compose(composer)
                .subscribe(object : GeoObserver<TaskCenterBean>() {
                    override fun onNext(t: TaskCenterBean) {
                        // Caching before routing means later taps skip the query.
                        taskMap[name] = t
                        UiCompat.dismiss()
                        routeToTaskActivity(t)
                    }

                    override fun onError(message: String) {
                        UiCompat.dismiss()
                        UiCompat.showAlert(requireContext(), message)
                    }
                })
        } else {
            routeToTaskActivity(bean)
        }
    }

    private fun routeToTaskActivity(data: TaskCenterBean) {
        val layerName = data.layerName
        val tableName = data.tableName
        // Passes 1 when the layer has unreceived tasks and 2 otherwise, so a non-numeric count
        // counts as none.
        val count = if (data.noReceivedNumber.toIntOrDefault() > 0) {
            1
        } else {
            2
        }
        AppRouter.routeToTaskActivity(requireActivity(), layerName, tableName, count, TaskTag.TAG_WHC.value)
    }

    private fun Int.toBadgeNumber(): String {
        // Caps the badge text, e.g. 120 becomes "99+" and 7 stays "7".
        return if (this > 99) {
            "99+"
        } else {
            this.toString()
        }
    }

    private fun String.toIntOrDefault(): Int {
        // Maps unparsable text to zero, e.g. "12" gives 12 and "" or "abc" give 0.
        return toIntOrNull() ?: 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so events can arrive across view
        // recreation.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pollDisposable?.dispose()
        pollDisposable = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserOnlineChangeEvent) {
        // Repaints the avatar border from the current online state each time the event is posted.
        binding.imgAvatar.setBorderColor(ContextCompat.getColor(requireContext(), if (UserManager.isUserOnline()) {
            R.color.color_user_online
        } else {
            R.color.color_user_offline
        }))
    }

    class TaskBadgeInfo(var xcNumber: Int, var zxNumber: Int) {
        /**
         * Derived on each read, e.g. 3 routine and 2 special tasks give 5.
         */
        val total: Int get() = xcNumber + zxNumber
    }
}
