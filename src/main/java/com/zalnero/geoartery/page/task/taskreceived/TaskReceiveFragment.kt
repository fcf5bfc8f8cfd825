/*
 * Lists the tasks that can still be received for one layer and project, 50 per page, draws their
 * geometries on the host TaskActivity's map and lets the user check rows and receive them.
 * getTaskListData builds a JSON body from the page index, the layer's search config, the fixed
 * filter state, the chosen region code and the typed task number, stores that map in
 * receiveBodyMap and asks TaskReceiveViewModel for the page. The taskList observer replaces the
 * rows for page 1 and appends them for later pages. Each row's "click" key holds its check state,
 * and isSelectAll with isPartAllSelect decides whether receiving sends explicit ids or a
 * receive-all request with excluded ids. When the layerName or projectId argument is empty, the
 * adapter stays null and the adapter calls below are skipped.
 */
package com.zalnero.geoartery.page.task.taskreceived

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.collection.arrayMapOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.base.base.BaseFragment
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.base.dialog.citydialog.LinkageDialog
import com.zalnero.base.dialog.citydialog.SelectBean
import com.zalnero.base.util.EventBusUtils
import com.zalnero.base.util.GsonUtils
import com.zalnero.base.util.RxUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.base.util.gone
import com.zalnero.base.util.visible
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.TaskSearchBean
import com.zalnero.geoartery.bean.TaskSearchSmallBean
import com.zalnero.geoartery.bean.task.TaskReceiveFixedFilterBean
import com.zalnero.geoartery.bean.task.TaskGeometryListModel
import com.zalnero.geoartery.databinding.FragmentTaskReceiveBinding
import com.zalnero.geoartery.enums.BuriedPoint
import com.zalnero.geoartery.event.TaskEvent
import com.zalnero.geoartery.helper.BehaviorCollectionHelper
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import com.zalnero.geoartery.manager.CityAddressManager
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.geoartery.page.task.TaskActivity
import com.zalnero.geoartery.page.task.helper.TaskReceiveAllHelper
import com.zalnero.geoartery.page.task.taskdialog.taskreceivedfilterdialog.OnTaskReceiveFilterDialogXListener
import com.zalnero.geoartery.page.task.taskdialog.taskreceivedfilterdialog.TaskReceiveFilterDialogX
import com.zalnero.geoartery.page.task.taskdialog.taskrelationdialog.TaskRelationDataDialog
import com.zalnero.map.tool.GeometryTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 功能描述：任务领取
 */
class TaskReceiveFragment : BaseFragment<FragmentTaskReceiveBinding, TaskReceiveViewModel>() {

    /**
     * Assigned only in initRecyclerView; the scroll listener reads it to find the first visible
     * row.
     */
    private lateinit var rvLayoutManager: LinearLayoutManager
    /**
     * Stays null until initRecyclerView runs, so every use goes through ?. or !!.
     */
    private var taskReceivedAutoAdapter: TaskReceiveAdapter? = null //备选任务
    var taskActivity: TaskActivity? = null

    /**
     * One-based page sent to the server: load-more increments it, refreshData resets it to 1, and
     * the error observer steps it back.
     */
    private var pageIndex = 1 // 分页

    private var layerName = ""
    private var projectId = ""
    private var isSelectAll = false // 是否全选
    /**
     * Set in onItemCheckClick when a checked row is unchecked while select-all or partial-all is
     * active; cleared by refreshData and by unchecking cbAll.
     */
    private var isPartAllSelect = false // 是否曾经有一部分勾选反选然后选中全部。作用：领取全部任务时，排除哪些传递数据给后台

