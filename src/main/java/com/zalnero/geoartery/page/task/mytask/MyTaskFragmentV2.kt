/*
 * Shows one tab per TaskTag value, each backed by a child MyTaskItemFragmentV2 in a ViewPager
 * linked to a TabLayout, and keeps the tab titles filled with per-category task counts. Search
 * text, the "已退回" dropdown choice and the layer-config search values are merged into queryWhereMap
 * by updateData. updateData sends that map to the view model's getMyTaskCount, and the observed
 * counts then rename the tabs, reselect the current tab and push the search text to every child.
 * Choosing a tab stores its tag in MyApplication and refreshes that child's map data.
 * showWriteDialog builds the operation menu for one task and turns the user's choice into EventBus
 * events.
 */
package com.zalnero.geoartery.page.task.mytask

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.KeyboardUtils
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.base.adapter.UpTabLayoutPageAdapter
import com.zalnero.base.base.BaseFragment
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.dialog.citydialog.LinkageDialog
import com.zalnero.base.dialog.citydialog.SelectBean
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.base.util.EventBusUtils
import com.zalnero.base.util.RxUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.base.view.PopWinMenu
import com.zalnero.geoartery.MyApplication
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.TaskSearchBean
import com.zalnero.geoartery.bean.TaskSearchSmallBean
import com.zalnero.geoartery.bean.task.EditTaskInfoBean
import com.zalnero.geoartery.bean.task.FilterQueryWhereBean
import com.zalnero.geoartery.bean.task.PlotBean
import com.zalnero.geoartery.bean.task.TaskCancelBean
import com.zalnero.geoartery.bean.task.TaskOperateBean
import com.zalnero.geoartery.databinding.FragmentMyTaskBinding
import com.zalnero.geoartery.enums.BuriedPoint
import com.zalnero.geoartery.enums.TaskTag
import com.zalnero.geoartery.event.EditTaskEvent
import com.zalnero.geoartery.event.PlotEvent
import com.zalnero.geoartery.event.TaskEvent
import com.zalnero.geoartery.helper.BehaviorCollectionHelper
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import com.zalnero.geoartery.manager.CityAddressManager
import com.zalnero.geoartery.manager.CustomDevelopManager
import com.zalnero.geoartery.manager.PermissionManager
import com.zalnero.geoartery.manager.RevokeEditTaskManager
import com.zalnero.geoartery.manager.TaskOperateDialogManager
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.geoartery.page.task.TaskActivity
import com.zalnero.geoartery.page.task.taskdialog.taskoperate.OnTaskOperateDialogListener
import com.zalnero.geoartery.page.task.taskdialog.taskoperate.TaskOperateDialog
import com.zalnero.geoartery.page.task.taskdialog.taskreceivedfilterdialog.OnTaskReceiveFilterDialogXListener
import com.zalnero.geoartery.page.task.taskdialog.taskreceivedfilterdialog.TaskReceiveFilterDialogX
import com.zalnero.geoartery.page.task.taskreceived.SearchViewX
import com.zalnero.geoartery.util.BusinessTools
import com.zalnero.map.MapManager
import com.zalnero.map.enums.MapEditState
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyTaskFragmentV2 : BaseFragment<FragmentMyTaskBinding, MyTaskViewModelV2>() {

    companion object {

        /**
         * The three argument keys must match the ones read back in initView; taskTag defaults to
         * the TAG_WHC value.
         */
        fun getInstance(layerName: String, projectId: String, taskTag: String = TaskTag.TAG_WHC.value): MyTaskFragmentV2 {
            val fragment = MyTaskFragmentV2()
            val bundle = Bundle()
            bundle.putString("layerName", layerName)
            bundle.putString("EXTRA_PROJECT_ID", projectId)
            bundle.putString("EXTRA_TASK_TAG", taskTag)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var linkageDialog: LinkageDialog? = null

    private var mPopWinMenu: PopWinMenu? = null

    private var managerAdapter: UpTabLayoutPageAdapter? = null

    private var taskActivity: TaskActivity? = null

    var layerName: String = ""
    private var projectId: String = ""

    private val tabFragments = mutableListOf<MyTaskItemFragmentV2>()

    private var searchContent = ""
    var taskTagType: String = TaskTag.TAG_WHC.value

    private val tabShowTitles = mutableListOf<String>()
    private val tabTypes = mutableListOf<String>()
    private var filterAddressSelectList = mutableListOf<SelectBean>()

    private var dropDownConditionList = mutableListOf<PopWinMenu.PopupMenuBean>()

    private val queryWhereMap = mutableMapOf<String, FilterQueryWhereBean>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Stays null when the host is not a TaskActivity, and then the total-count update in
        // initData is skipped.
        taskActivity = lifecycleActivity as? TaskActivity
    }

    override fun initView() {
        // Paired with the unregister in onDestroyView, so events are received only while the view
        // exists.
        EventBusUtils.register(this)
        layerName = arguments?.getString("layerName") ?: ""
        projectId = arguments?.getString("EXTRA_PROJECT_ID") ?: ""
        taskTagType = arguments?.getString("EXTRA_TASK_TAG") ?: TaskTag.TAG_WHC.value

        // If either argument is empty, no tabs or child fragments are built and the dropdown stays
        // empty, so every tab-index lookup below has nothing to work on.
        if (layerName.isNotEmpty() && projectId.isNotEmpty()) {
            initFragment()
            initViewPager()
            // These labels are compared as text: updateData reacts to "已退回", and "全部" adds no
            // condition.
            dropDownConditionList.add(PopWinMenu.PopupMenuBean("全部", false))
            dropDownConditionList.add(PopWinMenu.PopupMenuBean("已退回", false))
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Refreshes the map of the tab matching taskTagType each time this fragment is shown
            // again.
            updateItemMapData()
        }
    }

    /**
     * On the first count result only the titles and selected tab are updated; every later result
     * also forwards searchContent to each child fragment.
     */
    private var isFirstLoad = true

    override fun initData() {
        //获取我的任务分类数据
        mViewModel?.myTaskDataList?.observe(viewLifecycleOwner) {
            handleMyTaskData(it)
            // Sums all category counts into one total, for example {a=3, b=5} gives 8, narrowed to
            // Int.
            taskActivity?.updateLocalTaskCount(it.values.sum().toInt())
            if (!isFirstLoad) {
                tabFragments.forEach { f ->
                    f.updateSearchContent(searchContent)
                }
            }
            isFirstLoad = false
        }
        updateData()
    }

    fun updateData() {
        // The map is rebuilt from scratch on each call, so a cleared filter drops out;
        // getQueryWhereMapData hands out this same map object.
        queryWhereMap.clear()
        if (searchContent.isEmpty() == false) {
            queryWhereMap["rwbh"] = FilterQueryWhereBean("like", searchContent)
        }

        // The address slot holds the dropdown label, not a place name.
        val address = binding!!.searchView.getAddressName()
        if (address.isNullOrEmpty() == false) {
            if (address == "已退回") {
                //处于退回状态
                queryWhereMap["sjczly"] = FilterQueryWhereBean("=", "3")
            }
        }

        // Config search entries are written after "rwbh" and "sjczly", so an entry with either
        // field name replaces that condition.
        getSearchList().forEach {
            if (it.value.isNullOrEmpty() == false) {
                queryWhereMap[it.fieldName.toString()] = FilterQueryWhereBean("like", it.value.toString())
            }
        }
        mViewModel!!.getMyTaskCount(tabTypes, layerName, queryWhereMap)
    }

    override fun initListener() {

        binding!!.tableLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab) {
                // changeTab runs first so taskTagType already names the new tab when its map data
                // is refreshed.
                changeTab(tab.position)
                updateItemMapData(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        // The starting label matches the "全部" entry, so the first query has no status condition.
        binding!!.searchView.setAddressName("全部")
        binding!!.searchView.setSearchViewListener(object : SearchViewX.OnSearchViewListener {
            override fun onClickAddress(addressName: String) {

                if (KeyboardUtils.isSoftInputVisible(requireActivity())) {
                    KeyboardUtils.hideSoftInput(requireActivity())
                }

                if (mPopWinMenu == null) {
                    mPopWinMenu = PopWinMenu(requireActivity())
                }

                // Exactly the entry whose text equals the current label is marked selected, so the
                // popup highlights the active choice.
                dropDownConditionList.forEach {
                    it.select = false
                    if (it.text == addressName) {
                        it.select = true
                    }
                }

                // One popup instance is reused; a pick writes its label back into the search view
                // and requeries with it.
                mPopWinMenu!!.setDataList(dropDownConditionList).setOnSelectItemListener(object : PopWinMenu.OnSelectItemListener {
                    override fun callBack(item: String) {
                        // 切换筛选条件后重新查询
                        binding!!.searchView.setAddressName(item)
                        updateData()
                    }
                })
                    .showPopupWindow(binding!!.searchView)
            }

            override fun onQueryTextChange(content: String?) {
                // Each text change starts a new count query; a null content counts as empty.
                searchContent = content ?: ""
                updateData()
                BehaviorCollectionHelper.clickActionCollect(BuriedPoint.mytask_search)
            }

            override fun onCloseSearchContent() {
                searchContent = ""
                updateData()
            }
        })

        // Only searchFilter is registered here, so the when needs just that branch.
        RxUtils.clicks(RxUtils.OnRxViewClickListener { v ->
            when {
                v == binding!!.searchFilter -> {
                    showFilterDialogX()
                }
            }
        }, binding!!.searchFilter)
    }

    override fun injectViewBinding(): FragmentMyTaskBinding {
        return FragmentMyTaskBinding.inflate(layoutInflater)
    }

    override fun injectViewModel(): BaseViewModel {
        return MyTaskViewModelV2()
    }

    private fun initFragment() {
        // All three lists are cleared and refilled together so index i in each refers to the same
        // TaskTag, in its declaration order.
        tabFragments.clear()
        tabShowTitles.clear()
        tabTypes.clear()
        TaskTag.values().forEach {
            tabTypes.add(it.value)
            tabShowTitles.add(it.showValue)
        }

        tabTypes.forEach {
            tabFragments.add(MyTaskItemFragmentV2.instance(it, layerName, projectId))
        }
    }

    private fun initViewPager() {
        managerAdapter = UpTabLayoutPageAdapter(childFragmentManager, tabFragments)

        binding!!.viewPager.adapter = managerAdapter
        // A limit equal to the tab count keeps every child page alive, so later
        // updateSearchContent and updateMapData calls reach existing instances.
        binding!!.viewPager.offscreenPageLimit = tabFragments.size
        // 关联TabLayout
        binding!!.tableLayout.setupWithViewPager(binding!!.viewPager, false)
        // Custom titles are applied after setupWithViewPager, because that call builds the tabs
        // from the adapter.
        managerAdapter?.setTabLayoutAndTitles(binding!!.tableLayout, tabShowTitles)
    }

    private fun changeTab(tabPosition: Int) {
        // tabPosition must be within tabTypes; the tag is also stored in MyApplication and in the
        // shared load-page bean.
        taskTagType = tabTypes[tabPosition]
        MyApplication.myTaskType = taskTagType
        MyApplication.loadTaskPageBean?.taskTag = taskTagType
    }

    override fun onDestroyView() {
        // The popup is dropped with the view because it was built on this view's activity.
        mPopWinMenu = null
        EventBusUtils.unregister(this)
        super.onDestroyView()
    }

    /**
     * Any local task list change requeries the counts on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TaskEvent.UpdateLocalTaskListEvent) {
        updateData()
    }

    private fun handleMyTaskData(featureList: Map<String, Long>) {
        val tabTitles = mutableListOf<String>()
        // Each title gets its count on a second line, for example "A" with count 12 becomes
        // "A\n(12)"; a type missing from the map prints "(null)".
        tabShowTitles.forEachIndexed { index, s ->
            tabTitles.add("$s\n(${featureList[tabTypes[index]]})")
        }
        managerAdapter?.setAllTabLayoutTitle(tabTitles)

        // Keeps the tab for taskTagType selected after titles change; an unknown tag falls back to
        // position 0.
        val currentTabPosition = getFragmentPositionByType(taskTagType)
        val tabAt = binding!!.tableLayout.getTabAt(currentTabPosition)!!
        tabAt.select()
        changeTab(currentTabPosition)
    }

    /**
     * Returns the first matching index, or 0 when nothing matches.
     */
    private fun getFragmentPositionByType(type: String): Int {
        tabTypes.forEachIndexed { index, s ->
            if (s == type) {
                return index
            }
        }
        return 0
    }

    fun showWriteDialog(
        geoId: String,
        geometry: Geometry,
        tag: String,
        editType: String,
        associationId: String,
        projectId: String,
        isShowAssociationLabel: String
    ) {
        // For TAG_YSB tasks the menu offers only viewing attributes plus optional plotting; all
        // geometry edits and unlinking are left out.
        val zt = TextUtils.equals(TaskTag.TAG_YSB.value, tag)
        val data = mutableListOf<TaskOperateBean<String>>()
        val nameStr = if (zt) "查看属性" else resources.getString(R.string.write_task)
        data.add(TaskOperateBean(nameStr, "MAIN_TAB_TASK_CENTER"))

        if (zt == false) {
            // Permitted map edit menu items, each prefixed "图形"; "撤回" appears only for tasks
            // RevokeEditTaskManager reports as edited, and "编辑" is hidden on the layer
            // CustomDevelopManager names.
            PermissionManager.getHasPermissionLeftMenu(MapManager.getDefaultGeometryEditMenuList()).forEach {

                if (it.name == "撤回" && RevokeEditTaskManager.isEditTask(geoId, layerName) == false) {
                    return@forEach
                }

                if (it.name == "编辑" && layerName == CustomDevelopManager.getprojectRemoveEditName()) {
                    return@forEach
                }

                data.add(TaskOperateBean("图形${it.name}", it.caseTag))
            }
        }
        // A missing project config counts as not allowed.
        val canCreatePlot = CurrencyConfigHelper.getProjectConfig(layerName)?.canCreatePlot == true
        if (canCreatePlot) {
            data.add(TaskOperateBean("草图标绘", "PLOT"))
        }

        //任务存在关联时，允许执行取消关联操作
        if (zt == false && BusinessTools.checkLocalTaskIsRelation(associationId, isShowAssociationLabel)) {
            data.add(TaskOperateBean("取消关联", "CANCEL"))
        }

        TaskOperateDialog<String>(requireContext()).setDialogTitle("请选择你要操作的方式").setData(data)
            .setOnTaskOperateDialogListener(object : OnTaskOperateDialogListener<String> {

                override fun onItemClickListener(data: TaskOperateBean<String>) {
                    // Items without an operateResult do nothing.
                    val operateResult = data.operateResult ?: return
                    when (operateResult) {
                        "PLOT" -> {
                            // Plotting hands the task's geometry over by event and then closes the
                            // hosting activity.
                            EventBus.getDefault().post(PlotEvent(PlotBean(geoId, layerName, geometry)))
                            lifecycleActivity?.finish()
                        }
                        "CANCEL" -> {
                            // The cancel event is posted only on confirm and carries a one-element
                            // list with this geoId.
                            DialogUtil.showPositiveDialog(requireContext(), "提示", "是否确认取消该图斑任务的关联信息", "确认", "取消", { _, _ ->
                                val idList = arrayListOf<String>()
                                idList.add(geoId)
                                EventBus.getDefault().post(TaskEvent.CancelAssociationTaskEvent(TaskCancelBean(layerName, projectId, idList)))
                            }, { _, _ -> })
                        }
                        "MAP_MENU_EDIT_RETURN", "MAIN_TAB_TASK_CENTER", "PLOT" -> {
                            // backFlag is set before the edit event is posted.
                            MyApplication.backFlag = 1
                            BehaviorCollectionHelper.clickActionCollect(BuriedPoint.mytask_edit_map)
                            EventBus.getDefault()
                                .post(EditTaskEvent(EditTaskInfoBean(geoId, layerName, geometry, projectId), operateResult))
                        }
                        else -> {
                            // A non-empty editType limits which operations are allowed; a refused
                            // one shows a toast naming the state from MapEditState and stops.
                            // toInt throws on non-numeric text.
                            if (editType.isNotEmpty() && TaskOperateDialogManager.isExecutable(operateResult, editType) == false) {
                                ToastUtils.showLong("${MapEditState.getValueByType(editType.toInt())}后的任务只能进行${MapEditState.getValueByType(editType.toInt())}操作")
                                return
                            }
                            MyApplication.backFlag = 1
                            BehaviorCollectionHelper.clickActionCollect(BuriedPoint.mytask_edit_map)
                            EventBus.getDefault().post(EditTaskEvent(EditTaskInfoBean(geoId, layerName, geometry, projectId), operateResult))
                        }
                    }
                }
            }).show()
    }

    /**
     * The default position follows taskTagType; the empty check covers the case where no tabs were
     * built.
     */
    private fun updateItemMapData(position: Int = getFragmentPositionByType(taskTagType)) {
        if (tabFragments.isNotEmpty()) {
            tabFragments[position].updateMapData()
        }
    }

    /**
     * Entry point for the map becoming ready, which then loads the current tab's map data.
     */
    fun onMapViewInitOver() {
        updateItemMapData()
    }

    fun getQueryWhereMapData(): Map<String, FilterQueryWhereBean> {
        return queryWhereMap
    }

    private fun showFilterDialogX() {
        TaskReceiveFilterDialogX(requireContext()).setLayerName(layerName)
            .setOnSureListener(object : OnTaskReceiveFilterDialogXListener {
                override fun onSureListener(listData: MutableList<TaskSearchBean>) {

                    // The requery reads field values again through getSearchList instead of taking
                    // them from listData.
                    Log.e("jiu", "onSureListener: " + listData.size)
                    updateData()
                }

            })
            .show()
    }

    private fun getSearchList(): MutableList<TaskSearchSmallBean> {
        val searchList = mutableListOf<TaskSearchSmallBean>()
        // Only the first config entry with this layer name is used. An empty search list shows a
        // toast and yields no conditions; a null searchData yields none without a toast.
        for (item in CurrencyConfigHelper.getLayerConfig().config) {
            if (item.layerName == layerName) {
                // Overwrites projectId with the table name; the !! throws when tableName is null.
                projectId = (item.tableName)!!
                if (item.searchData?.search?.size == 0) {
                    ToastUtils.showShort("请配置($layerName)任务搜索表单！")
                } else {
                    item.searchData?.search?.forEach { bean ->
                        searchList.add(TaskSearchSmallBean(bean.fieldName, bean.searchType, bean.value))
                    }
                }
                break
            }
        }
        return searchList
    }

    private fun showAddressDialogX() {
        val cityList = CityAddressManager.getCityList()
        if (cityList.size > 0) {
            // The number of linkage levels comes from maxNd of the first city entry, and the
            // previous selection is restored.
            linkageDialog = LinkageDialog.Builder(context, CityAddressManager.maxNd(cityList[0])).setLinkageData(cityList)
                .setSelectData(filterAddressSelectList).setOnLinkageSelectListener { listAdapter ->
                    filterAddressSelectList.clear()
                    // Stops at the first level with nothing chosen, so the list holds consecutive
                    // picks from the top level down. The linkageLevel !! throws if it is null.
                    for (adapter in listAdapter) {
                        if (adapter.selectLinkageItem == null) {
                            break
                        }
                        filterAddressSelectList.add(
                            SelectBean(
                                adapter.selectPosition,
                                adapter.selectLinkageItem?.linkageName,
                                adapter.selectLinkageItem?.linkageId,
                                adapter.selectLinkageItem?.linkageCode,
                                adapter.selectLinkageItem?.linkageLevel!!
                            )
                        )
                    }
                    // The dialog is closed before the requery so the refreshed list is visible.
                    linkageDialog?.dismiss()
                    updateData()
                }.build()

            linkageDialog?.show()
        } else {
            ToastUtils.showLong("行政区信息获取失败~")
        }
    }

    /**
     * With no region chosen, falls back to the current user's region name; otherwise uses the
     * deepest chosen level.
     */
    private fun getAddressStr(): String? {
        return if (filterAddressSelectList.isEmpty()) {
            UserManager.getUser().xzqmc
        } else {
            filterAddressSelectList.last().selectName
        }
    }

    /**
     * Same fallback rule as getAddressStr, but for the region code.
     */
    private fun getXzqCode(): String? {
        return if (filterAddressSelectList.isEmpty()) {
            UserManager.getUser().xzqdm
        } else {
            filterAddressSelectList.last().selectCode
        }
    }
}
