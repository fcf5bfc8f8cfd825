/*
 * Shows one tag's page of the user's tasks in a paged, pull-to-refresh list and mirrors those
 * tasks' geometries onto the host TaskActivity's map. Data flows from getTaskListData through the
 * view model's myTaskDataList LiveData into the observer in initData. That observer replaces or
 * appends adapter rows and map features depending on pageIndex. Per-row selection lives in each
 * MyTaskBean's icClick flag, which the select-all, row toggle, return, report and export actions
 * all read. Bottom-bar buttons and the selection limits vary by the tag type passed in through the
 * arguments.
 */
package com.zalnero.geoartery.page.task.mytask

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalnero.base.base.BaseFragment
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.base.util.EventBusUtils
import com.zalnero.base.util.RxUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.base.util.gone
import com.zalnero.geoartery.MyApplication
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.task.EditTaskInfoBean
import com.zalnero.geoartery.bean.task.MyTaskBean
import com.zalnero.geoartery.bean.task.TaskGeometryListModel
import com.zalnero.geoartery.databinding.FragmentMyTaskItemBinding
import com.zalnero.geoartery.enums.BuriedPoint
import com.zalnero.geoartery.enums.TaskTag
import com.zalnero.geoartery.event.EditTaskEvent
import com.zalnero.geoartery.event.NewlyBuildEvent
import com.zalnero.geoartery.event.TaskEvent
import com.zalnero.geoartery.helper.BehaviorCollectionHelper
import com.zalnero.geoartery.manager.PermissionManager
import com.zalnero.geoartery.page.task.TaskActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * One tab of the parent MyTaskFragmentV2; its query filters and the active tag come from that
 * parent.
 */
class MyTaskItemFragmentV2 : BaseFragment<FragmentMyTaskItemBinding, MyTaskItemViewModelV2>() {
    private var mMyTaskFragmentAdapter: MyTaskItemAdapterV2? = null
    private var searchContent = ""
    /**
     * One-based page number; refreshData resets it to 1, and the observer uses it to decide
     * between replacing and appending rows.
     */
    private var pageIndex = 1
    /**
     * Tag type read from the arguments, defaulting to TaskTag.TAG_YSB when absent; it drives
     * filtering, bottom-bar layout and selection limits.
     */
    private lateinit var mTagType:String
    lateinit var layerName:String
    lateinit var projectId:String
    lateinit var rvLayoutManager:LinearLayoutManager
    var taskActivity: TaskActivity? = null

