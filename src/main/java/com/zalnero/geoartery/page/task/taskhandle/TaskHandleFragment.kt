/*
 * Loads one task feature, picked by geoId and layerName from the fragment arguments, and shows it
 * in tabs. The fragment also saves, reports and acts on that feature. initView reads the
 * arguments, fills the tab lists, attaches the pager and asks TaskHandleViewModel to load the
 * feature. The LiveData observers set up in initData then store each loaded FeatureModel in
 * taskFeatureModel, push its attributes to the two info tabs and refresh the header, map selection
 * and optional tabs. Buttons save attributes back through FcsHelper, report the task, navigate or
 * analyze, or open a dialog whose choices are posted as EventBus events for map-side work. Type 1
 * (plot) tasks skip TAG updates and association logic, and their action button deletes the
 * feature.
 */
package com.zalnero.geoartery.page.task.taskhandle

import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.base.adapter.MySimpleViewpagerAdapter
import com.zalnero.base.base.BaseFragment
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.base.util.EventBusUtils
import com.zalnero.base.util.GLogUtils
import com.zalnero.base.util.RxUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.base.util.gone
import com.zalnero.geoartery.MyApplication
import com.zalnero.geoartery.bean.task.EditTaskInfoBean
import com.zalnero.geoartery.bean.task.PlotBean
import com.zalnero.geoartery.bean.task.RepaintingTaskInfoBean
import com.zalnero.geoartery.bean.task.TaskAssociationBean
import com.zalnero.geoartery.bean.task.TaskCancelBean
import com.zalnero.geoartery.bean.task.TaskHandleBean
import com.zalnero.geoartery.bean.task.TaskOperateBean
import com.zalnero.geoartery.databinding.FragmentBaseTaskHandleBinding
import com.zalnero.geoartery.enums.BuriedPoint
import com.zalnero.geoartery.enums.TaskTag
import com.zalnero.geoartery.event.EditTaskEvent
import com.zalnero.geoartery.event.PlotEvent
import com.zalnero.geoartery.event.RepaintingEvent
import com.zalnero.geoartery.event.TaskEvent
import com.zalnero.geoartery.greendao.db.MediaBean
import com.zalnero.geoartery.helper.BehaviorCollectionHelper
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import com.zalnero.geoartery.helper.FcsHandleHelper
import com.zalnero.geoartery.helper.FcsHelper
import com.zalnero.geoartery.manager.CustomDevelopManager
import com.zalnero.geoartery.manager.PermissionManager
import com.zalnero.geoartery.manager.RevokeEditTaskManager
import com.zalnero.geoartery.manager.TaskAssociationManager
import com.zalnero.geoartery.manager.TaskOperateDialogManager
import com.zalnero.geoartery.page.analyzedetails.AnalysisDetailsActivity
import com.zalnero.geoartery.page.task.helper.TaskReportHelper
import com.zalnero.geoartery.page.task.taskdialog.taskoperate.OnTaskOperateDialogListener
import com.zalnero.geoartery.page.task.taskdialog.taskoperate.TaskOperateDialog
import com.zalnero.geoartery.page.task.taskhandle.referencemedia.TaskReferenceMediaFragment
import com.zalnero.geoartery.page.task.taskhandle.taskassociation.TaskAssociationFragment
import com.zalnero.geoartery.page.task.taskhandle.taskhandleinfo.TaskHandleInfoFragment
import com.zalnero.geoartery.page.task.taskhandle.taskhistoricaloverlap.TaskHistoricalOverlapFragment
import com.zalnero.geoartery.page.task.taskhandle.taskphoto.TaskHandlePhotoFragment
import com.zalnero.geoartery.util.BusinessTools
import com.zalnero.map.MapApplication
import com.zalnero.map.MapManager
import com.zalnero.map.bean.FeatureModel
import com.zalnero.map.dialog.NavigationDialog
import com.zalnero.map.enums.AnalyzeType
import com.zalnero.map.enums.MapEditState
import com.zalnero.map.event.LocationStateChangeEvent
import com.zalnero.map.tool.GeometryTools
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.MeasureTools
import com.zalnero.map.tool.TaskSymbolization
import com.zalnero.map.view.GeoLocationView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Open, with baseInfoFragment and handleInfoFragment protected, so a subclass overriding
 * initTabFragment or sendAttribute can reach the two info tabs.
 */
open class TaskHandleFragment : BaseFragment<FragmentBaseTaskHandleBinding, TaskHandleViewModel>() {

