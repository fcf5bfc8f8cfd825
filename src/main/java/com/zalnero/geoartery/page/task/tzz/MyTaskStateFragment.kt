/*
 * Shows the tasks of one TaskState for one layer and lets the user open or upload them. initData
 * queries the layer's API with the current search word, fills the adapter and reports the result
 * count to the parent TzzMyTaskFragment's tab title. The list reloads when the search text changes
 * and when an EVENT_TAKE_TASK_SUCCESS event arrives on the EventBus. An upload needs a
 * confirmation first, then runs through the layer's uploader. A GeoException with code 100 can
 * lead to a second confirmation that resubmits the task as a zero report.
 */
package com.zalnero.geoartery.page.task.tzz

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalnero.geoartery.AppRouter
import com.zalnero.geoartery.R
import com.zalnero.geoartery.base.GeoBaseFragment
import com.zalnero.geoartery.base.GeoException
import com.zalnero.geoartery.base.GeoObserver
import com.zalnero.geoartery.base.RaeAdapter
import com.zalnero.geoartery.bean.tzz.TaskState
import com.zalnero.geoartery.data.DataProvider
import com.zalnero.geoartery.data.api.TzzXunChaDataApi
import com.zalnero.geoartery.data.model.TzzTaskTable
import com.zalnero.geoartery.data.uploader.TzzXunChaUploader
import com.zalnero.geoartery.data.uiThread
import com.zalnero.geoartery.databinding.FragmentTzzUndoBinding
import com.zalnero.geoartery.enums.TaskTag
import com.zalnero.geoartery.event.EventCode
import com.zalnero.geoartery.event.GeoEvent
import com.zalnero.geoartery.util.UiCompat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Suppress("UNCHECKED_CAST")
class MyTaskStateFragment : GeoBaseFragment<FragmentTzzUndoBinding>() {