    companion object{
        /**
         * A response shorter than this is treated as the last page, which ends load-more.
         */
        const val PAGE_SIZE = 50
        const val EXTRA_TAG = "EXTRA_TAG"
        /**
         * The value stored under "tableName" is read back in initView as projectId.
         */
        fun instance(type:String, layerName:String, tableName:String): MyTaskItemFragmentV2 {
            val args = Bundle()
            args.putString("layerName", layerName)
            args.putString("tableName", tableName)
            args.putString(EXTRA_TAG, type)
            val fragment = MyTaskItemFragmentV2()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Stays null when the host is not a TaskActivity, in which case every map update below is
        // skipped through the safe calls.
        taskActivity = activity as? TaskActivity
    }

    override fun injectViewBinding(): FragmentMyTaskItemBinding {
        return FragmentMyTaskItemBinding.inflate(layoutInflater)
    }

    override fun injectViewModel(): BaseViewModel {
        return MyTaskItemViewModelV2()
    }

    override fun initView() {
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBusUtils.register(this)
        arguments?.apply {
            mTagType = requireArguments().getString(EXTRA_TAG, TaskTag.TAG_YSB.value)
            layerName = requireArguments().getString("layerName", "")
            projectId = requireArguments().getString("tableName", "")
        }

        // If either value is empty, no adapter is created, and the later adapter calls become
        // no-ops through the safe calls.
        if (layerName.isNotEmpty() && projectId.isNotEmpty()){
            initRecyclerView()
            initBottomView()
        }else{
            showToast("数据异常")
        }

    }

    private fun initRecyclerView() {
        mMyTaskFragmentAdapter = MyTaskItemAdapterV2(layerName, projectId, mTagType)
        mMyTaskFragmentAdapter?.apply {
            isUseEmpty = true
            // Load-more does not fire when the first page does not fill the screen; paging then
            // relies on the size check in the observer.
            loadMoreModule.isEnableLoadMoreIfNotFullPage = false
            loadMoreModule.isEnableLoadMore = true
            loadMoreModule.setOnLoadMoreListener {
                // The page is advanced before the request, so a later response with pageIndex
                // above 1 is appended.
                pageIndex++
                getTaskListData()
            }
        }

        rvLayoutManager = LinearLayoutManager(getContext())
        binding!!.recycler.apply {
            setItemViewCacheSize(20)
            setHasFixedSize(true)
            layoutManager = rvLayoutManager
            adapter = mMyTaskFragmentAdapter
        }

        mMyTaskFragmentAdapter?.setEmptyView(R.layout.empty_view)
        // Pull-to-refresh restarts from page 1.
        binding!!.refreshLayout.setOnRefreshListener { refreshData() }
    }

    override fun initData() {
        mViewModel?.apply {
            myTaskDataList.observe(viewLifecycleOwner) { list: List<MyTaskBean> ->
                binding!!.refreshLayout.isRefreshing = false
                mMyTaskFragmentAdapter?.loadMoreModule?.loadMoreComplete()
                // Example: 50 rows keep load-more enabled for the next page, while 30 rows call
                // loadMoreEnd and disable further loading.
                if (list.size < PAGE_SIZE){
                    mMyTaskFragmentAdapter?.loadMoreModule?.loadMoreEnd()
                }
                mMyTaskFragmentAdapter?.loadMoreModule?.isEnableLoadMore = list.size == PAGE_SIZE

                // Page 1 replaces the rows, clears the highlighted row and replaces the map
                // features; any later page appends to both.
                if (pageIndex == 1){
                    mMyTaskFragmentAdapter?.setNewInstance(list.toMutableList())
                    mMyTaskFragmentAdapter?.updateSelectedPosition(-1)
                    addMapData(list, false)
                }else{
                    mMyTaskFragmentAdapter?.addData(list)
                    addMapData(list, true)
                }

                // The counts and the select-all state are recomputed after every load, because
                // replaced rows carry their own icClick values.
                updateBackAndSelectCount()
            }
        }
        getTaskListData()
    }

    private fun refreshData() {
        try {
            pageIndex = 1
            // The spinner is set here because refreshData is also called from search updates and
            // events, not only from the swipe gesture.
            binding!!.refreshLayout.isRefreshing = true
            getTaskListData()
        } catch (ignored: Exception) {
        }
    }

    private fun getTaskListData() {
        // Filter values come from the parent MyTaskFragmentV2 at call time, so changes in the
        // parent apply on the next page or refresh.
        mViewModel?.requestListData(PAGE_SIZE, pageIndex, mTagType, layerName, (parentFragment as MyTaskFragmentV2).getQueryWhereMapData())
    }

    override fun initListener() {
        binding!!.recycler.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstVisibleItemPosition = rvLayoutManager.findFirstVisibleItemPosition()
                // The back-to-top button is hidden while one of the first ten items is the first
                // visible one.
                binding!!.ivBackTop.gone(firstVisibleItemPosition<10)
            }
        })

        // One handler serves all four views listed below, dispatching on the clicked view.
        RxUtils.clicks(
            RxUtils.OnRxViewClickListener { view: View? ->
                when (view) {
                    binding!!.tvCreate -> {
                        EventBus.getDefault().post(NewlyBuildEvent(layerName))
                        BehaviorCollectionHelper.clickActionCollect(BuriedPoint.mytask_create)
                    }
                    binding!!.tvReturn -> returnAndDeleteTask()
                    binding!!.tvReport -> {
                        BehaviorCollectionHelper.clickActionCollect(BuriedPoint.mytask_report)
                        // A null result means nothing is selected or a selected task has an error;
                        // the message was already shown, so the handler just returns.
                        val lists = reportTaskCheck() ?: return@OnRxViewClickListener
                        // The TAG_YDC tab can only export; the other tabs let the user choose
                        // between report and export.
                        if (mTagType == TaskTag.TAG_YDC.value) {
                            exportTask(lists)
                        } else {
                            AlertDialog.Builder(requireContext())
                                .setTitle("请选择")
                                .setMessage("请选择上报任务或者导出任务")
                                .setPositiveButton("上报") { _: DialogInterface?, _: Int -> reportTask(lists) }
                                .setNegativeButton("导出") { _: DialogInterface?, _: Int -> exportTask(lists) }
                                .setNeutralButton("取消") { dialog: DialogInterface, _: Int -> dialog.dismiss() }.show()
                        }
                    }
                    binding!!.ivBackTop -> binding!!.recycler.scrollToPosition(0)
                    else -> {}
                }
            },
            binding!!.tvReturn, binding!!.tvReport, binding!!.tvCreate, binding!!.ivBackTop,
        )

        binding!!.llSelectAll.setOnClickListener {
            mMyTaskFragmentAdapter?.run {
                var index = 0

                for (bean in data) {
                    // The checkbox has not toggled yet at this point, so a checked box means
                    // deselect everything.
                    if (binding!!.cbAll.isChecked) {
                        bean.icClick = false
                    } else {
                        // In TAG_YHC only the first 20 rows in list order are selected; for
                        // example, with 35 rows, indices 0–19 become selected and 20–34 do not.
                        bean.icClick = if (mTagType == TaskTag.TAG_YHC.value) {
                            index < 20
                        } else {
                            true
                        }
                    }
                    index++
                }

                notifyDataSetChanged()
            }

            updateBackAndSelectCount()
        }

        //列表点击事件
        mMyTaskFragmentAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as MyTaskBean
            when (view.id) {
                R.id.taskEdit -> {
                    // Taps within 500 ms of the previous one are ignored, so a double tap does not
                    // post two edit events.
                    if (RxUtils.isDoubleClick(500.0)) return@setOnItemChildClickListener
                    MyApplication.backFlag = 1
                    // The row's "id" attribute, the layer, the geometry and the project id
                    // together identify the feature to edit.
                    val editBean = EditTaskInfoBean(bean.featureModel.attributes["id"].toString(), layerName, bean.featureModel.geometry, projectId)
                    EventBus.getDefault().post(EditTaskEvent(editBean, "MAIN_TAB_TASK_CENTER"))
                    BehaviorCollectionHelper.clickActionCollect(BuriedPoint.mytask_edit_list)
                }
                R.id.taskReturn -> {
                    val bean2 = adapter.data[position] as MyTaskBean
                    DialogUtil.showCustomizeTitleDialog(
                        requireContext(), resources.getString(R.string.task_received_return_explain),
                        bean2.featureModel.attributes["thwyyy"]?.toString() ?: ""
                    )
                }
                R.id.ivTaskImg, R.id.tvPosition, R.id.flTaskCheck -> {
                    mMyTaskFragmentAdapter?.run {
                        if (data.size == 0) return@setOnItemChildClickListener

                        // Only the list is copied, not its elements, so changing item.icClick
                        // still changes the adapter's row.
                        val newData = data.toMutableList()
                        val item = newData[position]

                        if (mTagType == TaskTag.TAG_YHC.value && !item.icClick) {
                            val number = getSelectedCount()
                            // In TAG_YHC a new selection is allowed only below 20 selected and
                            // below the row count; otherwise a maximum-reached toast is shown and
                            // nothing changes.
                            if (number < 20 && number < data.size){
                                item.icClick = true
                            }else{
                                ToastUtils.showLong(resources.getString(R.string.task_received_max_number))
                            }
                        } else {
                            // Deselecting always succeeds, and tabs other than TAG_YHC have no
                            // limit.
                            item.icClick = !item.icClick
                        }
                    }

                    mMyTaskFragmentAdapter?.notifyItemChanged(position)
                    updateBackAndSelectCount()
                }
            }
        }

        // 下侧地图锁定查看
        mMyTaskFragmentAdapter?.setOnItemClickListener { adapter, view, position ->
            mMyTaskFragmentAdapter?.run {
                // A plain row tap highlights the row and asks the activity to focus that row's
                // geometry on the map.
                updateSelectedPosition(position)
                taskActivity?.updateSelectedGeometry(data[position].featureModel.geometry)
            }
        }

    }

    /**
     * 任务退回并删除
     */
    private fun returnAndDeleteTask() {
        mMyTaskFragmentAdapter?.run {

            // The selection is captured before the dialog opens, so rows changed while the dialog
            // is showing are not included.
            val items = data.asSequence().filter { it.icClick }.toList()

            // 是否选中任务
            if (items.size < 1) {
                ToastUtils.showToast("请至少选择1条数据")
                return@run
            }

            //任务退回提示语
            DialogUtil.showPositiveDialog(
                requireContext(),
                resources.getString(R.string.task_returen),
                "新建的任务将永久删除；\n编辑过的任务将还原成原始图斑并退回到待领取;\n存在关联的任务将退回全部关联任务，同时删除已拍摄的照片和调查的内容。\n是否继续操作？",
            ) { _: DialogInterface?, _: Int ->
                BehaviorCollectionHelper.clickActionCollect(BuriedPoint.task_deal_return)
                // The loading state is turned on here; this fragment does not turn it off, so the
                // view model side must end it.
                showLoading(true)
                mViewModel?.returnAndDeleteTask(requireContext(), layerName, projectId, items.toMutableList())
            }
        }
    }

    private fun initBottomView() {
        // The bottom bar depends on the tag. TAG_WHC can create tasks and shows a count. TAG_YDC
        // and TAG_YHC show the report/export button. TAG_YSB hides the bar.
        if (mTagType == TaskTag.TAG_WHC.value) {
            // 未完成可以新建
            binding!!.llBottom.visibility = View.VISIBLE
            // The create button is hidden when the user lacks create permission for this layer.
            binding!!.tvCreate.gone(!PermissionManager.haveCreateTaskPermissionByLayerName(layerName))
            binding!!.cbAll.text = "全选"
            binding!!.tvReport.visibility = View.GONE
            binding!!.tvNumber.visibility = View.VISIBLE
        } else if (mTagType == TaskTag.TAG_YDC.value || mTagType == TaskTag.TAG_YHC.value) {
            binding!!.llBottom.visibility = View.VISIBLE
            binding!!.tvCreate.visibility = View.GONE
            binding!!.tvReport.visibility = View.VISIBLE
            binding!!.tvNumber.visibility = View.GONE
            binding!!.cbAll.text = "全选（最多20条）"
        } else if (mTagType == TaskTag.TAG_YSB.value) {
            binding!!.llBottom.visibility = View.GONE
        }
        binding!!.tvReport.text = if (mTagType == TaskTag.TAG_YDC.value) "导出" else "上报/导出"
        // Return is hidden on the TAG_YDC and TAG_YSB tabs.
        binding!!.tvReturn.gone(mTagType == TaskTag.TAG_YDC.value || mTagType == TaskTag.TAG_YSB.value)
    }

    fun updateSearchContent(searchContent: String) {
        // The text is only stored here; the reload itself uses the parent's filters.
        this.searchContent = searchContent
        refreshData()
    }

    /**
     * 更新界面
     */
    private fun updateBackAndSelectCount() {
        val size = getSelectedCount()

        // 获取当前适配器中的数据长度
        mMyTaskFragmentAdapter?.run {
            // The select-all box counts as checked once the selection reaches the lesser of 20 and
            // the row count. Examples: 12 rows with 12 selected is checked, 50 rows with 20
            // selected is checked, and zero rows is never checked.
            if (mTagType == TaskTag.TAG_YHC.value || mTagType == TaskTag.TAG_YDC.value) {
                val length = data.size
                var m = 20
                if (length < 20) {
                    m = length
                }
                binding!!.cbAll.isChecked = 1 <= m && m <= size
                binding!!.tvReport.text =
                    (if (mTagType == TaskTag.TAG_YDC.value) "导出" else "上报/导出") + "(" + size + ")"
            } else {
                // Other tabs need every row selected, and at least one row present.
                binding!!.cbAll.isChecked = size > 0 && size == data.size
                binding!!.tvNumber.text = "($size)"
            }
        }
    }

    /**
     * Counts rows whose icClick flag is set, returning 0 when there is no adapter.
     */
    private fun getSelectedCount(): Int {
        var number = 0
        if (mMyTaskFragmentAdapter != null && mMyTaskFragmentAdapter!!.data != null) {
            for (bean in mMyTaskFragmentAdapter!!.data) {
                if (bean.icClick) number++
            }
        }
        return number
    }

    /**
     * 任务上报检查
     */
    private fun reportTaskCheck(): List<MyTaskBean>? {
        // 查询选中任务
        val listAll = mMyTaskFragmentAdapter?.data?.asSequence()?.filter { it.icClick }?.toList() ?: ArrayList()

        // 检查是否选中任务
        if (listAll.size < 1) {
            ToastUtils.showToast("请至少选择1条数据")
            return null
        }

        // 检查上报条件
        listAll.forEach {
            // A single selected task with isError blocks the whole batch.
            if (it.isError) {
                ToastUtils.showShort("请检查上报条件是否满足!")
                return null
            }
        }

        return listAll
    }


    private fun exportTask(lists: List<MyTaskBean>) {
        BehaviorCollectionHelper.clickActionCollect(BuriedPoint.task_deal_export)
        mViewModel?.exportTask(requireContext(), layerName, lists.toMutableList())
    }


    private fun reportTask(lists: List<MyTaskBean>) {
        BehaviorCollectionHelper.clickActionCollect(BuriedPoint.task_deal_report)
        mViewModel?.reportTask(requireContext(), layerName, lists.toMutableList())
    }


    /**
     * 更新地图数据
     */
    fun updateMapData() {
        mMyTaskFragmentAdapter?.run {
            // Re-pushes all loaded rows as a full replacement, which the parent can use when this
            // tab becomes active.
            val list = data as? List<MyTaskBean>
            if (list != null) {
                addMapData(list, false)
            }
        }
    }

    /**
     * 添加 addMapData
     */
    private fun addMapData(lists: List<MyTaskBean>, isAdd: Boolean) {
        // Only the tab whose tag matches the parent's current taskTagType draws on the map, so
        // hidden tabs do not overwrite it.
        if (getMyTaskFragment()?.taskTagType != mTagType) {
            return
        }
        // The models are built on the IO dispatcher within the fragment's lifecycle scope, so the
        // work is cancelled when the fragment is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            val list = ArrayList<TaskGeometryListModel>()
            for (bean in lists) {
                // Rows without geometry are skipped, and any missing attribute becomes an empty
                // string.
                if (bean.featureModel.geometry != null) {
                    val id = bean.featureModel.attributes["id"]?.toString() ?: ""
                    val isrelation = bean.featureModel.attributes["isrelation"]?.toString() ?: ""
                    val edittype = bean.featureModel.attributes["edit_type"]?.toString() ?: ""
                    val relationNo = bean.featureModel.attributes["relationNo"]?.toString() ?: ""
                    val geoShowAssociationLabel = bean.featureModel.attributes["geoShowAssociationLabel"]?.toString() ?: ""
                    val geometry = bean.featureModel.geometry
                    val tag = bean.featureModel.attributes["TAG"]?.toString() ?: ""
                    list.add(TaskGeometryListModel(geometry, id, projectId, layerName, tag, 2, isrelation, edittype, relationNo, geoShowAssociationLabel))
                }
            }

            // Appending keeps the current map features; replacing first clears the focused
            // geometry so it cannot point at a removed feature.
            when (isAdd) {
                true -> taskActivity?.addMapData(list)
                else -> {
                    taskActivity?.updateSelectedGeometry(null)
                    taskActivity?.updateMapData(list)
                }
            }
        }
    }

    fun getMyTaskFragment(): MyTaskFragmentV2? {
        // Returns null when the parent is not a MyTaskFragmentV2, which makes addMapData's tag
        // check fail so it returns early.
        return parentFragment as? MyTaskFragmentV2
    }

    /**
     * When an association is cancelled, the list reloads from page 1 on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCancelAssociationTaskSuccessEvent(event: TaskEvent.CancelAssociationTaskSuccessEvent) {
        refreshData()
    }

    override fun onDestroyView() {
        // Unregistering here matches the registration in initView, so a destroyed view receives no
        // further events.
        EventBusUtils.unregister(this)
        super.onDestroyView()
    }

}