    private var taskReceiveAllHelper: TaskReceiveAllHelper? = null
    private val filterAddressSelectList: MutableList<SelectBean> = ArrayList()   //地址选择对话框
    private var linkageDialog: LinkageDialog? = null
    private var filterTaskNumber = "" // 任务编号
    /**
     * Filled by the taskNoReceiveTotal observer; updateAllSelectState uses it for the receive
     * button count when everything is checked.
     */
    private var noReceiveAllNumber = 0 // 未领取全部任务条数（用于显示按钮文字使用）
    private var mTaskReceiveFixedFilterAdapter: TaskReceiveFixedFilterAdapter? = null // 固定筛选条件
    /**
     * Sent as queryState; when the single fixed chip is checked it holds that chip's filterState,
     * which is 2.
     */
    private var fixedQueryState = 0 // 固定筛选条件，未选中时为0
    /**
     * Replaced on each getTaskListData with the map of the latest list request, so a receive-all
     * uses the same query as the list on screen.
     */
    private var receiveBodyMap: MutableMap<String, Any> = LinkedHashMap()   // 静默领取等接口需要的参数（查询条件等）

    companion object {
        /**
         * [layerName] 图层名
         */
        fun getInstance(layerName: String, projectId: String): TaskReceiveFragment {
            val fragment = TaskReceiveFragment()
            val bundle = Bundle()
            bundle.putString("layerName", layerName)
            bundle.putString("EXTRA_PROJECT_ID", projectId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun injectViewBinding(): FragmentTaskReceiveBinding {
        return FragmentTaskReceiveBinding.inflate(layoutInflater)
    }

    override fun injectViewModel(): BaseViewModel {
        return TaskReceiveViewModel()
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Null when the host is not a TaskActivity; every map call then goes through ?. and is
        // skipped.
        taskActivity = lifecycleActivity as? TaskActivity
    }

    override fun initView() {
        // Paired with the unregister call in onDestroyView.
        EventBusUtils.register(this)
        layerName = arguments?.getString("layerName") ?: ""
        projectId = arguments?.getString("EXTRA_PROJECT_ID") ?: ""

        // Both values are needed for the list query, so without them no adapter or search listener
        // is set up.
        if (layerName.isNotEmpty() && projectId.isNotEmpty()) {
            initRecyclerView()

            initSearchData()
        }
    }


    override fun initData() {
        // After a successful receive, hides the loading dialog, reloads from page 1 and posts
        // UpdateLocalTaskListEvent so that subscribers can pick up the newly received tasks.
        mViewModel!!.taskReceivedResult.observe(viewLifecycleOwner) {
            showLoading(false)
            refreshData()
            EventBus.getDefault().post(TaskEvent.UpdateLocalTaskListEvent())
        }

        // Each emission sends another receive-all request built from the current receiveBodyMap
        // and excluded ids.
        mViewModel!!.taskReceivedAllResult.observe(viewLifecycleOwner) {
            receiveAllTask()
        }

        // 待领取任务
        mViewModel!!.taskList.observe(viewLifecycleOwner) { list ->
            binding!!.refreshLayout.isRefreshing = false
            taskReceivedAutoAdapter?.loadMoreModule?.loadMoreComplete()
            // A page shorter than pageSize 50 is treated as the last one. For example, 37 rows end
            // paging, while exactly 50 keep load-more enabled, so the next page may come back
            // empty.
            if (list.size < 50) {
                taskReceivedAutoAdapter?.loadMoreModule?.loadMoreEnd(false)
            }

            //pageSize==50有可能大于等于50条数据
            taskReceivedAutoAdapter?.loadMoreModule?.isEnableLoadMore = list.size == 50

            // On the first page, this replaces the rows, clears the highlighted row, redraws the
            // map in full, clears the map selection and recomputes the select-all state.
            if (pageIndex == 1) {
                taskReceivedAutoAdapter?.setNewInstance(list)
                taskReceivedAutoAdapter?.updateSelectedPosition(-1)

                addMapData(list, false)
                updateSelectedGeometry(null) // 每次更新列表都重置关联几何地图要素未选中状态
                updateAllSelectState() // 更新全选状态
            } else {
                // Appended rows take the checked state when select-all or partial-all is active,
                // so select-all also covers pages loaded later.
                list.map { it["click"] = isSelectAll || isPartAllSelect }
                taskReceivedAutoAdapter?.addData(list)

                addMapData(list, true)
            }
        }

        // The relation dialog's receive action sends only the relation numbers from the bean,
        // together with the project and layer.
        mViewModel!!.taskRelationData.observe(viewLifecycleOwner) { bean ->
            TaskRelationDataDialog(requireContext(), bean.taskRelationDataList,
                object : TaskRelationDataDialog.OnReceiveClickListener {
                    override fun receiveData() {
                        showLoading(true, resources.getString(R.string.task_receiving))
                        mViewModel!!.receiveTask(
                            requireContext(),
                            relationTaskIds = bean.relationNoList.toMutableList(),
                            projectId = projectId,
                            layerName = layerName
                        )
                    }
                }).show()
        }

        mViewModel!!.showErrorMessage.observe(viewLifecycleOwner) {
            // Only error code "1" is handled here: it stops the refresh spinner and the load-more
            // spinner.
            if (it == "1") {
                binding!!.refreshLayout.isRefreshing = false
                taskReceivedAutoAdapter?.loadMoreModule?.loadMoreComplete()
                // A failed later page is requested again on the next load-more.
                if (pageIndex > 1) pageIndex--
            }
        }

        // The total drives both the host's badge count and the receive button text.
        mViewModel!!.taskNoReceiveTotal.observe(viewLifecycleOwner) {
            noReceiveAllNumber = it
            taskActivity?.updateNoReceivedCount(it)
        }

        // Starts the first load at page 1.
        getTaskListData()
    }

    private fun initRecyclerView() {
        // 最外层待领取任务列表(可左右滑动)
        taskReceivedAutoAdapter =
            TaskReceiveAdapter(layerName, projectId)
        taskReceivedAutoAdapter?.apply {
            isUseEmpty = true
            setEmptyView(R.layout.empty_view)
            // With this off, load-more does not fire when the first page does not fill the screen.
            loadMoreModule.isEnableLoadMoreIfNotFullPage = false
            loadMoreModule.isEnableLoadMore = true

            // Increments the page before fetching, so the taskList observer sees pageIndex > 1 and
            // appends the rows.
            loadMoreModule.setOnLoadMoreListener {
                pageIndex++
                getTaskListData()
            }
        }

        rvLayoutManager = LinearLayoutManager(lifecycleActivity)

        binding!!.recyclerviewTaskReceive.apply {
            setItemViewCacheSize(20)
            setHasFixedSize(true)
            // 设置RecyclerView管理器
            layoutManager = rvLayoutManager
            // 设置Adapter
            adapter = taskReceivedAutoAdapter
        }

        taskReceivedAutoAdapter?.setEmptyView(R.layout.empty_view)
        //添加需要点击事件的子控件ID
        taskReceivedAutoAdapter?.addChildClickViewIds(
            R.id.taskReturn,
            R.id.imageLeft,
            R.id.tvPosition,
            R.id.flTaskCheck,
            R.id.allItem
        )
        // Only the view ids registered just above reach this listener.
        taskReceivedAutoAdapter?.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                // Tapping a row highlights it and, if the row has a non-empty geometry JSON,
                // passes the parsed geometry to the map. Rows without a geometry are only
                // highlighted.
                R.id.allItem -> {
                    taskReceivedAutoAdapter?.updateSelectedPosition(position)

                    val geometryObj = taskReceivedAutoAdapter!!.data[position]["geometry"]
                    if (geometryObj != null && geometryObj.toString().isNotEmpty()) {
                        updateSelectedGeometry(GeometryTools.jsonToGeometry(geometryObj.toString())) // 通知地图选中关联要素
                    }
                }

                // These three views all toggle the row's check state.
                R.id.flTaskCheck, R.id.imageLeft, R.id.tvPosition -> { //点击选中 备选列表
                    if (taskReceivedAutoAdapter?.data?.isEmpty() == true) {
                        return@setOnItemChildClickListener
                    }
                    onItemCheckClick(position)
                }

                // Shows the row's "thwyyy" text, or an empty string when absent, in a dialog whose
                // title comes from task_received_return_explain.
                R.id.taskReturn -> { //提示
                    val map = taskReceivedAutoAdapter?.data?.get(position)
                    DialogUtil.showCustomizeTitleDialog(
                        requireContext(),
                        resources.getString(R.string.task_received_return_explain),
                        map?.get("thwyyy")?.toString() ?: ""
                    )
                }
            }
        }


        // 固定筛选
        mTaskReceiveFixedFilterAdapter = TaskReceiveFixedFilterAdapter()
        binding!!.rvTaskReceiveFilter.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = mTaskReceiveFixedFilterAdapter
        }
        mTaskReceiveFixedFilterAdapter?.setList(getFixedFilterData())
        // Checking the chip sets fixedQueryState to its filterState and unchecking it resets the
        // value to 0; either way the list reloads from page 1. There is only one chip, so no other
        // chip has to be unchecked.
        mTaskReceiveFixedFilterAdapter?.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.data[position] as TaskReceiveFixedFilterBean
            bean.isChecked = !bean.isChecked
            fixedQueryState = if (bean.isChecked) bean.filterState else 0
            mTaskReceiveFixedFilterAdapter?.notifyDataSetChanged()
            refreshData()
        }

    }

    /**
     * Holds one unchecked chip with filterState 2.
     */
    private fun getFixedFilterData(): MutableList<TaskReceiveFixedFilterBean> {
        val list: MutableList<TaskReceiveFixedFilterBean> = ArrayList()
        list.add(TaskReceiveFixedFilterBean("已退回", 2, false))
        return list
    }


    // 初始化搜索框数据
    private fun initSearchData() {
        binding!!.searchViewX.setHint("请输入要查找的任务编号")
        binding!!.searchViewX.setAddressName(UserManager.getUser().xzqmc)
        binding!!.searchViewX.setSearchViewListener(object : SearchViewX.OnSearchViewListener {
            override fun onClickAddress(addressName: String) {
                showAddressDialogX()
            }

            // Each text change reloads from page 1, so each change sends its own list request.
            override fun onQueryTextChange(newText: String?) {
                filterTaskNumber = newText ?: ""
                refreshData()
                BehaviorCollectionHelper.clickActionCollect(BuriedPoint.taskreceived_search)
            }

            override fun onCloseSearchContent() {
                filterTaskNumber = ""
                refreshData()
            }
        })

        // 切换页面是输入框搜索清除数据
        clearEditContent()
    }

    // 切换图层，搜索框和筛选条件框清除
    fun clearEditContent() {
        // 切换到这个页面就清空上个页面的搜索框筛选条件
        val searchBeanModel = CurrencyConfigHelper.getLayerConfig()!!.config
        for (searchBeanModels in searchBeanModel) {
            if (searchBeanModels.layerName == layerName) {
                val searchBeanList = searchBeanModels.searchData?.search ?: emptyList()
                for (searchBean in searchBeanList) {
                    if (searchBean.searchType != "searchBox") {
                        searchBean.value = ""
                    }
                }
                break
            }
        }
    }

    override fun initListener() {
        binding!!.refreshLayout.setOnRefreshListener {
            refreshData()
        }

        binding!!.cbAll.setOnClickListener { //全选监听
            // Taps are ignored while refreshing, so the selection is not toggled against rows that
            // are about to be replaced.
            if (binding!!.refreshLayout.isRefreshing) return@setOnClickListener

            isSelectAll = !isSelectAll
            binding!!.cbAll.isChecked = isSelectAll

            // Unchecking cbAll drops the partial state; updateReceiveAdapterData then writes
            // isSelectAll into every loaded row.
            if (!isSelectAll) isPartAllSelect = false
            updateReceiveAdapterData()
            updateAllSelectState()
        }

        binding!!.ivBackTop.setOnClickListener {
            binding!!.recyclerviewTaskReceive.scrollToPosition(0)
        }

        binding!!.recyclerviewTaskReceive.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The back-to-top button appears once the first visible position reaches 10.
                val firsPositionIndex = rvLayoutManager.findFirstVisibleItemPosition()
                gone(binding!!.ivBackTop)
                if (firsPositionIndex < 10) {
                    gone(binding!!.ivBackTop)
                } else {
                    visible(binding!!.ivBackTop)
                }
            }
        })

        val nameListener = object : RxUtils.OnRxViewClickListener {
            override fun onClick(view: View?) {
                when (view) {
                    binding!!.tvReceive -> { // 领取
                        // With cbAll checked and any row count other than 1, this confirms and
                        // then receives everything. With exactly one row, the normal path sends
                        // that row's id.
                        if (binding!!.cbAll.isChecked && taskReceivedAutoAdapter!!.data.size != 1) { // 全部领取
                            DialogUtil.showPositiveDialog(
                                requireContext(),
                                "提示",
                                "领取全部任务需要等待的时间较长，且如果包含有关联任务会一并领取至本地，是否全部领取？",
                                "是", "否",
                                { _: DialogInterface?, _: Int ->
                                    receiveAllTask()
                                }
                            ) { _: DialogInterface?, _: Int -> }
                        } else {
                            downLoadList() // 领取列表（此处会走任务关联逻辑）
                        }
                        BehaviorCollectionHelper.clickActionCollect(BuriedPoint.taskreceived_received_list)
                    }

                    binding!!.searchFilter -> {   // 筛选
                        showFilterDialogX()
                        BehaviorCollectionHelper.clickActionCollect(BuriedPoint.taskreceived_filter)
                    }
                }
            }
        }

        // Both views share one listener, and the when block tells them apart by view identity.
        RxUtils.clicks(
            nameListener,
            binding!!.tvReceive,
            binding!!.searchFilter
        )
    }


    // 更新备选任务适配器当前所有子项的勾选状态
    private fun updateReceiveAdapterData() {
        // Writes the select-all state into every loaded row, then redraws the whole list.
        taskReceivedAutoAdapter?.data?.forEach { data ->
            data["click"] = isSelectAll
        }
        taskReceivedAutoAdapter?.notifyDataSetChanged()
    }

    // 领取全部
    private fun receiveAllTask() {
        // Sends a receive-all request with the query of the latest list request plus the ids to
        // leave out.
        mViewModel?.receiveTask(
            requireContext(),
            projectId = projectId,
            layerName = layerName,
            isReceiveAll = true,
            bodyMap = receiveBodyMap,
            notContainIds = getNotContainIds()
        )
    }

    // 当初是选中全选，然后反选，然后再选中全选，此时不连接接口的，需要处理的相关逻辑
    private fun getNotContainIds(): MutableList<String> {
        // 如果有反选，再全选的逻辑，
        if (!isPartAllSelect) return mutableListOf()
        val ids = mutableListOf<String>()
        taskReceivedAutoAdapter?.data?.forEach {
            if (it["click"] == false) {
                ids.add(it["id"].toString())
            }
        }
        return ids
    }

    // 弹出筛选对话框(跳转)
    private fun showFilterDialogX() {
        // Confirming the dialog reloads from page 1; the search values are rebuilt from the layer
        // config by getSearchList.
        TaskReceiveFilterDialogX(requireContext())
            .setLayerName(layerName)
            .setOnSureListener(object : OnTaskReceiveFilterDialogXListener {
                override fun onSureListener(listData: MutableList<TaskSearchBean>) {
                    Log.e("jiu", "onSureListener: " + listData.size)
                    refreshData()
                }
            }).show()
    }

    // 全局地址
    private fun showAddressDialogX() {
        val cityAddressList = CityAddressManager.getCityList()
        if (cityAddressList.size > 0) {
            // The dialog depth comes from the first city entry.
            val maxLevel = CityAddressManager.maxNd(cityAddressList[0])
            linkageDialog = LinkageDialog.Builder(
                this.context,
                maxLevel
            ).setLinkageData(cityAddressList)
                .setSelectData(filterAddressSelectList)
                .setOnLinkageSelectListener { list ->
                    filterAddressSelectList.clear()
                    // Keeps the chosen levels in order and stops at the first level with no
                    // selection, so the last entry is the deepest choice. For example, if a
                    // province and city are chosen but no district, there are 2 entries and the
                    // city's code becomes queryXzqdm.
                    for (ld in list) {
                        if (ld.selectLinkageItem == null) {
                            break
                        }
                        val linkageItem = ld.selectLinkageItem
                        filterAddressSelectList.add(
                            SelectBean(
                                ld.selectPosition,
                                linkageItem!!.linkageName,
                                linkageItem.linkageId,
                                linkageItem.linkageCode,
                                linkageItem.linkageLevel
                            )
                        )
                    }
                    // Shows the deepest chosen level's name, or the user's xzqmc when nothing is
                    // chosen.
                    binding!!.searchViewX.setAddressName(getAddressStr())
                    linkageDialog?.dismiss()

                    refreshData()

                }.build()
            linkageDialog?.show()
        } else {
            ToastUtils.showLong("行政区信息获取失败~")
        }
    }

    private fun getAddressStr(): String? {
        if (filterAddressSelectList.isEmpty()) return UserManager.getUser().xzqmc
        return filterAddressSelectList[filterAddressSelectList.size - 1].selectName
    }

    /**
     * Splits the checked rows into plain ids and relation ids (isrelation "1"). Rows whose "click"
     * is missing or not a Boolean count as unchecked, and with nothing checked it shows a toast
     * and stops.
     */
    private fun downLoadList() {
        val ids: MutableList<String> = ArrayList()
        val relationIds: MutableList<String> = ArrayList()

        for (data in taskReceivedAutoAdapter!!.data) {
            if (data["click"] as? Boolean ?: false) {
                if (data["isrelation"].toString() == "1") {
                    relationIds.add(data["id"].toString())
                    continue
                }
                ids.add(data["id"].toString())
            }
        }
        if (ids.size + relationIds.size == 0) {
            showToast(resources.getString(R.string.maybe_receive_task))
            return
        }

        showReceivedDialog(ids, relationIds)
    }


    // 在IO线程中组装几何数据后交给地图显示
    private fun addMapData(lists: MutableList<MutableMap<String, Any>>, isAdd: Boolean) {
        // Map work is skipped while hidden; onHiddenChanged redraws when the fragment is shown
        // again.
        if (isHidden) return
        // Runs the geometry JSON parsing on the IO dispatcher, and the TaskActivity call is made
        // from the same coroutine.
        lifecycleScope.launch(Dispatchers.IO) {
            val list = ArrayList<TaskGeometryListModel>()
            lists.forEach {
                val geoObj = it["geometry"]
                val id = it["id"]?.toString() ?: ""
                val isrelation = it["isrelation"]?.toString() ?: ""
                val editType = it["edit_type"]?.toString() ?: ""
                val relationNo = it["relationNo"]?.toString() ?: ""
                val geoShowAssociationLabel = it["geoShowAssociationLabel"]?.toString() ?: ""
                // Rows with empty or unparsable geometry are skipped, so the list passed to the
                // map can be shorter than the input.
                if (geoObj?.toString()?.isNotEmpty() == true) {
                    val geometry = GeometryTools.jsonToGeometry(geoObj.toString())
                    if (geometry != null)
                        list.add(
                            TaskGeometryListModel(
                                geometry,
                                id,
                                projectId,
                                layerName,
                                "",
                                1,
                                isrelation, editType, relationNo, geoShowAssociationLabel
                            )
                        )
                }
            }
            // Later pages are appended to the map; page 1, a re-show and a map init replace the
            // map data.
            if (isAdd) {
                taskActivity?.addMapData(list)
            } else {
                taskActivity?.updateMapData(list.toMutableList())
            }
        }
    }

    // 显示领取任务确认框
    fun showReceivedDialog(ids: MutableList<String>?, relationIds: MutableList<String>?) {
        // 领取是否包含关联任务
        var message = if (relationIds.isNullOrEmpty()) {
            resources.getString(R.string.submit_receive_task)
        } else {
            "当前包含关联任务，是否确认领取？"
        }

        DialogUtil.showAlertDialog(
            requireContext(),
            "提示",
            message,
            "确定",
            { _: DialogInterface?, _: Int ->
                BehaviorCollectionHelper.clickActionCollect(BuriedPoint.taskreceived_received_map)

                // In the partial-all case this sends the checked ids together with a receive-all
                // request using receiveBodyMap and the excluded ids, and shows no loading dialog.
                // The normal case shows loading, which the taskReceivedResult observer hides.
                if (isPartAllSelect) {   // 全选后反选，然后再次全选时（静默领取）
                    mViewModel?.receiveTask(
                        requireContext(),
                        ids?.toMutableList() ?: mutableListOf(),
                        relationIds?.toMutableList() ?: mutableListOf(),
                        projectId,
                        layerName,
                        isReceiveAll = true,
                        receiveBodyMap,
                        getNotContainIds()
                    )
                } else {    // 普通领取逻辑
                    showLoading(true, resources.getString(R.string.task_receiving))
                    mViewModel?.receiveTask(
                        requireContext(),
                        ids?.toMutableList() ?: mutableListOf(),
                        relationIds?.toMutableList() ?: mutableListOf(),
                        projectId,
                        layerName
                    )
                }
            },
            "取消",
            { _: DialogInterface?, _: Int -> },
            if (relationIds.isNullOrEmpty()) "" else "查看详情",
            { _: DialogInterface?, _: Int ->
                if (!relationIds.isNullOrEmpty()) {
                    // The neutral button label is empty when there are no relation ids. When there
                    // are, the relation list arrives through the taskRelationData observer, which
                    // opens TaskRelationDataDialog.
                    mViewModel!!.needReceivedRelationTaskListData(
                        requireContext(),
                        relationIds,
                        projectId,
                    )
                }
            }
        ).show()
    }

    /**
     * Number of checked loaded rows, recomputed by updateAllSelectState.
     */
    private var selectedTaskTotal = 0

    /**
     * 选择子项时更新地图上几何对象，交给TaskActivity统一处理
     */
    private fun updateSelectedGeometry(geo: Geometry?) {
        // Skipped while hidden, like addMapData.
        if (isHidden) return
        taskActivity?.updateSelectedGeometry(geo)
    }

    /**
     * 点击备选列表 子项onItemCheckClick
     */
    private fun onItemCheckClick(position: Int) {
        val taskData = taskReceivedAutoAdapter!!.data
        val isClick = taskData[position]["click"] as Boolean
        if (isClick && (isSelectAll || isPartAllSelect)) {
            isPartAllSelect = true
        }
        taskData[position]["click"] = !isClick
        taskReceivedAutoAdapter!!.notifyItemChanged(position)

        // 判断全选状态
        updateAllSelectState()
    }

    // 实时更新全选按钮数量及状态
    private fun updateAllSelectState() {
        val dataList = taskReceivedAutoAdapter?.data
        val receivedClickCount = dataList?.count { it!!["click"] as Boolean } ?: 0
        val noClickCount = (dataList?.size ?: 0) - receivedClickCount
        selectedTaskTotal = receivedClickCount
        binding!!.cbAll.isChecked =
            receivedClickCount == taskReceivedAutoAdapter?.data?.size
                    && (taskReceivedAutoAdapter?.data?.size ?: 0) != 0
        if (binding!!.cbAll.isChecked) {
            binding!!.tvReceive.text = "领取($noReceiveAllNumber)"
        } else {
            // Any selection short of all rows clears isSelectAll, so the next cbAll tap selects
            // everything.
            isSelectAll = false
            if (isPartAllSelect) {
                // 判断全选再全选时的文字状态。若反选一部分然后全选时 不知道是中间状态，全选再反选的状态
                binding!!.tvReceive.text = "领取(${noReceiveAllNumber - noClickCount})"
            } else {
                binding!!.tvReceive.text = "领取($selectedTaskTotal)"
            }
        }
    }

    /**
     * 刷新任务
     */
    private fun refreshData() {
        // Resets paging and partial mode before the reload.
        pageIndex = 1
        binding!!.refreshLayout.isRefreshing = true

        isPartAllSelect = false
        getTaskListData()
    }


    // 获取任务列表
    private fun getTaskListData() {
        // Clears the previous body map, which is then replaced by the new one a few lines down.
        receiveBodyMap.clear()

        // pageIndex is sent as a string and pageSize as the number 50; queryXzqdm is added only
        // when a region is chosen, while queryRwbh is sent even when empty.
        val map = arrayMapOf<String, Any>(
            "pageIndex" to pageIndex.toString(),
            "pageSize" to 50,
            "projId" to projectId,
            "search" to getSearchList()
        )
        // 固定筛选
        map["queryState"] = fixedQueryState
        // 行政区
        if (filterAddressSelectList.isNotEmpty()) {
            val selectCode = filterAddressSelectList[filterAddressSelectList.size - 1].selectCode
            map["queryXzqdm"] = selectCode
        }
        // 搜索框文本
        map["queryRwbh"] = filterTaskNumber
        val json: String = GsonUtils.getGson().toJson(map)
        // Uses the okhttp3 create(MediaType, String) overload with a UTF-8 JSON content type.
        val requestBody: RequestBody =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        receiveBodyMap = map

        mViewModel!!.requestTaskReceiveListData(
            requireContext(),
            layerName,
            requestBody,
            pageIndex)
    }

    /**
     * Besides building the list, this overwrites projectId with the matching entry's tableName, so
     * later requests and receives use that value.
     */
    private fun getSearchList(): MutableList<TaskSearchSmallBean> {
        val list: MutableList<TaskSearchSmallBean> = ArrayList()
        val searchBeanModel = CurrencyConfigHelper.getLayerConfig()!!.config
        for (searchBeanModels in searchBeanModel) {
            if (searchBeanModels.layerName == layerName) {
                projectId = searchBeanModels.tableName
                val searchBeanList = searchBeanModels.searchData?.search ?: emptyList()
                // An empty search array shows a toast, while a null searchData gives an empty list
                // without one.
                if (searchBeanModels.searchData?.search?.isEmpty() == true) { // 当为空数组时
                    ToastUtils.showShort("请配置($layerName)任务搜索表单！")
                } else {
                    for (searchBean in searchBeanList) {
                        list.add(
                            TaskSearchSmallBean(
                                searchBean.fieldName,
                                searchBean.searchType,
                                searchBean.value
                            )
                        )
                    }
                }
                break
            }
        }
        return list
    }

    /**
     * Redraws all loaded rows when the fragment is shown again, because addMapData skipped them
     * while it was hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            taskReceivedAutoAdapter?.let { addMapData(it.data, false) }
        }
    }

    /**
     * Redraws every loaded row on the map as a full replacement.
     */
    fun onMapViewInitOver() {
        taskReceivedAutoAdapter?.let { addMapData(it.data, false) }
    }



    /**
     * Only redraws the fixed filter chips and does not reload the list.
     */
    fun taskReceiveFixedFilterAgainLoadData(){
        mTaskReceiveFixedFilterAdapter?.notifyDataSetChanged()
    }

    /**
     * Unregisters before the view is torn down, matching the register call in initView.
     */
    override fun onDestroyView() {
        EventBusUtils.unregister(this)
        super.onDestroyView()
    }

    /**
     * 刷新任务领取列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEvent(event: TaskEvent.UpdateTaskReceiveListEvent) {
        refreshData()
    }

}