    companion object {
        /**
         * Argument keys, read back in initView with false as default.
         */
        const val EXTRA_SHOW_REFERENCE_MEDIA_PAGE: String = "EXTRA_SHOW_REFERENCE_MEDIA_PAGE"

        const val IS_SHOW_ASSOCIATION_PAGE: String = "IS_SHOW_ASSOCIATION_PAGE"
        const val IS_SHOW_HISTORICAL_OVERLAP_PAGE: String = "IS_SHOW_HISTORICAL_OVERLAP_PAGE"

        /**
         * type 1 marks a plot task (see isPlotTask); any other value is handled as a survey task.
         * The literal keys "EXTRA_GEOID", "layerName" and "EXTRA_TYPE" must match the ones
         * initView reads.
         */
        fun newInstance(
            geoId: String,
            layerName: String,
            type: Int = 0,
            isShowAssociationPage: Boolean = false,
            isShowHistoricalOverlapPage: Boolean = false,
            isShowReferenceMediaPage: Boolean = false
        ): TaskHandleFragment {
            val args = Bundle()
            args.putString("EXTRA_GEOID", geoId)
            args.putString("layerName", layerName)
            args.putInt("EXTRA_TYPE", type)
            args.putBoolean(IS_SHOW_ASSOCIATION_PAGE, isShowAssociationPage)
            args.putBoolean(IS_SHOW_HISTORICAL_OVERLAP_PAGE, isShowHistoricalOverlapPage)
            args.putBoolean(EXTRA_SHOW_REFERENCE_MEDIA_PAGE, isShowReferenceMediaPage)
            val fragment = TaskHandleFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * geoid
     */
    var geoId: String = ""
        /**
         * Assigned only in initView from the arguments.
         */
        private set

    /**
     * 1 草图标绘  0 调查图斑
     */
    private var taskType: Int = 0

    /**
     * 是否弹出关联任务界面
     */
    private var isShowAssociationPage: Boolean = false

    /**
     * 是否弹出重叠历史任务界面
     */
    private var isShowHistoricalOverlapPage: Boolean = false

    /**
     * 是否弹出参考媒体信息界面
     */
    private var isShowReferenceMediaPage: Boolean = false

    /**
     * 任务项目名称
     */
    var layerName: String = ""

    /**
     * 任务项目id，项目是表名
     */
    private var projectId: String = ""

    /**
     * Assigned only by the taskFeatureModel observer in initData. It stays null until the first
     * load, and while it is null saving fails, geometry lookups return null and tag and
     * association helpers do nothing.
     */
    var taskFeatureModel: FeatureModel? = null
        private set

    /**
     * Parallel lists: mTabTitles[i] is the title of mTabFragments[i]. Both are filled through
     * addTabFragment and handed to the pager adapter in initView.
     */
    private val mTabFragments = ArrayList<Fragment>()
    private val mTabTitles = ArrayList<String>()

    /**
     * Lets the media observer push attributes to the info tabs once. It stays true until a media
     * emission arrives after taskFeatureModel is set.
     */
    private var isFirstLoadMedia = true

    /**
     * Set after the plot feature is deleted. From then on saveTaskData returns false at once, so
     * onDestroyView does not write the deleted feature back.
     */
    private var isDelete = false

    /**
     * Created in initTabFragment. Reading these lateinit tabs before initView runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var handlePhotoFragment: TaskHandlePhotoFragment

    protected lateinit var baseInfoFragment: TaskHandleInfoFragment

    protected lateinit var handleInfoFragment: TaskHandleInfoFragment

    /**
     * These stay null unless initTabFragment added the matching optional tab, so callers use safe
     * calls.
     */
    private var associationFragment: TaskAssociationFragment? = null

    private var historicalOverlapFragment: TaskHistoricalOverlapFragment? = null

    private var taskReferenceMediaFragment: TaskReferenceMediaFragment? = null

    override fun injectViewBinding(): FragmentBaseTaskHandleBinding {
        return FragmentBaseTaskHandleBinding.inflate(
            layoutInflater
        )
    }

    override fun injectViewModel(): BaseViewModel {
        return TaskHandleViewModel()
    }

    /**
     * Registers with EventBus before anything else so onCancelAssociationTaskSuccessEvent can be
     * delivered; onDestroyView unregisters.
     */
    override fun initView() {
        EventBusUtils.register(this)
        // A missing value falls back to the field's current value, and a missing Bundle gives an
        // empty string.
        geoId = arguments?.getString("EXTRA_GEOID", geoId) ?: ""
        layerName = arguments?.getString("layerName", layerName) ?: ""
        taskType = arguments?.getInt("EXTRA_TYPE", 0) ?: 0
        isShowAssociationPage =
            arguments?.getBoolean(IS_SHOW_ASSOCIATION_PAGE) ?: false
        isShowHistoricalOverlapPage =
            arguments?.getBoolean(IS_SHOW_HISTORICAL_OVERLAP_PAGE) ?: false
        isShowReferenceMediaPage = arguments?.getBoolean(EXTRA_SHOW_REFERENCE_MEDIA_PAGE) ?: false
        // Must run before the adapter is built, because the adapter receives the filled lists.
        initTabFragment()
        binding!!.viewPager.apply {
            // Keeps every tab retained off screen, up to 6 when all three optional tabs are added,
            // so the info tabs that sendAttribute writes to stay alive while the user is on other
            // pages.
            offscreenPageLimit = mTabFragments.size
            adapter = MySimpleViewpagerAdapter(
                childFragmentManager, mTabFragments, mTabTitles
            )
        }
        binding!!.taskHandleTab.setupWithViewPager(binding!!.viewPager)
        // Starts the first load; the results arrive through the LiveData observed in initData.
        refreshData()
    }

    override fun initData() {
        // For each new feature: reload media from the database, update the header, refresh the
        // optional tabs, then mark the feature as selected on the map.
        mViewModel?.taskFeatureModel?.observe(viewLifecycleOwner) { featureModel ->
            taskFeatureModel = featureModel
            refreshMediaDbData()
            updateTaskHandleUi()
            associationFragment?.refreshData()
            historicalOverlapFragment?.refreshData()
            // OID must be numeric text when present. A missing OID gives null, which is passed on
            // as the selected id.
            val selectOid = featureModel.attributes["OID"]?.toString()?.toLong()
            updateTaskSymbolizationSelectedOid(selectOid)
        }
        mViewModel?.taskMedias?.observe(viewLifecycleOwner) { mediaBeans ->
            lifecycleScope.launch(Dispatchers.IO) {
                loadTaskMedias(this@TaskHandleFragment, mediaBeans)
            }
            // If media arrives before the feature, the attributes stay unsent and a later media
            // emission tries again. sendAttribute is called at most once from here.
            if (isFirstLoadMedia) {
                taskFeatureModel?.attributes?.let {
                    isFirstLoadMedia = false
                    sendAttribute(it)
                }
            }
        }
        // Any result clears the loading state. Only a true result hides the submit bar, reloads
        // the task and tells both info tabs the report succeeded.
        mViewModel?.reportTaskResult?.observe(viewLifecycleOwner) {
            showLoading(false)
            if (it) {
                gone(binding!!.llSubmit)
                refreshData()
                handleInfoFragment.reportSuccessRefresh()
                baseInfoFragment.reportSuccessRefresh()
            }
        }
    }

    /**
     * Does nothing without a map view, a vector layer named layerName, or a TaskSymbolization
     * listener on that layer. onDestroyView passes -1 here.
     */
    private fun updateTaskSymbolizationSelectedOid(selectOid: Long?) {
        MapApplication.mapView?.let {
            MapTools.getVectorLayer(it, layerName)?.let { vectorLayer ->
                (vectorLayer.vectorElementSymbolizationListener as? TaskSymbolization)?.apply {
                    updateSelectedVectorElementId(selectOid)
                }
            }
        }
    }

    /**
     * The view model reads the feature whose id is geoId in layerName and publishes it through
     * taskFeatureModel.
     */
    fun refreshData() {
        mViewModel?.readTaskHandleFcsData(fragment = this, id = geoId, layerName)
    }

    override fun initListener() {
        RxUtils.clicks(RxUtils.OnRxViewClickListener {
            when (it) {
                // Plot tasks get the delete confirmation; other tasks get the operations menu.
                binding!!.tvMoreActions -> {
                    if (isPlotTask()) {
                        showDeletePlotDialog()
                    } else {
                        showMoreActionsDialog()
                    }
                }

                binding!!.tvSave -> {
                    BehaviorCollectionHelper.clickActionCollect(BuriedPoint.task_deal_save)
                    saveTaskData(true)
                }

                binding!!.tvReport -> {
                    BehaviorCollectionHelper.clickActionCollect(BuriedPoint.task_deal_report)
                    // The report goes ahead only when a save with toasts succeeds, so invalid
                    // attributes show their error dialog instead of being reported.
                    if (saveTaskData(true)) {
                        mViewModel?.reportTask(
                            requireContext(),
                            layerName,
                            geoId,
                            taskFeatureModel,
                        )
                    }
                }

                binding!!.taskHandleNavigation -> {
                    beginNavigation()
                }

                binding!!.taskHandleAnalyze -> {
                    // Saves silently; analysis opens even when that save fails.
                    saveTaskData(false)
                    beginAnalyze(
                        getTaskGeometry(),
                        taskFeatureModel?.attributes?.get("rwbh")?.toString() ?: ""
                    )
                }

                binding!!.taskHandleDw -> {
                    moveToTaskGeometry()
                }
            }
        }, 3, binding!!.tvSave, binding!!.tvReport, binding!!.tvMoreActions, binding!!.taskHandleNavigation, binding!!.taskHandleAnalyze, binding!!.taskHandleDw)
        // All three callbacks are empty, so page changes trigger no work here.
        binding!!.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * Does nothing when the map view or the geometry is missing. The target area spans the map
     * width and half the screen height.
     */
    private fun moveToTaskGeometry() {
        //  定位到目标位置之前,取消定位的跟随
        if (null != MapApplication.mapView && getTaskGeometry() != null) {
            EventBus.getDefault().post(LocationStateChangeEvent(GeoLocationView.LocationState.LOCATION_STATE_OFF))

            MapTools.moveToGeometry(
                (MapApplication.mapView!!) as com.zalnero.android.map.MapView,
                getTaskGeometry()!!, 0f, 0f,
                MapApplication.mapView!!.width, ScreenUtils.getScreenHeight() / 2f
            )
        }
    }

    fun isPlotTask(): Boolean {
        return taskType == 1
    }

    /**
     * On confirm, deletes the feature whose id equals geoId from the layer's data source. Success
     * sets isDelete and posts TaskHandleDeleteEvent for other listeners.
     */
    private fun showDeletePlotDialog() {
        DialogUtil.showPositiveDialog(
            requireContext(),
            "${layerName}数据删除提示",
            "数据删除后将不可恢复，是否确定删除？"
        ) { dialog, which ->
            val layer = (MapApplication.mapView!!) as com.zalnero.android.map.MapView
            // A missing data source counts as a failed delete through the elvis default.
            var isSuccess = MapTools.getVectorDataSource(layer, layerName)
                ?.let { vectorDataSource ->
                    FcsHelper.deleteFeature(vectorDataSource, FcsHelper.getQueryWhere("id", geoId))
                } ?: false
            showToast(if (isSuccess) "删除成功" else "删除失败，请重试")
            if (isSuccess) {
                isDelete = true
                EventBus.getDefault().post(TaskEvent.TaskHandleDeleteEvent())
            }
        }
    }

    /**
     * Each entry pairs a label with the code the click handler switches on: REDRAW, PLOT, CANCEL
     * or a map menu caseTag.
     */
    private fun showMoreActionsDialog() {
        val buryData: ArrayList<TaskOperateBean<String>> = ArrayList()

        // The layer named by CustomDevelopManager gets neither redraw nor edit (see the edit check
        // below).
        if (layerName != CustomDevelopManager.getprojectRemoveEditName()) {
            buryData.add(TaskOperateBean("图斑重绘", "REDRAW"))
        }

        // Only map edit menu entries the user has permission for are offered. The revoke entry
        // appears only when RevokeEditTaskManager reports this task as edited.
        PermissionManager.getHasPermissionLeftMenu(MapManager.getDefaultGeometryEditMenuList()).forEach { mapMenuModel ->

            if (mapMenuModel.name == "撤回" && !RevokeEditTaskManager.isEditTask(geoId, layerName)) {
                return@forEach
            }
            if (mapMenuModel.name == "编辑" && layerName == CustomDevelopManager.getprojectRemoveEditName()) {
                return@forEach
            }
            buryData.add(TaskOperateBean("图斑" + mapMenuModel.name, mapMenuModel.caseTag))
        }
        // Plot creation needs a project config for layerName with canCreatePlot set.
        val layerConfig = CurrencyConfigHelper.getProjectConfig(layerName)
        if (layerConfig != null && layerConfig.canCreatePlot) {
            buryData.add(TaskOperateBean("草图标绘", "PLOT"))
        }

        //  1.意识别图斑不能取消关联    2.有关联任务管才能取消关联
        if (taskFeatureModel?.attributes?.get("TAG")?.toString() != TaskTag.TAG_YSB.value && BusinessTools.checkLocalTaskIsRelation(
                getAssociationId(),
                taskFeatureModel?.attributes?.get("geoShowAssociationLabel")?.toString() ?: ""
            )
        ) {
            buryData.add(TaskOperateBean("取消关联", "CANCEL"))
        }

        TaskOperateDialog<String>(
            requireContext()
        ).apply {
            setDialogTitle("请选择你要操作的方式")
            setData(buryData)
            setOnTaskOperateDialogListener(object : OnTaskOperateDialogListener<String> {
                override fun onItemClickListener(data: TaskOperateBean<String>) {
                    data.operateResult?.let { operateResult ->
                        when (operateResult) {
                            "PLOT" -> {
                                // Resets MyApplication.backFlag to 0 before handing off to the
                                // map, as the generic map-operation branch below also does.
                                MyApplication.backFlag = 0
                                BehaviorCollectionHelper.clickActionCollect(BuriedPoint.task_deal_map_plot)
                                createPlot()
                            }

                            "CANCEL" -> {
                                // A second confirmation guards the cancel. On confirm, it finds
                                // the table name of the layer whose layerName equals the task's
                                // xmmc attribute (empty if none matches) and posts a
                                // CancelAssociationTaskEvent for this single geoId. The in-memory
                                // relationNo is cleared later, in
                                // onCancelAssociationTaskSuccessEvent.
                                DialogUtil.showPositiveDialog(requireContext(),
                                    "提示", "是否确认取消该图斑任务的关联信息",
                                    "确认", "取消",
                                    onPositiveClickListener = { dialog, which ->
                                        var sjbm = ""
                                        CurrencyConfigHelper.getLayerConfig().config.firstOrNull {
                                            it.layerName == taskFeatureModel?.attributes?.get("xmmc")
                                        }
                                            ?.run {
                                                sjbm = tableName.orEmpty()
                                            }
                                        EventBus.getDefault().post(
                                            TaskEvent.CancelAssociationTaskEvent(
                                                TaskCancelBean(
                                                    layerName,
                                                    sjbm,
                                                    arrayListOf<String>(geoId),
                                                )
                                            )
                                        )
                                    }, onNegativeClickListener = { _: DialogInterface?, _: Int -> })
                            }

                            else -> {
                                // A missing edit_type gives an empty string, and an empty string
                                // skips the restriction check below.
                                var edit_type = taskFeatureModel?.attributes?.get("edit_type").let {
                                    ((it ?: "").toString())
                                }
                                // Blocks operations that TaskOperateDialogManager does not allow
                                // after the recorded edit, except MAP_MENU_EDIT_RETURN. edit_type
                                // must be integer text here because the toast parses it with
                                // toInt.
                                if (edit_type.isNotEmpty() && operateResult != "MAP_MENU_EDIT_RETURN" && !TaskOperateDialogManager.isExecutable(
                                        operateResult, edit_type
                                    )
                                ) {
                                    ToastUtils.showLong("${MapEditState.getValueByType(edit_type.toInt())}后的任务只能进行${MapEditState.getValueByType(edit_type.toInt())}操作")

                                    // Returns from onItemClickListener, so neither the save nor
                                    // the dispatch below runs.
                                    return
                                }
                                // Silent save before leaving the page, so edits made in the tabs
                                // reach the data source first.
                                saveTaskData(isShowToast = false)

                                //处理地图界面的操作
                                when (operateResult) {
                                    "REDRAW" -> {
                                        tvReCreate()
                                        BehaviorCollectionHelper.clickActionCollect(BuriedPoint.task_deal_map_redraw)
                                    }

                                    else -> {
                                        // Any other code is a map menu caseTag, forwarded with the
                                        // task geometry in an EditTaskEvent. getTaskGeometry must
                                        // be non-null at this point.
                                        MyApplication.backFlag = 0
                                        MyApplication.loadTaskPageBean?.clickTaskOperate = true
                                        EventBus.getDefault().post(
                                            EditTaskEvent(
                                                EditTaskInfoBean(
                                                    geoId,
                                                    layerName,
                                                    getTaskGeometry()!!,
                                                    layerName
                                                ),
                                                operateResult
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

            })
            show()
        }
    }

    /**
     * Posts a PlotEvent only when geoId, geometry and layerName are all present; otherwise nothing
     * happens.
     */
    private fun createPlot() {
        if (geoId.isNotEmpty() && getTaskGeometry() != null && layerName.isNotEmpty()) {
            EventBus.getDefault().post(
                PlotEvent(
                    PlotBean(
                        geoId,
                        layerName,
                        getTaskGeometry()!!
                    )
                )
            )
        }
    }

    /**
     * Does nothing until a feature is loaded.
     */
    private fun updateTaskHandleUi() {
        taskFeatureModel?.let {
            // The submit-bar condition holds for a survey task that counts as reported, meaning
            // its TAG equals TAG_YSB or is missing.
            gone(binding!!.llSubmit, !isPlotTask() && isTaskReported())
            if (isPlotTask()) {
                binding!!.tvMoreActions.text = "删除点"
            }
            // The report button's condition holds for plot tasks and for tasks tagged TAG_YDC.
            gone(binding!!.tvReport, isPlotTask() || it.attributes["TAG"]?.toString() == TaskTag.TAG_YDC.value)
            binding!!.tableName.text = "${it.attributes["xmmc"]}"
            binding!!.taskHandleTitle.text = it.attributes["rwbh"].toString()
            // Uses 0.0 when the view model is absent; MeasureTools formats the distance text.
            val distance = mViewModel?.getGeometryDistance(it.geometry) ?: 0.0
            binding!!.taskHandleRemark.text = "距离你${MeasureTools.getDistanceStr(distance)}"
        }
    }

    /**
     * Returns null until the feature has a geometry. The bean carries taskFrom "id" and the
     * association and overlap flags; the reference-media flag is not included.
     */
    fun getTaskHandleBean(): TaskHandleBean? {
        getTaskGeometry()?.let {
            return TaskHandleBean(
                geoId = geoId,
                taskFrom = "id",
                geometry = it,
                layerName,
                isShowAssociationPage,
                isShowHistoricalOverlapPage,
            )
        }
        return null
    }

    /**
     * Same guard as createPlot, but posts a RepaintingEvent for redrawing the feature.
     */
    private fun tvReCreate() {
        if (geoId.isNotEmpty() && getTaskGeometry() != null && layerName.isNotEmpty()) {
            EventBus.getDefault().post(
                RepaintingEvent(
                    RepaintingTaskInfoBean(
                        geoId,
                        layerName,
                        getTaskGeometry()!!
                    )
                )
            )
        }
    }

    /**
     * Clears the map selection with -1, saves silently (skipped after a delete), unregisters and
     * hides loading. All of this runs before super, while the binding and child tabs still exist.
     */
    override fun onDestroyView() {
        updateTaskSymbolizationSelectedOid(-1L)
        saveTaskData(false)
        EventBusUtils.unregister(this)
        showLoading(false)
        super.onDestroyView()
    }

    /**
     * Recomputes TAG with BusinessTools. When it differs from the stored value, it updates the
     * in-memory attribute and writes it through FcsHandleHelper, then logs the outcome. Does
     * nothing for plot tasks or before the feature loads.
     */
    internal fun changeFcsTagStatus() {
        val attributes = taskFeatureModel?.attributes ?: return
        if (isPlotTask()) {
            return
        }
        var tag = BusinessTools.getTaskCurrentTag(layerName, attributes)
        if (tag != attributes["TAG"]) {
            taskFeatureModel?.attributes?.put("TAG", tag)
            val updateResult = FcsHandleHelper.changeFeatureModelAttr(layerName, geoId, "TAG", tag)
            GLogUtils.tag(
                "ZALNERO_FCS", 3, arrayOf(
                    "changeFcsTagStatus", attributes["rwbh"], tag, attributes["TAG"], updateResult
                ), true
            )
        }
    }

    /** Shows the photo markers of the task's media on the map. */
    private fun loadTaskMedias(fragment: TaskHandleFragment, mediaBeans: List<MediaBean>) {
        // Called from the IO coroutine in initData, with this fragment as the argument.
        fragment.mViewModel?.updateMapMediaMarker(fragment.geoId, mediaBeans)
    }

    /**
     * The view model reads media for geoId; the result comes back through the taskMedias observer
     * in initData.
     */
    fun refreshMediaDbData() {
        mViewModel?.readMediaDbData(geoId)
    }

    /** Saves the open task silently before another task opens; a failed save cancels the switch. */
    fun saveTaskBeforeSwitch(againConfirmSwitchFlag: kotlin.jvm.internal.Ref.BooleanRef) {
        // The flag is also false after a plot delete, or when no feature or map view is available.
        againConfirmSwitchFlag.element = saveTaskData(false)
    }

    /**
     * Validates the attributes, posts errors to both info tabs, stamps wytbsj, recomputes TAG for
     * survey tasks, writes the row whose id equals geoId, syncs user config, then pushes the
     * attributes back to the tabs. Returns true only when both the feature update and the config
     * sync succeed.
     */
    fun saveTaskData(isShowToast: Boolean): Boolean {
        if (isDelete) {
            return false
        }
        val attributes = taskFeatureModel?.attributes
        if (attributes == null || MapApplication.mapView == null) {
            if (isShowToast) {
                ToastUtils.showToast("数据错误，保存失败")
            }
            return false
        }
        // Validation runs on a copy, so checkAttributes cannot alter the stored map.
        val resultMap = TaskReportHelper.checkAttributes(
            attributes.toMutableMap(),
            layerName,
            isShowToast = isShowToast
        )

        // Posted on the main dispatcher even when the error map is empty.
        lifecycleScope.launch(Dispatchers.Main) {
            sendAttributeError(resultMap)
        }
        // Silent saves ignore validation errors and still write. Only saves with toasts stop here,
        // listing each error as a key:value line.
        if (isShowToast && resultMap.isNotEmpty()) {
            if (isShowToast) {
                DialogUtil.showConfirmDialog(
                    requireContext(), resultMap.run {
                        var sb = StringBuilder()
                        forEach {
                            sb.append("${it.key}:${it.value}\n")
                        }
                        sb.toString()
                    })
            }
            return false
        }

        // The timestamp is written into the live attribute map, so the tabs receive it through
        // sendAttribute below.
        attributes["wytbsj"] = TimeUtils.getNowString()

        if (!isPlotTask()) {
            attributes["TAG"] = BusinessTools.getTaskCurrentTag(layerName, attributes)
        }
        // The map view was checked above; the vector data source for layerName is assumed to
        // exist.
        val layer = MapApplication.mapView!! as com.zalnero.android.map.MapView
        val isSuccess = FcsHelper.updateFeature(
            MapTools.getVectorDataSource(layer, layerName)!!,
            FcsHelper.getQueryWhere("id", geoId),
            null,
            attributes
        )
        // Config sync runs even when the feature update failed.
        val isConfigSyncFinish = CurrencyConfigHelper.syncSaveUserConfig()
        if (isShowToast) {
            if (isSuccess && isConfigSyncFinish) {
                ToastUtils.showToast("保存成功")
            } else {
                ToastUtils.showToast("保存失败")
            }
        }
        // Runs whatever the outcome, so the tabs always show the stamped map.
        sendAttribute(attributes)
        return isSuccess && isConfigSyncFinish
    }

    /**
     * Delivered on the main thread. It clears relationNo only in memory, then refreshes the
     * association tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCancelAssociationTaskSuccessEvent(event: TaskEvent.CancelAssociationTaskSuccessEvent) {
        taskFeatureModel?.attributes?.put("relationNo", "")
        associationFragment?.refreshData()
    }
    /**
     * Converts the geometry's center from map coordinates to WGS84 through the map view and opens
     * NavigationDialog. Without a geometry or map view, a toast is shown instead.
     */
    private fun beginNavigation() {
        val taskGeometry = getTaskGeometry()
        if (taskGeometry != null && null != MapApplication.mapView) {
            val wgsPos = MapApplication.mapView!!.toWgs84(
                MapPos(
                    taskGeometry.centerPos.x,
                    taskGeometry.centerPos.y
                )
            )
            NavigationDialog(requireContext()).apply {
                setDesLocation(wgsPos.x, wgsPos.y)
                show()
            }
            return
        }
        ToastUtils.showLong("暂未获取到空间信息，无法进行导航！")
    }
    /**
     * For plot tasks, the three fixed tabs use the part of layerName before the first underscore:
     * layer "A_B" gives "A", and a name with no underscore stays whole. Optional tabs use the full
     * layerName and appear only for survey tasks with their flag set; the reference media tab also
     * needs a non-empty geoId.
     */
    open fun initTabFragment() {
        var projectName = layerName
        if (isPlotTask()) {
            projectName = layerName.split("_")[0]
        }
        baseInfoFragment =
            TaskHandleInfoFragment.newInstance(projectName, "基本信息")

        handleInfoFragment = TaskHandleInfoFragment.newInstance(projectName, "调查信息")

        handlePhotoFragment = TaskHandlePhotoFragment.newInstance(projectName, geoId)

        addTabFragment("基本信息", baseInfoFragment)
        addTabFragment("调查信息", handleInfoFragment)
        addTabFragment("拍照举证", handlePhotoFragment)
        if (!isPlotTask() && isShowAssociationPage) {
            associationFragment = TaskAssociationFragment.newInstance(layerName)
            addTabFragment("关联任务", associationFragment!!)
        }
        if (!isPlotTask() && isShowHistoricalOverlapPage) {
            historicalOverlapFragment = TaskHistoricalOverlapFragment.newInstance(layerName)
            addTabFragment("重叠历史任务", historicalOverlapFragment!!)
        }

        if (!isPlotTask() && geoId.isNotEmpty() && isShowReferenceMediaPage) {
            taskReferenceMediaFragment = TaskReferenceMediaFragment.newInstance(geoId, layerName)
            addTabFragment("参考媒体", taskReferenceMediaFragment!!)
        }
    }

    /**
     * Appends to both lists together, so titles and fragments stay index-aligned.
     */
    fun addTabFragment(title: String, fragment: Fragment) {
        mTabTitles.add(title)
        mTabFragments.add(fragment)
    }

    /**
     * Requires initTabFragment to have run, because both target tabs are lateinit.
     */
    open fun sendAttribute(map: HashMap<String, Any>) {
        handleInfoFragment.setAttribute(map)
        baseInfoFragment.setAttribute(map)
    }

    /**
     * Sends the validation errors from saveTaskData, keyed by field, to both info tabs.
     */
    private fun sendAttributeError(errorMap: HashMap<String, String>) {
        baseInfoFragment.setErrorAttribute(errorMap)
        handleInfoFragment.setErrorAttribute(errorMap)
    }

    /**
     * Opens the analysis page with the geometry as JSON and the ANALYZE_TU_BAN type, or shows a
     * toast when there is no geometry.
     */
    private fun beginAnalyze(geometry: Geometry?, taskCode: String) {
        geometry?.let {
            AnalysisDetailsActivity.startActivity(
                requireContext(),
                GeometryTools.geometryToJson(it),
                taskCode,
                AnalyzeType.ANALYZE_TU_BAN.type
            )
        } ?: ToastUtils.showLong("空间信息为空！")
    }

    //任务是否已上报，TAG为空时视为已上报
    fun isTaskReported(): Boolean =
        (taskFeatureModel?.attributes?.get("TAG") ?: TaskTag.TAG_YSB.value) == TaskTag.TAG_YSB.value

    /**
     * Empty for plot tasks and when relationNo is missing.
     */
    fun getAssociationId(): String {
        return if (isPlotTask()) {
            ""
        } else {
            taskFeatureModel?.attributes?.get("relationNo")?.toString() ?: ""
        }
    }

    /**
     * Joins the open task to the association of [bean]: the task takes bean's relation number and
     * the association labels are recomputed.
     */
    fun doAssociationTaskHandle(bean: TaskAssociationBean) {
        // Empty relation numbers and plot tasks are ignored. Memory is updated only after the
        // stored attribute was changed successfully.
        if (bean.relationNo.isEmpty() || isPlotTask()) return
        if (FcsHandleHelper.changeFeatureModelAttr(layerName, geoId, "relationNo", bean.relationNo)) {
            taskFeatureModel?.attributes?.put("relationNo", bean.relationNo)
            TaskAssociationManager.checkIsUpdateData(bean.relationNo)
        }
    }

    /**
     * Reads the geolscdtb attribute; empty for plot tasks or when the attribute is missing.
     */
    fun getHistoricalOverlapNumber(): String {
        return if (isPlotTask()) {
            ""
        } else {
            taskFeatureModel?.attributes?.get("geolscdtb")?.toString() ?: ""
        }
    }

    fun getTaskGeometry() =
        taskFeatureModel?.geometry

    /**
     * Cached after the first non-empty lookup, so later calls ignore their projectName argument.
     * An empty lookup result is retried on the next call.
     */
    fun getProjectId(projectName: String): String {
        if (projectId.isEmpty()) {
            projectId = CurrencyConfigHelper.getProjectConfig(projectName)?.tableName ?: ""
        }
        return projectId
    }

    /**
     * Syncs the new media into the task's association through TaskAssociationManager and refreshes
     * the association tab when that reports true. The media reload below runs at once, without
     * waiting for the callback.
     */
    fun onMediaAdd(insertMedia: MediaBean) {
        TaskAssociationManager.synMediaDataInTaskProperties(
            this@TaskHandleFragment, geoId, getAssociationId(), insertMedia
        ) {
            if (it) {
                associationFragment?.refreshData()
            }
        }
        refreshMediaDbData()
    }


    /**
     * Caches the last association query; stays null until getTaskAssociationData first gets a
     * result.
     */
    private var taskAssociationData: List<TaskAssociationBean>? = null
    /**
     * Caches a map from layer name to (geometry to photo distance), written by
     * getTaskAssociationPhotoDistance.
     */
    private var photoDistanceData: Map<String, Map<Geometry, Long>>? = null
    /**
     * With an empty list, it uses the config for layerName, keyed by a null geometry; if no config
     * matches, the cached result is an empty map. Otherwise each association whose taskLayerName
     * has a config adds an entry. A later association in the same layer replaces the earlier one:
     * two tasks in layer L leave only the second one's geometry.
     */
    internal fun getTaskAssociationPhotoDistance(
        taskAssociationList: List<TaskAssociationBean>,
        layerName: String
    ): Map<String, Map<Geometry, Long>> {
        val map = LinkedHashMap<String, Map<Geometry, Long>>()
        if (taskAssociationList.isEmpty()) {
            CurrencyConfigHelper.getLayerConfig().config.firstOrNull { it ->
                layerName == it.layerName
            }?.let {
                map[layerName] = mutableMapOf(null to it.photoDistance) as Map<Geometry, Long>
            } ?: run {
                photoDistanceData = map
                return map
            }
        } else {
            taskAssociationList.forEach { taskAssociation ->
                //获取对应图层的拍照距离
                for (config in CurrencyConfigHelper.getLayerConfig().config) {
                    if (taskAssociation.taskLayerName == config.layerName) {
                        map[taskAssociation.taskLayerName] =
                            mutableMapOf(taskAssociation.taskGeometry to config.photoDistance)
                        break
                    }
                }
            }
        }
        photoDistanceData = map
        return map
    }

    /**
     * Reuses cached data when present. Otherwise plot tasks and pages without the association tab
     * use only their own layer's config, while the rest first get association data (possibly
     * cached) and build distances from it.
     */
    fun getPhotoDistanceData(action: (Map<String, Map<Geometry, Long>>) -> Unit = {}) {
        photoDistanceData?.let { distanceData ->
            action(distanceData)
        } ?: run {
            if (isPlotTask() || !isShowAssociationPage) {
                getTaskAssociationPhotoDistance(
                    ArrayList(), layerName
                )
                action(photoDistanceData!!)
            } else {
                getTaskAssociationData(false, action = { action(getTaskAssociationPhotoDistance(it, layerName)) })
            }
        }
    }

    /**
     * With a cache and isRefreshData false, the callback runs at once with the cached list.
     * Otherwise it queries by getAssociationId, caches the result and then calls back. If
     * mViewModel is null, the callback never runs.
     */
    fun getTaskAssociationData(
        isRefreshData: Boolean,
        action: (List<TaskAssociationBean>) -> Unit = {}
    ) {
        taskAssociationData?.let { taskAssociation ->
            if (!isRefreshData) {
                action(taskAssociation)
                return
            }
        }
        mViewModel?.queryAssociationTaskDataAll(getAssociationId()) {
            taskAssociationData = it
            action(taskAssociationData!!)
        }
    }
}