    companion object {
        /**
         * Both values travel in the arguments Bundle, so the lazy properties below can read them
         * again after the fragment is recreated.
         */
        fun newInstance(state: TaskState, layerName: String): Fragment {
            val fragment = MyTaskStateFragment()
            val bundle = Bundle()
            bundle.putSerializable("state", state)
            bundle.putString("layerName", layerName)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * requireArguments throws if the fragment was not built through newInstance, so the first
     * access of state or layerName fails in that case.
     */
    private val state: TaskState by lazy {
        requireArguments().getSerializable("state") as TaskState
    }
    private val layerName by lazy {
        requireArguments().getString("layerName")
    }

    private val api: TzzXunChaDataApi by lazy {
        DataProvider.getXunChaApi(layerName)
    }

    private val taskAdapter = TaskItemAdapter()

    private var searchWord: String? = null
    /**
     * Assigned in onCreate from the same provider call as api, so handleUpload must not run before
     * onCreate.
     */
    private lateinit var uploader: TzzXunChaUploader

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts from onCreate to onDestroy, so events can arrive while the fragment
        // exists even if its view is not shown.
        EventBus.getDefault().register(this)
        uploader = DataProvider.getXunChaApi(layerName).taskUploader
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initView() {
        binding!!.viewDivider.visibility = View.GONE
        binding!!.recyclerView.layoutManager = LinearLayoutManager(binding!!.recyclerView.context)
        binding!!.recyclerView.adapter = taskAdapter

        taskAdapter.setOnItemClickListener { _, _, position ->
            onItemClickListener(taskAdapter.getItem(position))
        }
        // The child click listener below only fires for views whose ids are registered here.
        taskAdapter.addChildClickViewIds(R.id.btn_upload)
        taskAdapter.setOnItemChildClickListener { _, _, position ->
            onUploadClick(taskAdapter.getItem(position))
        }
    }

    private fun onUploadClick(item: TzzTaskTable) {
        UiCompat.showConfirm(this, "即将上报${item.taskName}，是否确定继续？") {
            handleUpload(item)
        }
    }

    /**
     * The zero flag picks uploadZeroTask instead of upload; only the code-100 retry path passes
     * true.
     */
    private fun handleUpload(item: TzzTaskTable, zero: Boolean = false) {
        UiCompat.showLoading(requireActivity(), "正在上报中，请勿操作...")
        val taskObservable = if (zero) {
            uploader.uploadZeroTask(item)
        } else {
            uploader.upload(item)
        }
        taskObservable.compose(uiThread())
            .subscribe(object : GeoObserver<Boolean>() {
                override fun onNext(t: Boolean) {
                    UiCompat.dismiss()
                    UiCompat.showAlert(requireActivity(), "上报成功")
                }

                override fun onError(message: String) {
                    UiCompat.dismiss()
                    UiCompat.showAlert(requireActivity(), message)
                }

                override fun onError(e: Throwable) {
                    // For an item already in the Uploaded state, code 100 is shown as a plain
                    // error. Otherwise the loading dialog closes and the user is asked to upload
                    // again as a zero report, which calls this method with zero = true. Every
                    // other error goes to GeoObserver's default handling.
                    if (e is GeoException && e.errorCode == 100) {
                        if (item.state == TaskState.Uploaded.name) {
                            onError(e.formatError())
                            return
                        }
                        //询问是否以零报告上报
                        UiCompat.dismiss()
                        UiCompat.showConfirm(
                            this@MyTaskStateFragment,
                            "当前任务下无任何问题，是否上报为零报告任务？"
                        ) {
                            handleUpload(item, true)
                        }
                        return
                    }
                    super.onError(e)
                }
            })
    }

    override fun initData() {
        // On success the list is replaced and the tab shows data.size. On failure the message
        // becomes the empty view and the tab count is set to 0. Both casts require the parent
        // fragment to be a TzzMyTaskFragment.
        taskAdapter.showLoading()
        api.queryTask(state, searchWord)
            .compose(uiThread())
            .subscribe(object : GeoObserver<List<TzzTaskTable>>() {
                override fun onNext(data: List<TzzTaskTable>) {
                    taskAdapter.setList(data)
                    (parentFragment as TzzMyTaskFragment).updateTabTitle(state, data.size)
                }

                override fun onError(message: String) {
                    taskAdapter.showEmpty(message)
                    (parentFragment as TzzMyTaskFragment).updateTabTitle(state, 0)
                }
            })
    }

    private fun onItemClickListener(item: TzzTaskTable) {
        AppRouter.routeToTzzTaskDetail(requireActivity(), item.taskId, layerName) { bundle ->
            val backBundle = Bundle()
            backBundle.putInt("tabMode", 2)
            // This when covers all three states, so adding a TaskState requires a new tag mapping
            // here.
            val tag = when (state) {
                TaskState.Undo -> TaskTag.TAG_WHC.value
                TaskState.Finish -> TaskTag.TAG_YHC.value
                TaskState.Uploaded -> TaskTag.TAG_YSB.value
            }
            backBundle.putString("taskTag", tag)
            bundle.putBundle("backExtra", backBundle)
        }
    }

    override fun injectViewBinding(): FragmentTzzUndoBinding = FragmentTzzUndoBinding.inflate(layoutInflater)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GeoEvent) {
        if (event.code == EventCode.EVENT_TAKE_TASK_SUCCESS) {
            //收到该事件时重新加载任务列表
            initData()
        }
    }

    private class TaskItemAdapter : RaeAdapter<TzzTaskTable>() {
        override fun getLayoutId() = R.layout.tzz_item_my_task

        override fun convert(holder: BaseViewHolder, item: TzzTaskTable) {
            // The upload button is hidden for Undo items. Uploaded items get the second label and
            // are hidden when tbCount <= 0, so an Uploaded item with tbCount 0 shows no button. A
            // Finish item always shows the first label, for example with tbCount 3.
            holder.setGone(R.id.btn_upload, item.state == TaskState.Undo.name)
            holder.setText(R.id.btn_upload, "立即上报(${item.tbCount})")
            if (item.state == TaskState.Uploaded.name) {
                holder.setText(R.id.btn_upload, "追加上报(${item.tbCount})")
                holder.setGone(R.id.btn_upload, item.tbCount <= 0)
            }
            holder.setText(R.id.tv_title, item.taskName)
            holder.setText(R.id.tv_desc, item.formatStartAndEndDate())
        }
    }

    fun onSearchChanged(text: String?) {
        // The text is stored as given, including null, and the list is queried again right away.
        searchWord = text
        initData()
    }
}
