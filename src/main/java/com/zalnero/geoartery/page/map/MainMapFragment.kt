/*
 * Runs the main map screen. It loads the 责任区 and 耕地地块 layers, routes taps on task layers, media
 * markers and monitor markers to pages or edit modes, and reacts to EventBus events from other
 * screens. Most flows call closeCurrentMapOperationState, set a MapState, and then either open a
 * bottom fragment through openTaskHandle or initBottomFragment, or wait for a drawn geometry that
 * drawConfirm passes to taskDrawConfirm. Fields such as currentDrawType, plotBean, tzzTbEvent,
 * isCreateTzz and isJkm carry a choice made in one callback to the later callback that acts on it.
 * The BaseMapConfig from rejectBusinessConfig is how the base map fragment calls back into this
 * screen.
 */
package com.zalnero.geoartery.page.map

import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.zalnero.android.core.core.MapBounds
import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.core.ScreenBounds
import com.zalnero.android.core.core.ScreenPos
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.android.core.layers.EditableVectorLayer
import com.zalnero.android.core.layers.VectorElementEventListener
import com.zalnero.android.core.ui.MapClickInfo
import com.zalnero.android.core.ui.VectorElementClickInfo
import com.zalnero.android.core.vectorelements.VectorElement
import com.zalnero.android.core.vectorelements.VectorElementVector
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.base.event.AnalysisEvent
import com.zalnero.base.event.UavEvent
import com.zalnero.base.greendao.GeoDaoManager
import com.zalnero.base.greendao.dao.GeoMediaTableBeanDao
import com.zalnero.base.http.ApplicationObserver
import com.zalnero.base.http.RxSchedulers
import com.zalnero.base.location.GLocationManager
import com.zalnero.base.location.LocationChangeListener
import com.zalnero.base.manager.ActivityManager
import com.zalnero.base.util.BaseUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.base.util.visible
import com.zalnero.business.BusinessManager
import com.zalnero.business.bean.LocalFcsBean
import com.zalnero.business.bean.LocalTileBean
import com.zalnero.business.bean.MapServerBean
import com.zalnero.business.event.MessageEvent
import com.zalnero.business.manager.MapViewManager
import com.zalnero.business.page.map.BaseCameraMapFragment
import com.zalnero.business.page.map.BaseMapConfig
import com.zalnero.geoartery.AppManager
import com.zalnero.geoartery.AppRouter
import com.zalnero.geoartery.DirectoryConfig
import com.zalnero.geoartery.MyApplication
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.task.EditTaskInfoBean
import com.zalnero.geoartery.bean.task.PlotBean
import com.zalnero.geoartery.bean.task.RepaintingTaskInfoBean
import com.zalnero.geoartery.bean.task.SelectMyTaskBean
import com.zalnero.geoartery.bean.task.TaskHandleBean
import com.zalnero.geoartery.bean.tzz.ZrqBean
import com.zalnero.geoartery.bean.tzz.ZrqGeometry
import com.zalnero.geoartery.data.ViewModelProviders
import com.zalnero.geoartery.databinding.FragmentMainMapBinding
import com.zalnero.geoartery.dialog.JkmDetailFragment
import com.zalnero.geoartery.dialog.JkmDialogFragment
import com.zalnero.geoartery.dialog.MagicalBottomSheetFragment
import com.zalnero.geoartery.dialog.ZrqDetailDialogFragment
import com.zalnero.geoartery.dialog.ZrqDialogFragment
import com.zalnero.geoartery.enums.BuriedPoint
import com.zalnero.geoartery.enums.TaskDrawType
import com.zalnero.geoartery.enums.TaskTag
import com.zalnero.geoartery.event.BaseTaskHandleEvent
import com.zalnero.geoartery.event.BottomFragmentEvent
import com.zalnero.geoartery.event.CloseJkmEvent
import com.zalnero.geoartery.event.CloseMapStateEvent
import com.zalnero.geoartery.event.CloseZrqDetailEvent
import com.zalnero.geoartery.event.CreateTzzTbEvent
import com.zalnero.geoartery.event.EditTaskEvent
import com.zalnero.geoartery.event.JkmShowEvent
import com.zalnero.geoartery.event.MainMapAddFcsEvent
import com.zalnero.geoartery.event.NewlyBuildEvent
import com.zalnero.geoartery.event.PlotEvent
import com.zalnero.geoartery.event.RefreshMapViewEvent
import com.zalnero.geoartery.event.RepaintingEvent
import com.zalnero.geoartery.event.TaskEvent
import com.zalnero.geoartery.event.UserEvent
import com.zalnero.geoartery.event.UserOnlineChangeEvent
import com.zalnero.geoartery.event.WebSocketEvent
import com.zalnero.geoartery.event.ZrqDetailEvent
import com.zalnero.geoartery.greendao.MainDbDao
import com.zalnero.geoartery.greendao.dao.MediaBeanDao
import com.zalnero.geoartery.greendao.dao.ReferenceMediaDaoBeanDao
import com.zalnero.geoartery.greendao.db.MessageBean
import com.zalnero.geoartery.helper.BehaviorCollectionHelper
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import com.zalnero.geoartery.helper.FcsHandleHelper
import com.zalnero.geoartery.helper.FcsHelper
import com.zalnero.geoartery.manager.DataBackupManager
import com.zalnero.geoartery.manager.LayerConfigManager
import com.zalnero.geoartery.manager.MediaDataManager
import com.zalnero.geoartery.manager.NotificationManager
import com.zalnero.geoartery.manager.PermissionManager
import com.zalnero.geoartery.manager.RevokeEditTaskManager
import com.zalnero.geoartery.manager.TrackLocalManager
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.geoartery.manager.WebSocketMsgManager
import com.zalnero.geoartery.page.analyzedetails.AnalysisDetailsActivity
import com.zalnero.geoartery.page.monitor.MonitorActivity
import com.zalnero.geoartery.page.monitor.MonitorDetailsActivity
import com.zalnero.geoartery.page.task.TaskActivity
import com.zalnero.geoartery.page.task.projectselect.ProjectSelectActivity
import com.zalnero.geoartery.page.task.taskdialog.mytaskList.MyTaskListDialog
import com.zalnero.geoartery.page.task.taskdialog.taskoperate.TaskOperateDialogX
import com.zalnero.geoartery.page.task.taskhandle.TaskHandleFragment
import com.zalnero.geoartery.page.task.tzz.TzzTbDetailFragment
import com.zalnero.geoartery.page.task.tzz.TzzViewModel
import com.zalnero.geoartery.page.task.tzz.ZxrwTaskHandleFragment
import com.zalnero.geoartery.util.BusinessTools
import com.zalnero.geoartery.util.GUID
import com.zalnero.geoartery.util.MapUtils
import com.zalnero.geoartery.util.UiCompat
import com.zalnero.geoartery.util.setVectorLayerClickListener
import com.zalnero.geoartery.util.taskGeometryCanCut
import com.zalnero.geoartery.util.taskGeometryCanEdit
import com.zalnero.geoartery.util.taskGeometryCanEditReturn
import com.zalnero.geoartery.util.taskGeometryCanMarge
import com.zalnero.map.MapApplication
import com.zalnero.map.MapManager
import com.zalnero.map.adapter.MapMenuAdapter
import com.zalnero.map.bean.CutGeometryModel
import com.zalnero.map.bean.FeatureModel
import com.zalnero.map.bean.MapMenuModel
import com.zalnero.map.bean.MonitorMarkerModel
import com.zalnero.map.bean.TaskSymbolizationModel
import com.zalnero.map.enums.AnalyzeType
import com.zalnero.map.enums.BaseCustomMapState
import com.zalnero.map.enums.BaseMapState
import com.zalnero.map.enums.MainMapState
import com.zalnero.map.enums.MapEditState
import com.zalnero.map.enums.MapState
import com.zalnero.map.enums.MediaType
import com.zalnero.map.enums.QueryMode
import com.zalnero.map.enums.TrackType
import com.zalnero.map.event.AzimuthEvent
import com.zalnero.map.listener.OnTaskLayerClickListener
import com.zalnero.map.listener.OnVectorElementClickListener
import com.zalnero.map.manager.GeometryMargeMgr
import com.zalnero.map.manager.MediaMarkerMgr
import com.zalnero.map.manager.MonitorMarkerMgr
import com.zalnero.map.tool.FeatureTools
import com.zalnero.map.tool.GeometryTools
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.getMetaDataElementString
import com.zalnero.map.view.MapGeometryEditToolView
import com.zalnero.map.view.MapView
import com.zalnero.media.photo.MediaPreviewBean
import com.zalnero.media.photo.MediaPreviewDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainMapFragment : BaseCameraMapFragment<MainMapFragmentModel>(), MapViewProvider {

    /**
     * Set by openJkmDetail when the 耕地地块 layer is filtered by jkmzt. onMapOperationStateChanged
     * checks it on the return to STATE_NOME, reopens the jkm list, widens the filter again and
     * clears the flag.
     */
    var isJkm = false

    /**
     * Time in milliseconds of the last task-layer tap that passed the 500 ms gate in
     * setTaskLayerClickListener. Its start value of 0 lets the first tap through.
     */
    private var currentTime: Long = 0
    /**
     * Makes initMapZoom center the map at most once, whether the trigger is dataLoad or a location
     * fix.
     */
    private var isInitMapZoom = false
    /**
     * Set only in dataLoad, so location fixes that arrive before the map is loaded do not move it.
     */
    private var isMapInitComplete = false
    /**
     * The task that plot points and lines attach to. onPlotEvent sets it, and onPlotPointConfirm
     * and onPlotLineConfirm read it; they save nothing while it is null.
     */
    private var plotBean: PlotBean? = null
    /**
     * The task whose shape is redrawn. onRepaintingEvent sets it, and taskDrawConfirm reads it
     * when the drawn polygon arrives under TYPE_TASK_REPAINTING.
     */
    private var repaintingTaskInfoBean: RepaintingTaskInfoBean? = null

    /**
     * The pending request from createTzzTb. taskDrawConfirm reads its layer name and task id, and
     * onReturnHandlerCallBack uses it to route back to the task detail; each of them clears it
     * after use.
     */
    var tzzTbEvent: CreateTzzTbEvent? = null
    /**
     * Set by onEditTaskEvent. showEditTaskVector and the MAIN_TAB_TASK_CENTER path read it with
     * !!, and onReturnHandlerCallBack uses its layer and tab name to reopen TaskActivity before
     * clearing it.
     */
    var editTaskInfoBean: EditTaskInfoBean? = null
    /**
     * Assigned only when the base fragment calls customLayout on the config returned by
     * rejectBusinessConfig.
     */
    private var customBinding: FragmentMainMapBinding? = null

    /**
     * Created on the first monitor list from the view model and reused for every later update.
     * onDestroy releases it.
     */
    private var monitorMarkerMgr: MonitorMarkerMgr? = null
    /**
     * Cached in onActivityCreated only when the host is a MainMapActivity. Its uses are null-safe,
     * while other calls cast requireActivity() directly.
     */
    private var mainMapActivity: MainMapActivity? = null
    var taskOperateDialogX: TaskOperateDialogX? = null

    /**
     * taskDrawConfirm resets it to TYPE_NONE at its end, so a draw type applies to one drawn
     * polygon only.
     */
    private var currentDrawType = TaskDrawType.TYPE_NONE //当前选中的图斑操作类型

    /**
     * Badge text that initView builds from the unread message list. isMessageSpotVisible hides the
     * spot while the text is "0".
     */
    private var messageCountStr: String = "0"
    /**
     * The ywid of the 耕地地块 feature chosen in the tzz creation flow. clickTaskLayer sets it under
     * STATE_TASK; taskDrawConfirm passes it to TzzTbDetailFragment and then clears it.
     */
    private var jkmYwid: String? = ""

    private var createTaskLayerName: String? = null //新建任务登记的图层名称
    /**
     * Built lazily by onShowAzimuthEvent, using the tap handling defined in getMediaMarker.
     */
    private var mediaMarkerMgr: MediaMarkerMgr? = null //多媒体标记管理器

    /** Keeps the media that get map markers: task photos of ywlx "2", and 随手拍 photos (source "2", typed). */
    private val mediaListFilter1: (com.zalnero.geoartery.greendao.db.MediaBean) -> Boolean =
        { it.ywlx == "2" && it.fjlx == MediaType.MEDIA_PHOTO.type.toString() }
    private val mediaListFilter2: (com.zalnero.base.greendao.db.GeoMediaTableBean) -> Boolean =
        { it.source == "2" && it.mediaTypeId != -1 }

    /**
     * Snapshot of the full map-menu list. toggleBottomSheetState takes it while a bottom sheet
     * trims the menu and restores it when the sheet closes.
     */
    private var mapMenuData: MutableList<MapMenuModel>? = null

    /**
     * True from createTzzTb until the polygon is confirmed in taskDrawConfirm. While it is set, a
     * tap in STATE_TASK picks a 耕地地块 feature instead of offering to switch tasks.
     */
    var isCreateTzz = false
    /**
     * The task page opened by the second openTaskHandle. changeTaskHandle and
     * againConfirmSwitchTaskDialog read its TaskHandleBean, and
     * onCloseBottomSheetViewCallbackListener sets it back to null.
     */
    var taskFragment: TaskHandleFragment? = null

    override fun injectViewModel(): BaseViewModel {
        return MainMapFragmentModel()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The null and type check leaves mainMapActivity null when the host is some other
        // activity, instead of failing on the cast.
        if (null != lifecycleActivity && lifecycleActivity is MainMapActivity) {
            mainMapActivity = lifecycleActivity as MainMapActivity
        }
    }

    /**
     * 关闭所有底部弹出页面，并恢复主界面标签栏和地图菜单
     */
    private fun closeBottomSheet() {
        // Walks the activity's supportFragmentManager, not the childFragmentManager that
        // onBackPress checks. After disposing every MagicalBottomSheetFragment it brings back the
        // tab bar and the full map menu.
        for (fragment in requireActivity().supportFragmentManager.fragments) {
            if (fragment is MagicalBottomSheetFragment) {
                fragment.dispose()
            }
        }
        (requireActivity() as MainMapActivity).toggleTab(true)
        toggleBottomSheetState(true)
    }

    internal fun openTaskHandle(
        geoId: String,
        geometry: Geometry,
        layerName: String,
        taskType: Int = 0,
        isShowAssociationPage: Boolean = false,
        isShowHistoricalOverlapPage: Boolean = false,
    ) {
        // The order matters. Open sheets are disposed and the old state is closed before the new
        // geometry is selected, so closing the state does not wipe the new selection; STATE_TASK
        // is set last.
        closeBottomSheet()
        closeCurrentMapOperationState()
        setSelectedGeometry(geometry, true) //选中图斑
        setMapOperationState(MapState.STATE_TASK)
        // Only taskType 0 counts reference media first. Any other type opens the page directly
        // with the reference page off, which is the second overload's default.
        if (taskType == 0) {
            MainDbDao.queryReferenceMediaCount(
                ReferenceMediaDaoBeanDao.Properties.GeoId.eq(geoId),
                ReferenceMediaDaoBeanDao.Properties.ProjectName.eq(layerName),
                ReferenceMediaDaoBeanDao.Properties.UserId.eq(UserManager.getUserAccount()),
            )
                .compose(RxSchedulers.observableIO2Main(this))
                // A zero count, and a failed query, both open the page without reference media.
                .subscribe(OpenTaskHandleObserver(this, geoId, layerName, taskType, isShowAssociationPage, isShowHistoricalOverlapPage, requireContext()))
        } else {
            openTaskHandle(geoId, layerName, taskType, isShowAssociationPage, isShowHistoricalOverlapPage)
        }
    }

    internal fun openTaskHandle(
        geoId: String,
        layerName: String,
        taskType: Int = 0,
        isShowAssociationPage: Boolean = false,
        isShowHistoricalOverlapPage: Boolean = false,
        isShowReferenceMediaPage: Boolean = false,
    ) {
        // A layer name containing 专项巡查 gets ZxrwTaskHandleFragment. Every other name, an empty one
        // included, gets TaskHandleFragment with the same arguments.
        taskFragment = if (!layerName.contains("专项巡查")) {
            TaskHandleFragment.newInstance(
                geoId,
                layerName,
                taskType,
                isShowAssociationPage,
                isShowHistoricalOverlapPage,
                isShowReferenceMediaPage
            )
        } else {
            ZxrwTaskHandleFragment.newInstance(
                geoId,
                layerName,
                taskType,
                isShowAssociationPage,
                isShowHistoricalOverlapPage,
                isShowReferenceMediaPage
            )
        }
        MyApplication.nowTaskOperateDataBean = null //清空编辑图斑记录，真正保存后才记录
        initBottomFragment(taskFragment!!, 0.067)
    }

    private fun initMapZoom() {
        // Called from dataLoad and from every location fix. Whichever call comes once the map is
        // loaded does the single centering.
        val locationData = GLocationManager.getInstance().location
        if (!isInitMapZoom && isMapInitComplete) { //地图未初始化时无内容
            if (locationData != null) {
                // The last known fix is converted from WGS84 longitude and latitude with fromWgs84
                // before it reaches MapTools.setCenter.
                MapTools.setCenter(
                    binding!!.mapView, 16f, binding!!.mapView.fromWgs84(
                        MapPos(locationData.longitude, locationData.latitude)
                    ), .5f
                )
            }
            // The flag is set even when there is no fix. A map that finishes loading before the
            // first fix is therefore not centered later.
            isInitMapZoom = true
        }
    }

    override fun initView() {
        super.initView()
        visible(binding!!.civMapUserPhoto, false)

        // Maps the unread list size to badge text. For example, 0 gives "0", 42 gives "42", 99
        // gives "99", and 100 or more gives "99+". The spot is then refreshed.
        mViewModel!!.messageModel.observe(viewLifecycleOwner) {
            messageCountStr = when {
                it.size <= 0 -> {
                    "0"
                }
                it.size > 99 -> {
                    "99+"
                }
                else -> {
                    it.size.toString()
                }
            }
            updateMessageSpotVisible()
        }

        // Each monitor list from the view model replaces the map markers through
        // initMapMonitorMarker.
        mViewModel!!.monitorModel.observe(viewLifecycleOwner) {
            initMapMonitorMarker(it)
        }

        mViewModel!!.initMedia(this@MainMapFragment)
    }

    /**
     * One-time setup after the map loads. It starts backup and track upload, marks the map ready
     * and centers it, adds the two fcs layers, wires tap handling, starts track recording and then
     * moves to the user's first 责任区.
     */
    override fun dataLoad() {
        DataBackupManager.startBackupTask() //开启备份任务
        TrackLocalManager.startUpReportTrack() //开启轨迹上传
        // Must be set before initMapZoom runs, because that method does nothing until this flag is
        // true.
        isMapInitComplete = true
        initMapZoom()

        //添加责任区数据
        MapTools.addVectorLayer(
            mapView, DirectoryConfig.getInstance().fileCustomFcsPath
                .plus("/责任区.fcs"),
            "责任区", null,
            MapUtils.getSymbol("责任区"),
            AppManager.fcsPassword
        )

        //添加耕地地块数据
        MapTools.addVectorLayer(
            mapView, DirectoryConfig.getInstance().fileCustomFcsPath
                .plus("/耕地地块.fcs"),
            "耕地地块", null,
            MapUtils.getSymbol("耕地地块"),
            AppManager.fcsPassword
        )

        //设置默认标绘图层（耕地保护田长制）为图层最顶层，防止拾取图斑被其他图层覆盖，默认只能拾取到位于最顶层图层的图斑数据
        MapTools.setLayerToTop(mapView, MapTools.getLayer(mapView, "耕地保护田长制-日常巡查")!!)

        // Registers both the configured task layers and their _标绘点 and _标绘线 companions. It runs
        // again whenever MainMapAddFcsEvent adds local fcs layers.
        setTaskLayerClickListener()//添加图层拾取监听器

        startOrCloseTrack(true, false) //开启轨迹记录

        // Online logins ask the server through TzzViewModel. Offline logins read the local 责任区
        // layer instead.
        if (!UserManager.isOfflineLogin()) {
            val viewModel = ViewModelProviders.create(this, TzzViewModel::class.java)
            // The jkm list result is only acknowledged here with a toast.
            viewModel.jkmList.observe(this) {
                ToastUtils.showToast("健康码更新完毕")
            }
            viewModel.queryJkm()
            // When the first 责任区 detail arrives, both layers are shown and the map moves to the
            // detail's first geometry. A detail without geometry only shows the layers.
            viewModel.zrqDetailInfo.observe(this) {
                showLayerVisible("责任区", true)
                showLayerVisible("耕地地块", true)
                if (it.geometrys.isEmpty()) return@observe
                MapTools.moveToGeometry(
                    mapView, GeometryTools.jsonToGeometry((it.geometrys.first() as ZrqGeometry).geometry)!!
                )
            }
            // Only the first 责任区 in the list is queried in detail. An empty list ends the chain.
            viewModel.zrqList.observe(this) {
                if (it.size == 0) return@observe
                viewModel.queryZrqDetail(it.first() as ZrqBean)
            }
            // Starts the chain: the list result triggers the detail query, and the detail result
            // triggers the move above.
            viewModel.queryZrqList()
        } else {
            val source = MapTools.getVectorDataSource(mapView, "责任区")
            // The where clause "1 = 1" matches every feature, so the map moves to whichever
            // feature comes first. With no features, layer visibility stays unchanged.
            val list = FeatureTools.queryFeatureModel(source!!, "1 = 1")
            if (list.isNotEmpty()) {
                showLayerVisible("责任区", true)
                showLayerVisible("耕地地块", true)
                MapTools.moveToGeometry(mapView, list.first().geometry)
            }
        }
    }

    /**
     * Changes the live layer if it is found and always records the flag in MapViewManager's stored
     * layer state. A missing layer is skipped, but the record is still written.
     */
    private fun showLayerVisible(layerName: String, visible: Boolean) {
        MapTools.getLayer(MapApplication.mapView!!, layerName)?.isVisible = visible
        MapViewManager.instance.updateMemoryMapViewLayerVisible(layerName, visible)
    }

    override fun initData() {
        super.initData()
        mViewModel!!.getMessageNumber(requireContext()) //获取本地未读消息数量
    }

    override fun initListener() {
        super.initListener()
        // Pairs with the removal in onDestroy. mainLocationChangeListener is a property
        // initialized when the fragment is constructed, so it already exists here.
        GLocationManager.getInstance().addLocationChangeListener(mainLocationChangeListener) //添加位置改变监听
    }

    /**
     * Builds the media marker manager. Its tap handler previews all media of the tapped marker's
     * feature, starting at the tapped file. BUSINESS_TYPE picks the table: 1 reads MediaBean rows
     * and 2 reads GeoMediaTableBean rows, while other values open nothing. Every tap counts as
     * handled.
     */
    private fun getMediaMarker(mapView: MapView): MediaMarkerMgr {
        return MediaMarkerMgr(
            mapView,
            object : OnVectorElementClickListener {
                override fun onVectorElementClicked(clickInfo: VectorElementClickInfo): Boolean {
                    val vectorElement = clickInfo.vectorElement
                    val geoID = vectorElement.getMetaDataElement("FEATURE_ID").string
                    val mediaId = vectorElement.getMetaDataElement("MEDIA_ID").string

                    when (vectorElement.getMetaDataElement("BUSINESS_TYPE").long) {
                        1L -> {
                            // Keeps rows of this user and feature that are not flagged deleted,
                            // then mediaListFilter1 narrows them to the photos that carry markers.
                            val list = MainDbDao.syncQueryMedia(
                                MediaBeanDao.Properties.UserId.eq(UserManager.getUserAccount()),
                                MediaBeanDao.Properties.GeoId.eq(geoID),
                                MediaBeanDao.Properties.IsDelete.notEq("true")
                            ).asSequence().filter(mediaListFilter1).toList()

                            // The marker's MEDIA_ID picks the file the preview opens on. It is
                            // compared as text against each row id.
                            val fileName = list.filter {
                                it.id.toString() == mediaId
                            }.map { it.fileName }.toList()[0]

                            val mediaPreviewList = MediaDataManager.getMediaBeanToMediaPreviewBeanData(list)
                            // Even when the conversion yields nothing, the tap is still consumed.
                            if (mediaPreviewList.isEmpty()) return true
                            MediaPreviewDialog(mediaPreviewList, fileName)
                                .setMediaPreviewListener(MediaPreviewDialogListener1())
                                .show(childFragmentManager, "MediaPreviewDialog")
                        }
                        2L -> {
                            // This query has no delete flag. Only the user, the feature and
                            // mediaListFilter2 narrow the rows.
                            val list = GeoDaoManager.daoSession.geoMediaTableBeanDao.queryBuilder()
                                .where(
                                    GeoMediaTableBeanDao.Properties.UserId.eq(UserManager.getUserAccount()),
                                    GeoMediaTableBeanDao.Properties.GeoId.eq(geoID),
                                )
                                .list().asSequence().filter(mediaListFilter2).toList()

                            val fileName = list.filter {
                                it.id.toString() == mediaId
                            }.map { it.fileName }.toList()[0]

                            //这里的数据类型不太一样，单独处理
                            val mediaPreviewBeanList: MutableList<MediaPreviewBean> = mutableListOf()
                            for (bean in list) {
                                val fjlx = bean.fjlx
                                // fjlx is parsed to Int. The photo type maps to preview type 0 and
                                // the video type to 1; any other value falls back to 0, so it
                                // shows as a photo.
                                val mediaType = when (fjlx.toInt()) {
                                    MediaType.MEDIA_PHOTO.type -> {
                                        0
                                    }
                                    MediaType.MEDIA_VIDEO.type -> {
                                        1
                                    }
                                    else -> {
                                        0
                                    }
                                }
                                // Unlike the type 1 branch, the detail map is built here by hand
                                // from the row's position, angles, author and time, under the
                                // labels the preview shows.
                                mediaPreviewBeanList.add(
                                    MediaPreviewBean(
                                        bean.fileName,
                                        bean.path,
                                        mediaType,
                                        bean.source,
                                        false,
                                        mutableMapOf(
                                            "经度" to bean.lon,
                                            "纬度" to bean.lat,
                                            "方位角" to bean.fwj,
                                            "俯仰角" to bean.fyj,
                                            "侧倾角" to bean.cqj,
                                            "拍摄人" to bean.creator,
                                            "拍摄时间" to bean.createTime
                                        )
                                    )
                                )
                            }

                            if (mediaPreviewBeanList.isEmpty()) return true
                            MediaPreviewDialog(mediaPreviewBeanList, fileName)
                                .setMediaPreviewListener(MediaPreviewDialogListener3())
                                .show(childFragmentManager, "MediaPreviewDialog")
                        }
                    }
                    return true
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUavEvent(uavConnectedState: UavEvent.UavConnectedState) {
        // Only a disconnect sends a message; a connect event does nothing here.
        if (!uavConnectedState.isConnect) {
            WebSocketMsgManager.sendUavOffLineMsg()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUavEvent(uavInfoEvent: UavEvent.UavInfo) {
        val macId = uavInfoEvent.tableBean.macId
        // Rows with an empty macId are not forwarded to the socket manager.
        if (macId.isNotEmpty()) {
            WebSocketMsgManager.updateUavInfo(uavInfoEvent.tableBean)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openTaskAssociationEvent(event: BaseTaskHandleEvent.OpenTaskAssociationEvent) {
        // Goes through the full openTaskHandle path with task type 0, so the reference media count
        // runs before the page opens.
        openTaskHandle(
            event.geoId,
            event.geometry,
            event.layerName,
            isShowAssociationPage = event.isShowAssociationPage,
            isShowHistoricalOverlapPage = event.isShowHistoricalOverlapPage
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserEvent.Update) {
        updateUserInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent.Update) {
        mViewModel!!.getMessageNumber(requireContext()) //获取本地未读消息数量
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(webSocketMessageEvent: WebSocketEvent.Message) {
        mViewModel!!.getMessageNumber(requireContext()) //获取本地未读消息数量
        // When the safe call or the conversion yields null, no notification is posted.
        sendNotificationMsg(mViewModel?.msgDataConvert(webSocketMessageEvent.message)) //发送通知栏消息
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCancelAssociationTaskEvent(event: TaskEvent.CancelAssociationTaskEvent) {
        mViewModel?.cancelAssociationTask(requireContext(), UserManager.getUserToken(), event.bean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditTaskEvent(event: EditTaskEvent) {
        //关闭全屏状态下的页面堆栈并忽略重构的主界面
        ActivityManager().finishAllActivityExclude(MainMapActivity::class.java)

        // Stored before the state is closed, so the later lookup and showEditTaskVector can read
        // it.
        editTaskInfoBean = event.editTaskInfoBean
        closeCurrentMapOperationState() //清空选中图斑等信息

        // MAIN_TAB_TASK_CENTER needs no map element, because taskOperateManager finds the feature
        // by id itself and null is passed. Other tags first fit the geometry into the whole map
        // view, then search for the element on the IO dispatcher. Without a map view they do
        // nothing.
        if (event.tag == "MAIN_TAB_TASK_CENTER") {
            taskOperateManager(event.tag, editTaskInfoBean!!, null)
        } else {
            //定位至编辑图斑
            MapApplication.mapView?.let { appMapView ->
                appMapView.moveToFitBounds(
                    editTaskInfoBean!!.geometry.bounds,
                    ScreenBounds(
                        ScreenPos(0f, 0f),
                        ScreenPos(
                            MapApplication.mapView!!.width.toFloat(),
                            MapApplication.mapView!!.height.toFloat()
                        )
                    ),
                    true, 0f
                )

                //在IO线程中处理编辑图斑
                lifecycleScope.launch(Dispatchers.IO) {
                    runEditTaskLookup(appMapView, event)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewlyBuildEvent(event: NewlyBuildEvent) {
        createTaskLayerName = event.layerName //新建任务登记的图层名称
        // Other activities are finished so that drawing happens on this map. The layer name waits
        // in createTaskLayerName until the polygon is confirmed.
        ActivityManager().finishAllActivityExclude(MainMapActivity::class.java)
        setTaskDrawState(TaskDrawType.TYPE_TASK_CREATE) //任务衍生操作统一处理
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRepaintingEvent(event: RepaintingEvent) {
        repaintingTaskInfoBean = event.repaintingInfo
        // The order matters: setTaskDrawState closes the current operation state, so the geometry
        // to redraw is selected only after that call.
        setTaskDrawState(TaskDrawType.TYPE_TASK_REPAINTING)
        //设置需要重绘的图斑
        setSelectedGeometry(repaintingTaskInfoBean?.geometry)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlotEvent(event: PlotEvent) {
        // Fits the geometry into the upper half of the screen, spanning the full map width and
        // from the top down to half the screen height.
        MapTools.moveToGeometry(
            binding!!.mapView, event.plotInfo.geometry, 0f, 0f,
            binding!!.mapView.width.toFloat(), (ScreenUtils.getScreenHeight() / 2f)
        )
        closeCurrentMapOperationState() //清空选中图斑等信息
        // onPlotPointConfirm and onPlotLineConfirm need both this state and plotBean before they
        // save anything.
        setMapOperationState(MapState.STATE_CREATE_PLOT)
        plotBean = event.plotInfo
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TaskEvent.TaskHandleDeleteEvent) {
        closeCurrentMapOperationState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainMapAddFcsEvent) {
        // Tap listeners are rebuilt after the local fcs layers are added.
        addLocalFcs(event.localFcsList)
        setTaskLayerClickListener()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowAzimuthEvent(event: AzimuthEvent.Show) {
        // The manager is created on the first event only; later events just replace its markers.
        if (mediaMarkerMgr == null) mediaMarkerMgr = getMediaMarker(mapView)
        mediaMarkerMgr?.updateMarker(event.mediaMarkerList)
    }

    private fun initMapMonitorMarker(models: List<MonitorMarkerModel>) {
        // The tap handler acts only while the main map is full screen. A MONITOR_ISOnline of "1"
        // opens the live details, and any other value shows the offline toast. The tap is consumed
        // either way.
        if (monitorMarkerMgr == null) {
            monitorMarkerMgr = MonitorMarkerMgr(
                MapApplication.mapView,
                object : VectorElementEventListener() {
                    override fun onVectorElementClicked(clickInfo: VectorElementClickInfo): Boolean {
                        if (BusinessManager.currentMainMapState == MainMapState.STATE_FULL_SCREEN) {
                            val vectorElement = clickInfo.vectorElement
                            val deviceId = vectorElement.getMetaDataElement("MONITOR_ID").string
                            val deviceCode = vectorElement.getMetaDataElement("MONITOR_CODE").string
                            if (vectorElement.getMetaDataElement("MONITOR_ISOnline").string == "1") {
                                MonitorDetailsActivity.startActivity(requireContext(), deviceId, deviceCode)
                            } else {
                                ToastUtils.showLong("该摄像头离线中，暂不能观看~")
                            }
                        }
                        return true
                    }
                }
            )
        }

        monitorMarkerMgr?.updateMarker(models)
    }

    /**
     * 设置任务绘制类型，如新建、重绘，并进入面绘制状态
     */
    private fun setTaskDrawState(drawType: TaskDrawType) {
        // currentDrawType is set first so that taskDrawConfirm knows which flow the polygon
        // belongs to when STATE_DRAW_POLYGON ends in a drawn geometry.
        currentDrawType = drawType
        closeCurrentMapOperationState()
        setMapOperationState(MapState.STATE_DRAW_POLYGON)
    }

    private fun cleanAzimuth() {
        mediaMarkerMgr?.clear()
    }

    /**
     * 1 选中的绘制回调信息
     */
    private fun taskDrawConfirm(geometry: Geometry) {
        // Finishes the flow that currentDrawType names, using the drawn polygon. Types not listed
        // ignore it, and every call resets the type at the end.
        when (currentDrawType) {
            TaskDrawType.TYPE_TASK_CREATE -> {
                // Tzz creation sends the polygon to TzzTbDetailFragment with the chosen 耕地地块 ywid.
                // It then clears all tzz state, widens the 耕地地块 filter to any non-null ywid, hides
                // that layer and resets backFlag.
                if (isCreateTzz) {
                    TzzTbDetailFragment.newInstance(
                        tzzTbEvent!!.layerName,
                        tzzTbEvent!!.taskId,
                        jkmYwid!!,
                        GeometryTools.geometryToJson(geometry)
                    ).show(requireActivity(), "dd")
                    jkmYwid = null
                    tzzTbEvent = null
                    isCreateTzz = false
                    MapTools.getVectorDataSource(MapApplication.mapView!!, "耕地地块")
                        ?.setSQLfilter("ywid like '%%' ")
                    MapApplication.mapView!!.refreshRender()
                    showLayerVisible("耕地地块", false)
                    MyApplication.backFlag = 0
                } else {
                    // Plain creation passes the same new UUID to newCreateFeature and uses it as
                    // the geoId of the task page it then opens.
                    val taskId = BaseUtils.createUUID()

                    //新建任务登记相关图斑
                    FcsHandleHelper.newCreateFeature(geometry, taskId, createTaskLayerName ?: "")

                    openTaskHandle(
                        taskId, geometry,
                        createTaskLayerName ?: ""
                    )
                }
            }
            // The old feature is read by id first, so taskGeometryEditFinish receives both the new
            // and the old shape. The trailing true there differs from the false sent by
            // onGeometryEditConfirm. The task page opens even when no old feature is found.
            TaskDrawType.TYPE_TASK_REPAINTING -> {
                //获取要修改的任务图斑
                repaintingTaskInfoBean?.let { taskInfoBean ->
                    val vectorDataSource =
                        MapTools.getVectorDataSource(mapView, taskInfoBean.layerName)!!
                    val where = FcsHelper.getQueryWhere(
                        "id",
                        taskInfoBean.geoId
                    )
                    val list = FcsHelper.queryFeatureModel(vectorDataSource, where)
                    if (!list.isNullOrEmpty()) {
                        mViewModel?.taskGeometryEditFinish(
                            mapView, taskInfoBean.geoId, taskInfoBean.layerName,
                            geometry, list[0].geometry, true
                        )
                    }
                    openTaskHandle(
                        taskInfoBean.geoId, geometry,
                        taskInfoBean.layerName
                    )
                }
            }

            // Creation from the tool menu first asks which layer the polygon belongs to.
            TaskDrawType.TYPE_TASK_CREATE_TOOL -> {
                selectProjectDialog(geometry)
            }
            else -> {}
        }
        currentDrawType = TaskDrawType.TYPE_NONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserOnlineChangeEvent) {
        updateUserOnlineState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateBtFragmentEvent(event: BottomFragmentEvent.UpdateBtFmState) {
        updateBottomFragment()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshMapViewEvent(event: RefreshMapViewEvent) {
        // Refreshes only the named layer; an unknown name does nothing.
        MapTools.getVectorLayer(mapView, event.layerName)?.refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshMapViewEvent(event: CloseMapStateEvent) {
        closeCurrentMapOperationState()
    }

    /**
     * Records the user's track from location fixes and retries the one-time map centering on every
     * fix.
     */
    private val mainLocationChangeListener: LocationChangeListener =
        object : LocationChangeListener {
            // One trace id per listener, and therefore per fragment instance, shared by every
            // saved point.
            private var traceId: String = GUID.random()
            private var lastLocation: Location? = null

            override fun onLocationChange(locationData: Location) {
                initMapZoom() //地图定位与地图加载异步进行

                var isSaveUserTrack = false

                // A fix is saved when it is the first one, or when it is more than 2 m and more
                // than 1000 ms from the last saved fix. Example: after a save at time t, a fix 3 m
                // away at t+1500 ms is saved; one 3 m away at t+800 ms, or 1 m away at t+5000 ms,
                // is not.
                if (lastLocation != null) {
                    isSaveUserTrack =
                        locationData.distanceTo(lastLocation!!) > 2 && locationData.time - lastLocation!!.time > 1000
                } else {
                    isSaveUserTrack = true
                }

                //记录用户轨迹
                if (isSaveUserTrack) {
                    // lastLocation moves only on a save, so distance and time are measured from
                    // the last saved fix, not the last one received.
                    lastLocation = locationData
                    mViewModel?.saveUserTrack(
                        traceId,
                        TimeUtils.getNowString(),
                        locationData.longitude,
                        locationData.latitude
                    )
                }
            }

            override fun onSatelliteChange(i: Int) {}
        }

    /**
     * 1 发送消息通知信息
     */
    private fun sendNotificationMsg(bean: MessageBean?) {
        // A null bean sends nothing. A null or empty remark becomes an empty body under the task
        // name title.
        if (bean != null) {
            NotificationManager.getInstance().sendNotify(
                bean.taskName,
                if (bean.taskRemark == null || bean.taskRemark.isEmpty()) "" else bean.taskRemark
            )
        }
    }

    private fun selectProjectDialog(geometry: Geometry) {
        // Lists only the layers marked as the current task that also allow creating tasks. With
        // none, the dialog opens empty.
        val list = mutableListOf<SelectMyTaskBean>()

        for (item in CurrencyConfigHelper.getLayerConfig().getConfig()) {
            if (item.isCurrentTask && item.isHaveCreateTask) {
                list.add(SelectMyTaskBean(item.layerName, item))
            }
        }

        val dialog = MyTaskListDialog(requireActivity(), R.style.CustomDialog)

        dialog.apply {
            binding.tvTitle.text = "新建任务"
            binding.tvExplain.text = "请选择需要工作的任务"
            mDialogMyTaskListAdapter.setNewInstance(list)
            show()

            mDialogMyTaskListAdapter.setOnItemClickListener { _, _, i ->
                BehaviorCollectionHelper.clickActionCollect(BuriedPoint.task_deal_create_new)
                dismiss()
                // The tapped row's title is passed as the layer name. The index reads the same
                // list that was handed to the adapter.
                openTaskFragment(list[i].title, geometry)
            }
        }
    }

    private fun openTaskFragment(layerName: String, geometry: Geometry) {
        // Writes the new feature under a fresh UUID, then opens its page. The launch is tied to
        // lifecycleScope, so it is dropped if the fragment is destroyed first.
        val taskId = BaseUtils.createUUID()

        //新建任务登记相关图斑
        FcsHandleHelper.newCreateFeature(geometry, taskId, layerName)

        lifecycleScope.launch(Dispatchers.Main) {
            openTaskHandle(
                taskId, geometry,
                layerName
            )
        }
    }

    private fun setTaskLayerClickListener() {
        // Builds two name lists. The configured layers plus 耕地地块 go to handleVectorElementClick;
        // their _标绘点 and _标绘线 names go to VectorElementClickAction. Example: a config layer A
        // gives A to the first list and A_标绘点 and A_标绘线 to the second.
        val taskLayerNames = mutableListOf<String>()
        val taskRelationLayerNames = mutableListOf<String>()
        for (item in CurrencyConfigHelper.getLayerConfig().getConfig()) {
            taskLayerNames.add(item.layerName)
            taskRelationLayerNames.add("${item.layerName}_标绘点")
            taskRelationLayerNames.add("${item.layerName}_标绘线")
        }
        taskLayerNames.add("耕地地块")
        taskRelationLayerNames.add("耕地地块_标绘点")
        taskRelationLayerNames.add("耕地地块_标绘线")

        //任务图层图斑高频点击（主图层）
        MapManager.setVectorLayerClickListener(
            mapView,
            object : OnTaskLayerClickListener {
                override fun onVectorElementClick(clickInfos: MutableList<VectorElementClickInfo>) {
                    // Drops taps within 500 ms of the last accepted one. The time is stored before
                    // the screen and drawing checks, so a tap those checks reject still restarts
                    // the window. Example: accepted at 1000 ms, a tap at 1400 ms is dropped and
                    // one at 1600 ms passes.
                    if (System.currentTimeMillis() - currentTime < 500) return
                    currentTime = System.currentTimeMillis()
                    if (BusinessManager.currentMainMapState == MainMapState.STATE_SMALL_SCREEN) return
                    // While a geometry is being drawn, taps on task layers open nothing.
                    if (isDrawGeometryState()) return

                    lifecycleScope.launch(Dispatchers.Main) {
                        handleVectorElementClick(clickInfos)
                    }
                }
            }, taskLayerNames.toTypedArray(), handleOverlay = true
        )

        //任务图层图斑低频点击（关系图层）
        taskRelationLayerNames.setVectorLayerClickListener(
            mapView,
            object : VectorElementEventListener() {
                override fun onVectorElementClicked(clickInfo: VectorElementClickInfo): Boolean {
                    // In the small-screen state the tap is returned unconsumed (false), unlike the
                    // true returned after handling.
                    if (BusinessManager.currentMainMapState == MainMapState.STATE_SMALL_SCREEN) return false
                    val layerName = clickInfo.layer.name
                    lifecycleScope.launch(Dispatchers.Main) {
                        VectorElementClickAction(
                            this@MainMapFragment,
                            clickInfo,
                            layerName
                        ).execute()
                    }
                    return true
                }
            }
        )
    }

    /**
     * 0 任务图层图斑点击事件补充处理
     */
    fun clickTaskLayer(vectorElement: VectorElement, layerName: String) {
        // Decides what a tap on a task feature means from currentMapState. Edit modes check
        // permission and hand the feature to the matching edit, STATE_TASK and STATE_NOME open
        // pages, and speckle analysis opens a report. States not listed ignore the tap.
        when (currentMapState) {
            is MapState.STATE_DRAW_UAV_MISSION_TASK -> {
                val taskData = vectorElement
                // Features tagged TAG_YSB are refused with a toast. Any other feature adds its
                // label point, with its layer and id, to the UAV mission.
                if (taskData.getMetaDataElement("TAG").string == TaskTag.TAG_YSB.value) {
                    showToast("${TaskTag.TAG_YSB.showValue}的图斑无需巡查")
                    return
                }
                addUavMissionPoint(
                    layerName, //获取当前图斑的图层，需要获得当前图层
                    taskData.getMetaDataElement("id").string, //获取当前图斑的ID
                    GeometryTools.getLabelPoint(taskData.geometry)!! //获取当前图斑标签点
                )
            }

            is MapState.STATE_GEOMETRY_EDIT -> {
                // Each edit mode first asks its taskGeometryCan helper for this layer; a false
                // answer ignores the tap without a message.
                if (!vectorElement.taskGeometryCanEdit(layerName)) return
                // Editing needs the layer as an EditableVectorLayer, and the cast throws for any
                // other layer type.
                setEditVectorElement(
                    vectorElement,
                    MapTools.getVectorLayer(mapView, layerName) as EditableVectorLayer
                )
            }

            is MapState.STATE_GEOMETRY_MARGE -> {
                if (!vectorElement.taskGeometryCanMarge(layerName)) return
                setMargeVectorElement(vectorElement, layerName)
            }

            is MapState.STATE_GEOMETRY_LINE_CUT -> {
                if (!vectorElement.taskGeometryCanCut(layerName)) return
                setLineCutVectorElement(vectorElement, layerName)
            }

            is MapState.STATE_GEOMETRY_POLYGON_ISLAND -> {
                if (!vectorElement.taskGeometryCanCut(layerName)) return
                setPolygonCutVectorElement(vectorElement, layerName)
            }

            is MapState.STATE_GEOMETRY_EDIT_RETURN -> {
                if (!vectorElement.taskGeometryCanEditReturn(layerName)) return
                // Undo goes through taskOperateManager so that it gets the same confirmation
                // dialog as the menu path. A feature without an id sends an empty geoId.
                taskOperateManager(
                    "MAP_MENU_EDIT_RETURN", //当前操作为地图图斑编辑撤销
                    EditTaskInfoBean(
                        vectorElement.getMetaDataElementString("id") ?: "",
                        layerName, vectorElement.geometry, ""
                    ),
                    vectorElement
                )
            }

            is MapState.STATE_ANALYSIS_SPECKLE -> { //图斑分析
                // A missing or empty rwbh is passed as 未知. The state is closed right after, so
                // each speckle analysis handles one tap.
                val relationNo = vectorElement.getMetaDataElementString("rwbh")
                AnalysisDetailsActivity.startActivity(
                    requireContext(),
                    GeometryTools.geometryToJson(vectorElement.geometry),
                    if (relationNo != null && relationNo.isNotEmpty()) relationNo else "未知",
                    AnalyzeType.ANALYZE_TU_BAN.type
                )
                closeCurrentMapOperationState()
            }

            is MapState.STATE_TASK -> {
                // In tzz creation, the tapped feature's ywid narrows 耕地地块 to that one value before
                // polygon drawing starts. Each single quote is doubled so the value stays inside
                // the SQL literal; for example, ywid a'b becomes ywid = 'a''b'.
                if (isCreateTzz) {
                    DialogUtil.showPositiveDialog(
                        requireContext(),
                        "提示",
                        "是否选择该图斑?", "确定", "取消",
                        { dialog, _ ->
                            dialog.dismiss()
                            jkmYwid = vectorElement.getMetaDataElementString("ywid")
                            ActivityManager().finishAllActivityExclude(MainMapActivity::class.java)
                            MapTools.getVectorDataSource(
                                MapApplication.mapView!!,
                                "耕地地块"
                            )
                                ?.setSQLfilter("ywid = '${jkmYwid?.replace("'", "''")}'")
                            MapApplication.mapView!!.refreshRender()
                            setTaskDrawState(TaskDrawType.TYPE_TASK_CREATE)
                        }, { dialog, _ ->
                            dialog.dismiss()
                        })
                } else if (layerName == "耕地地块") {
                    // Outside tzz creation, a 耕地地块 tap opens that feature's detail by ywid, and a
                    // tap on any other layer may switch the open task.
                    val ywid = vectorElement.getMetaDataElementString("ywid")!!
                    JkmDetailFragment.newInstance(ywid).show(childFragmentManager, "jkm_detail")
                } else {
                    changeTaskHandle(layerName, vectorElement)
                }
            }

            is MapState.STATE_NOME -> {
                // With no operation running, 耕地地块 opens its detail, and layers accepted by
                // AppRouter.isTzzXunCha open the tzz detail sheet keyed by wtbm. Every other layer
                // opens the task page, but only if the feature has an id.
                if (layerName == "耕地地块") {
                    val ywid = vectorElement.getMetaDataElementString("ywid")!!
                    JkmDetailFragment.newInstance(ywid).show(childFragmentManager, "jkm_detail")
                } else if (AppRouter.isTzzXunCha(layerName, null)) {
                    closeBottomSheet()
                    AppRouter.routeToHomeBottomSheet(
                        requireActivity(),
                        TzzTbDetailFragment::class.java,
                        Bundle().apply {
                            putString("layerName", layerName)
                            putString("tbbh", vectorElement.getMetaDataElementString("wtbm"))
                        }
                    )
                } else {
                    //打开任务处理Fragment
                    val geoId = vectorElement.getMetaDataElementString("id")
                    if (!geoId.isNullOrEmpty()) {
                        // The association page follows BusinessTools.checkLocalTaskIsRelation on
                        // relationNo and geoShowAssociationLabel. The overlap page is offered only
                        // when geolscdtb holds non-blank text.
                        openTaskHandle(
                            geoId,
                            vectorElement.geometry,
                            layerName,
                            isShowAssociationPage = BusinessTools.checkLocalTaskIsRelation(
                                vectorElement.getMetaDataElementString("relationNo"),
                                vectorElement.getMetaDataElementString("geoShowAssociationLabel")
                            ),
                            isShowHistoricalOverlapPage = !vectorElement.getMetaDataElementString("geolscdtb")
                                .isNullOrBlank()
                        )
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Offers a switch only when a task page is open and its feature id differs from the tapped
     * one. With no open task the query returns an empty list and nothing happens; tapping the open
     * task again also does nothing.
     */
    fun changeTaskHandle(layerName: String, clickedVectorElement: VectorElement) {
        val currentFragment = taskFragment
        val list = getTaskAttributeData(currentFragment?.getTaskHandleBean()) ?: return
        if (list.isEmpty()) return
        // Ids are compared as text, after toString on the stored attribute value.
        if (list[0].attributes["id"].toString() != clickedVectorElement.getMetaDataElementString(
                "id"
            )
        ) {
            againConfirmSwitchTaskDialog(layerName, clickedVectorElement)
        }
    }

    /**
     * Taps on _标绘点 layers get the point wording and task type 1; all others get type 0. On
     * confirm, the TAG of the open task's feature is read and passed with the new id to
     * againConfirmSwitchTask on the main dispatcher. A tapped feature without an id opens no
     * dialog.
     */
    private fun againConfirmSwitchTaskDialog(layerName: String, vectorElement: VectorElement) {
        val geoId = vectorElement.getMetaDataElementString("id")
        if (geoId.isNullOrEmpty()) return
        val isRelationPoint = layerName.endsWith("_标绘点")
        DialogUtil.showPositiveDialog(
            requireContext(), "提示",
            if (isRelationPoint) "是否确定切换标绘点任务？" else "是否确定切换图斑任务？"
        ) { _, _ ->
            val currentFragment = taskFragment
            currentFragment?.getTaskHandleBean()?.let { bean ->
                val where = FcsHelper.getQueryWhere(bean.type, bean.id)
                val layer = MapTools.getVectorDataSource(MapApplication.mapView!!, bean.layerName)
                layer?.let {
                    val taskTag =
                        FcsHelper.queryFeatureModel(it, where)[0].attributes["TAG"].toString()
                    lifecycleScope.launch(Dispatchers.Main) {
                        againConfirmSwitchTask(
                            taskTag,
                            geoId,
                            vectorElement,
                            layerName,
                            if (isRelationPoint) 1 else 0,
                            currentFragment
                        )
                    }
                }
            }
        }
    }

    /**
     * 1 数据管理操作处理
     */
    fun showDataManager(
        importDataFragment: Fragment,
    ): Boolean {
        // Works as a toggle. In STATE_DATA_MANAGER it returns to STATE_NOME and answers false.
        // Otherwise it closes the current state, shows the import fragment, enters the state and
        // answers true.
        return if (currentMapState is MapState.STATE_DATA_MANAGER) {
            setMapOperationState(MapState.STATE_NOME)
            false
        } else {
            closeCurrentMapOperationState()
            initBottomFragment(importDataFragment)
            setMapOperationState(MapState.STATE_DATA_MANAGER)
            true
        }
    }

    /**
     * 1 获取任务图斑属性数据
     */
    internal fun getTaskAttributeData(
        bean: TaskHandleBean?, queryMode: QueryMode = QueryMode.ALL
    ): List<FeatureModel> {
        // Queries the task's layer with the where clause built from bean.type and bean.id. No map
        // view, no bean or no layer source each give an empty list, never null.
        val mapView = MapApplication.mapView

        return if (mapView != null && bean != null) {
            val vectorDataSource = MapTools.getVectorDataSource(mapView, bean.layerName)
            if (vectorDataSource != null) {
                FcsHelper.queryFeatureModel(
                    vectorDataSource,
                    FcsHelper.getQueryWhere(bean.type, bean.id), queryMode
                )
            } else {
                ArrayList()
            }
        } else {
            ArrayList()
        }
    }

    @Subscribe
    fun openZrqDetail(event: ZrqDetailEvent) {
        closeBottomSheet()
        closeCurrentMapOperationState() //清空选中图斑等信息
        setMapOperationState(MapState.STATE_TASK)
        showLayerVisible("责任区", true)
        if (event.zrqDetailBean.geometrys.isNotEmpty()) {
            setSelectedGeometry(
                GeometryTools.jsonToGeometry((event.zrqDetailBean.geometrys.first() as ZrqGeometry).geometry),
                true
            )
        }
        initBottomFragment(ZrqDetailDialogFragment.newInstance(event.zrqDetailBean), .025)
    }

    @Subscribe
    fun closeZrqDetail(event: CloseZrqDetailEvent) {
        closeCurrentMapOperationState()
        // After the detail state closes, the 责任区 list dialog is shown again.
        ZrqDialogFragment().show(childFragmentManager, "zrq")
    }

    @Subscribe
    fun openJkmDetail(event: JkmShowEvent) {
        closeCurrentMapOperationState()
        setMapOperationState(MapState.STATE_TASK)
        isJkm = true
        val code = event.jkmBean.healthcode
        // Narrows 耕地地块 to features whose jkmzt matches the event's healthcode, with single quotes
        // doubled. A null code yields the literal filter text 'null'. isJkm makes the return to
        // STATE_NOME undo this filter.
        MapTools.getVectorDataSource(MapApplication.mapView!!, "耕地地块")
            ?.setSQLfilter("jkmzt like '${code?.replace("'", "''")}'")
        MapApplication.mapView!!.refreshRender()
    }

    @Subscribe
    fun closeJkm(event: CloseJkmEvent) {
        closeCurrentMapOperationState()
    }

    @Subscribe
    fun createTzzTb(event: CreateTzzTbEvent) {
        // Starts tzz creation. The user first taps a 耕地地块 feature in STATE_TASK, handled in
        // clickTaskLayer, then draws the polygon that taskDrawConfirm sends on. backFlag 1 lets
        // onReturnHandlerCallBack route back to the tzz task detail.
        UiCompat.showAlert(requireContext(), "请在地图上选择责任区所在的地块信息进行关联后再绘制图斑")
        closeBottomSheet()
        closeCurrentMapOperationState()
        setMapOperationState(MapState.STATE_TASK)
        showLayerVisible("耕地地块", true)
        isCreateTzz = true
        tzzTbEvent = event
        MyApplication.backFlag = 1
    }

    /** Runs the operation of [event] on the first 图斑 found by runEditTaskLookup. */
    fun showEditTaskVector(event: EditTaskEvent, vectorList: VectorElementVector) {
        taskOperateManager(event.tag, editTaskInfoBean!!, vectorList.get(0))
    }

    /**
     * 1 判断地图菜单操作类型，做相应操作处理
     *
     * @param tag 操作类型
     */
    fun taskOperateManager(
        tag: String, bean: EditTaskInfoBean, vectorElement: VectorElement?,
    ) {
        // For the edit, split, island and merge tags, the matching state is set first and the
        // feature is replayed through clickTaskLayer as if tapped, so the same permission check
        // applies. The feature is then recorded for onGeometryEditComplete. These tags need a
        // non-null vectorElement, and every tag, known or not, ends at the reset below.
        when (tag) {
            "MAP_MENU_EDIT" -> { //地图菜单图斑编辑
                BehaviorCollectionHelper.clickActionCollect(BuriedPoint.task_deal_map_edit)
                setMapOperationState(MapState.STATE_GEOMETRY_EDIT)
                clickTaskLayer(
                    vectorElement!!, bean.layerName
                )

                setNowTaskOperateDataBean(vectorElement, bean.layerName) //任务图斑地图操作信息，下次操作图斑需根据当前地图图层判断
            }
            "MAP_MENU_EDIT_RETURN" -> { //地图菜单图斑编辑撤销
                DialogUtil.showPositiveDialog(
                    requireContext(),
                    "提示",
                    "图斑撤回将把图斑形状、填报信息及举证照片恢复至图斑编辑前状态，确认要撤回吗？"
                ) { _, _
                    ->
                    BehaviorCollectionHelper.clickActionCollect(BuriedPoint.task_deal_map_return)
                    val geoIdList = mutableListOf<String>()
                    geoIdList.add(bean.geoId)
                    // Only this feature's id is sent for revoking, and the state returns to
                    // STATE_NOME only after the user confirms.
                    RevokeEditTaskManager.getRevokeEditTaskOriginalGeoIdList(geoIdList, bean.layerName, true)
                    setMapOperationState(MapState.STATE_NOME) //编辑业务执行完成，状态恢复
                }
            }
            "MAP_MENU_LINE_CUT" -> { //图斑拆分/切割
                BehaviorCollectionHelper.clickActionCollect(BuriedPoint.task_deal_map_split)
                setMapOperationState(MapState.STATE_GEOMETRY_LINE_CUT)
                clickTaskLayer(
                    vectorElement!!, bean.layerName
                )

                setNowTaskOperateDataBean(vectorElement, bean.layerName) //任务图斑地图操作信息，下次操作图斑需根据当前地图图层判断
            }
            "MAP_MENU_POLYGON_CUT" -> { //图斑构岛
                BehaviorCollectionHelper.clickActionCollect(BuriedPoint.task_deal_map_polygon_island)
                setMapOperationState(MapState.STATE_GEOMETRY_POLYGON_ISLAND)
                clickTaskLayer(
                    vectorElement!!, bean.layerName
                )

                setNowTaskOperateDataBean(vectorElement, bean.layerName) //任务图斑地图操作信息，下次操作图斑需根据当前地图图层判断
            }
            "MAP_MENU_MARGE" -> { //图斑合并
                // Unlike the other edit tags, merge records no behaviour event.
                setMapOperationState(MapState.STATE_GEOMETRY_MARGE)
                clickTaskLayer(
                    vectorElement!!, bean.layerName
                )

                setNowTaskOperateDataBean(vectorElement, bean.layerName) //任务图斑地图操作信息，下次操作图斑需根据当前地图图层判断
            }
            "MAIN_TAB_TASK_CENTER" -> { //任务中心图斑操作
                // The feature is looked up again by id to read its relation and overlap
                // attributes; the first result is used. A missing layer source skips opening the
                // page.
                val where = FcsHelper.getQueryWhere("id", bean.geoId)
                val vectorDataSource =
                    MapTools.getVectorDataSource(MapApplication.mapView!!, bean.layerName)
                vectorDataSource?.let {
                    val list = FcsHelper.queryFeatureModel(it, where)
                    val element = list[0]

                    openTaskHandle(
                        bean.geoId,
                        bean.geometry,
                        bean.layerName,
                        isShowAssociationPage = BusinessTools.checkLocalTaskIsRelation(
                            element.attributes["relationNo"]?.toString() ?: "",
                            element.attributes["geoShowAssociationLabel"]?.toString() ?: ""
                        ),
                        isShowHistoricalOverlapPage = !list[0].attributes["geolscdtb"]?.toString().isNullOrEmpty()
                    )
                }
            }
        }
        MyApplication.loadTaskPageBean?.clickTaskOperate = false //重置任务操作点击标记
    }

    private fun setNowTaskOperateDataBean(vectorElement: VectorElement, layerName: String) {
        // Records the feature with type "id", the column that getTaskAttributeData queries later,
        // together with the association and overlap flags, so the task page can reopen after the
        // edit.
        MyApplication.nowTaskOperateDataBean = TaskHandleBean(
            vectorElement.getMetaDataElement("id").string,
            "id",
            vectorElement.geometry,
            layerName,
            isShowAssociationPage = BusinessTools.checkLocalTaskIsRelation(
                vectorElement.getMetaDataElementString("relationNo"),
                vectorElement.getMetaDataElementString("geoShowAssociationLabel")
            ),
            isShowHistoricalOverlapPage = !vectorElement.getMetaDataElementString("geolscdtb")
                .isNullOrEmpty()
        )
    }

    override fun findMapView(): MapView {
        return binding!!.mapView
    }

    override fun onBackPress(): Boolean {
        // Back closes the first visible bottom sheet among this fragment's children and is
        // consumed. Only when none is visible does the base handling run.
        for (fragment in childFragmentManager.fragments) {
            if (fragment is MagicalBottomSheetFragment && fragment.isVisible) {
                fragment.dismiss()
                return true
            }
        }
        return super.onBackPress()
    }

    override fun onDestroyView() {
        MapManager.destroy() //使用当前的地图销毁方法
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Undoes what dataLoad and initListener started: backup, track upload and the location
        // listener. It also stops the socket message timer and releases whichever marker managers
        // and view model exist.
        DataBackupManager.stopBackupTask() //停止备份任务
        TrackLocalManager.stopUpReportTrack() //保证离开此页面后定时器自行停止
        WebSocketMsgManager.stopSocketMsgTimerTask()
        GLocationManager.getInstance().removeLocationChangeListener(mainLocationChangeListener)

        mediaMarkerMgr?.onDestroy()
        monitorMarkerMgr?.onDestroy()
        mViewModel?.destroy()
        super.onDestroy()
    }

    override fun rejectBusinessConfig(): BaseMapConfig {
        // Callbacks that the base map fragment uses to get menus and layers from this screen and
        // to hand it drawing, editing and plotting results.
        return object : BaseMapConfig {

            override fun customLayout(): ViewBinding? {
                // Keeps the inflated binding in customBinding as well as returning it.
                customBinding = FragmentMainMapBinding.inflate(layoutInflater)
                return customBinding
            }

            override fun onMapMenuItemClickListener(menuTag: String): Boolean {
                // Answers true only for MAP_MENU_NEW_TASK, MAP_MENU_ANALYZE and MAP_MENU_CAMERA.
                // Every other tag, known or not, answers false after its local action, such as a
                // hint toast or a behaviour event.
                when (menuTag) {
                    "MAP_MENU_LAYER" -> {
                        BehaviorCollectionHelper.clickActionCollect(BuriedPoint.menu_layer_manager)
                    }
                    "MAP_MENU_TOOL" -> {
                        BehaviorCollectionHelper.clickActionCollect(BuriedPoint.menu_tool)
                    }
                    "MAP_MENU_NEW_TASK" -> {
                        setTaskDrawState(TaskDrawType.TYPE_TASK_CREATE_TOOL)
                        BehaviorCollectionHelper.clickActionCollect(BuriedPoint.menu_create)
                        return true
                    }
                    "MAP_MENU_EDIT" -> {
                        ToastUtils.showToast("请选择要编辑的图斑")
                        BehaviorCollectionHelper.clickActionCollect(BuriedPoint.menu_edit)
                    }
                    "MAP_MENU_EDIT_RETURN" -> {
                        ToastUtils.showToast("请点击需要撤销编辑的图斑")
                        BehaviorCollectionHelper.clickActionCollect(BuriedPoint.menu_return)
                    }
                    "MAP_MENU_MARGE" -> {
                        ToastUtils.showToast("请选择两个需要合并的图斑")
                    }
                    "MAP_MENU_LINE_CUT" -> {
                        ToastUtils.showToast("请选择要切割的图斑")
                        BehaviorCollectionHelper.clickActionCollect(BuriedPoint.menu_split)
                    }
                    "MAP_MENU_POLYGON_CUT" -> {
                        ToastUtils.showToast("请选择要构岛的图斑")
                    }
                    "MAP_MENU_ANALYZE" -> {
                        // Manual analysis is started by posting an AnalysisEvent carrying the
                        // manual state type, not by a direct call.
                        EventBus.getDefault().post(AnalysisEvent(MapState.STATE_ANALYSIS_MANUAL.type))
                        BehaviorCollectionHelper.clickActionCollect(BuriedPoint.menu_analysis)
                        return true
                    }
                    "MAP_MENU_UAV" -> {
                        BehaviorCollectionHelper.clickActionCollect(BuriedPoint.menu_uav)
                    }
                    "MAP_MENU_CAMERA" -> {
                        context?.let { MonitorActivity.startActivity(it) }
                        BehaviorCollectionHelper.clickActionCollect(BuriedPoint.menu_camera)
                        return true
                    }
                    "MAP_MENU_PROJECT" -> {
                        ProjectSelectActivity.startActivity(requireContext())
                    }
                    "MAP_MENU_ZRQ" -> {
                        ZrqDialogFragment().show(childFragmentManager, "zrq")
                    }
                    "MAP_MENU_JKM" -> {
                        JkmDialogFragment().show(childFragmentManager, "jkm")
                        // The jkm list opens with 耕地地块 made visible on the map.
                        showLayerVisible("耕地地块", true)
                    }
                }
                return false
            }

            override fun getMapToolBoxList(mapMenuModels: MutableList<MapMenuModel>): MutableList<MapMenuModel> {
                // Each menu list passes through PermissionManager, so only entries the user holds
                // permission for are shown.
                return PermissionManager.filterMapToolBox(mapMenuModels)
            }

            override fun getRightMenuData(menuModels: MutableList<MapMenuModel>): MutableList<MapMenuModel> {
                return PermissionManager.getHasPermissionRightMenu(menuModels)
            }

            override fun getLeftMenuData(menuModels: MutableList<MapMenuModel>): MutableList<MapMenuModel> {
                return PermissionManager.getHasPermissionLeftMenu(menuModels)
            }

            override fun onMapOperationStateChanged(mapState: BaseMapState) {
                (requireActivity() as MainMapActivity).onMapTabClick()
                if (mapState is MapState.STATE_NOME) {
                    setSelectedGeometry(null)
                    cleanAzimuth() //清除多媒体方位角标记
                    mainMapActivity?.updateMainTabSelected(-1)

                    // Undoes openJkmDetail: the jkm list reopens, the jkmzt filter widens to any
                    // non-null value and the flag is cleared, so this runs once per filtered view.
                    if (isJkm) {
                        JkmDialogFragment().show(childFragmentManager, "jkm")
                        MapTools.getVectorDataSource(MapApplication.mapView!!, "耕地地块")
                            ?.setSQLfilter("jkmzt like '%%'")
                        MapApplication.mapView!!.refreshRender()
                        isJkm = false
                    }
                } else if (mapState is MapState.STATE_DATA_MANAGER) {

                } else if (mapState is MapState.STATE_TASK) {

                } else if (mapState is MapState.STATE_ANALYSIS_SPECKLE) { //图斑分析
                    ToastUtils.showShort("请选择要分析的图斑")
                } else if (mapState is MapState.STATE_GEOMETRY_EDIT ||
                    mapState is MapState.STATE_GEOMETRY_MARGE ||
                    mapState is MapState.STATE_GEOMETRY_LINE_CUT ||
                    mapState is MapState.STATE_GEOMETRY_POLYGON_ISLAND ||
                    mapState is MapState.STATE_GEOMETRY_EDIT_RETURN
                ) {

                }
            }

            override fun onMapCustomStateEnd(customMapState: BaseCustomMapState) {

            }

            override fun onMapCustomStateBegin(customMapState: BaseCustomMapState) {
            }

            override fun getMapServerList(): MutableList<MapServerBean> {
                return LayerConfigManager.getInstance().getMapServerList()
            }

            override fun getLocalTileList(): MutableList<LocalTileBean> {
                return LayerConfigManager.getInstance().getLocalTileList()
            }

            override fun getLocalFcsList(): MutableList<LocalFcsBean> {
                return LayerConfigManager.getInstance().getLocalFcsList()
            }

            override fun getTaskSymbolizationDataByLayerName(layerName: String): TaskSymbolizationModel? {
                return LayerConfigManager.getInstance().getTaskSymbolizationDataByLayerName(layerName)
            }

            override fun onTrackPointListener(
                locusId: String,
                locTime: String,
                longitude: Double,
                latitude: Double,
                trackType: TrackType
            ) {
                // The phone's fixes are stored for upload by mainLocationChangeListener alone; stored here
                // as well, each fix stood twice in the upload queue.
            }

            /**
             * Merging, line cutting and island cutting all hand attribute handling to the view
             * model, which answers through the callback. Both cut kinds share taskAttrsCut.
             */
            override fun taskAttrsMarge(
                newGeometry: Geometry,
                oldVectorElements: MutableList<GeometryMargeMgr.GeometryMargeModel>,
                layerName: String,
                callback: (HashMap<String, Any>) -> Unit
            ) {
                mViewModel?.taskAttrsMarge(requireContext(), newGeometry, oldVectorElements, layerName, callback)
            }

            override fun taskAttrsLineCut(
                cutVectorElement: VectorElement,
                newGeometries: ArrayList<CutGeometryModel>,
                layerName: String,
                callback: (ArrayList<CutGeometryModel>) -> Unit
            ) {
                mViewModel?.taskAttrsCut(requireContext(), cutVectorElement, newGeometries, layerName, callback)
            }

            override fun taskAttrsPolygonCut(
                cutVectorElement: VectorElement,
                newGeometries: ArrayList<CutGeometryModel>,
                layerName: String,
                callback: (ArrayList<CutGeometryModel>) -> Unit
            ) {
                mViewModel?.taskAttrsCut(requireContext(), cutVectorElement, newGeometries, layerName, callback)
            }

            override fun getToolOperationListener(): MapGeometryEditToolView.OnToolOperationListener? {
                return null
            }

            override fun onReturnHandlerCallBack(mapState: BaseMapState) {
                // Runs when a map operation returns. The recorded edit target is dropped, and with
                // backFlag 1 the user is routed back to where they came from. A pending edit task
                // wins over a pending tzz request, and every path leaves backFlag at 0.
                MyApplication.nowTaskOperateDataBean = null

                //从任务页面跳转而来返回时打开任务列表
                if (MyApplication.backFlag == 1 && editTaskInfoBean != null) {
                    // Reopens TaskActivity on the edit task's layer and tab, passing 2 and
                    // MyApplication.myTaskType through.
                    TaskActivity.startActivity(
                        requireContext(),
                        editTaskInfoBean!!.layerName,
                        editTaskInfoBean!!.tabName,
                        2,
                        MyApplication.myTaskType
                    )
                    editTaskInfoBean = null
                    MyApplication.backFlag = 0
                }
                //从专项巡查跳转而来返回时打开任务详情
                else if (MyApplication.backFlag == 1 && tzzTbEvent != null) {
                    AppRouter.routeToTzzTaskDetail(
                        requireActivity(),
                        tzzTbEvent!!.taskId,
                        tzzTbEvent!!.layerName,
                        TzzReturnCallback(this@MainMapFragment)
                    )
                    MyApplication.backFlag = 0
                    tzzTbEvent = null
                } else {
                    MyApplication.backFlag = 0
                }
            }

            override fun onPlotPointConfirm(geometry: Geometry) {
                // Saves a plot point by copying the task feature's attributes into the layer named
                // by AppManager.getTaskPlotPointLayerName. It reports failure when not in
                // STATE_CREATE_PLOT, when there is no plotBean, no source or no task feature, or
                // when addFeature returns false.
                var bool = false

                if (currentMapState is MapState.STATE_CREATE_PLOT && plotBean != null) {
                    MapTools.getVectorDataSource(mapView, plotBean!!.layerName)?.let {
                        val queryWhere = FcsHelper.getQueryWhere("id", plotBean!!.geoId)
                        val list = FcsHelper.queryFeatureModel(it, queryWhere)
                        if (list.isNotEmpty()) {
                            MapTools.getVectorDataSource(
                                mapView,
                                AppManager.getTaskPlotPointLayerName(plotBean!!.layerName)
                            )?.let { itil ->
                                list[0].attributes.apply {
                                    // GEO_TASK_ID must take the old id before id is replaced. For
                                    // example, a task feature with id A gives a point with
                                    // GEO_TASK_ID A and a new UUID as id. TAG and relationNo are
                                    // reset for the point.
                                    this["GEO_PLOT_POINT_ID"] = BaseUtils.createUUID()
                                    this["GEO_TASK_ID"] = this["id"]
                                    this["GEO_CREATE_TIME"] = System.currentTimeMillis()
                                    this["id"] = BaseUtils.createUUID()
                                    this["TAG"] = TaskTag.TAG_WHC.value
                                    this["relationNo"] = ""
                                }
                                bool = FcsHelper.addFeature(itil, geometry, list[0].attributes)
                            }
                        }
                    }
                }

                showToast(
                    if (bool) {
                        "保存成功"
                    } else {
                        "保存标绘点失败，请重试"
                    }
                )
            }

            override fun onPlotLineConfirm(geometry: Geometry, lineColor: Int, lineWidth: Float) {
                // Saves a plot line with fresh attributes rather than a copy: user id, new
                // PLOT_LINE_ID, creation time in milliseconds, color, width, the geometry's center
                // as X and Y, and TASK_ID linking to plotBean's geoId. It fails under the same
                // state and bean checks as points.
                var bool = false

                if (currentMapState is MapState.STATE_CREATE_PLOT && plotBean != null) {
                    MapTools.getVectorDataSource(
                        mapView,
                        AppManager.getTaskPlotLineLayerName(plotBean!!.layerName)
                    )?.let {
                        val attributes = HashMap<String, Any>()
                        attributes["USERID"] = GeoArteryConfig.getProjectConfigInterface().getUniqueUserId()
                        attributes["PLOT_LINE_ID"] = BaseUtils.createUUID()
                        attributes["CREATETIME"] = System.currentTimeMillis()
                        attributes["COLOR"] = lineColor
                        attributes["WIDTH"] = lineWidth
                        attributes["X"] = geometry.centerPos.x
                        attributes["Y"] = geometry.centerPos.y
                        attributes["REMARK"] = ""
                        attributes["TASK_ID"] = plotBean!!.geoId
                        bool = FcsHelper.addFeature(it, geometry, attributes)
                    }
                }

                showToast(
                    if (bool) {
                        "保存成功"
                    } else {
                        "保存标绘线失败，请重试"
                    }
                )
            }

            override fun getMessagesNumber(): String {
                return messageCountStr
            }

            override fun isMessageSpotVisible(): Boolean {
                // Hidden while the text is "0" or when the user lacks the 我的消息 permission.
                return messageCountStr != "0" && PermissionManager.havePermission("我的消息")
            }

            override fun onGeometryEditConfirm(
                vectorElement: VectorElement,
                oldGeometry: Geometry,
                isEdit: Boolean
            ) {
                // Only a real edit is saved. The layer comes from the feature's xmmc attribute,
                // and an absent value becomes an empty name.
                if (isEdit) {
                    val layerName = vectorElement.getMetaDataElementString("xmmc") ?: ""
                    val geoId = vectorElement.getMetaDataElementString("id") ?: ""
                    mViewModel?.taskGeometryEditFinish(
                        mapView,
                        geoId,
                        layerName,
                        vectorElement.geometry, oldGeometry, false
                    )
                }
            }

            override fun onGeometryEditComplete(editState: MapEditState) {
                // After an edit, line cut or island cut, but not a merge, the task page reopens on
                // the feature that setNowTaskOperateDataBean recorded. Its geometry is read again
                // from the layer because the edit changed it. No record, or no geometry, opens
                // nothing.
                if (editState == MapEditState.STATE_GEOMETRY_EDIT || editState == MapEditState.STATE_GEOMETRY_CUT || editState == MapEditState.STATE_GEOMETRY_POLYGON_ISLAND) {
                    val bean = MyApplication.nowTaskOperateDataBean
                    bean?.let { info ->
                        val list = getTaskAttributeData(info, QueryMode.ONLY_GEOMETRY)
                        if (list.isNotEmpty() && list[0].geometry != null) {
                            openTaskHandle(
                                info.id, list[0].geometry,
                                info.layerName,
                                isShowAssociationPage = info.isShowAssociationPage,
                                isShowHistoricalOverlapPage = info.isShowHistoricalOverlapPage
                            )
                        }
                    }
                }
            }

            override fun onCloseBottomSheetViewCallbackListener(currentFragment: Fragment?) {
                // Drops the reference so that changeTaskHandle sees no open task once the sheet
                // closes.
                taskFragment = null
            }

            override fun drawConfirm(geometry: Geometry, mapState: BaseMapState) {
                //当前为高频绘制内容处理
                when (mapState) {
                    is MapState.STATE_DRAW_POLYGON -> {
                        taskDrawConfirm(geometry)
                    }
                    is MapState.STATE_ANALYSIS_GPS -> {
                        AnalysisDetailsActivity.startActivity(
                            requireContext(),
                            GeometryTools.geometryToJson(geometry),
                            AnalyzeType.ANALYZE_GPS.type
                        )
                    }
                    is MapState.STATE_ANALYSIS_MANUAL -> { //绘制分析结果
                        AnalysisDetailsActivity.startActivity(
                            requireContext(),
                            GeometryTools.geometryToJson(geometry),
                            AnalyzeType.ANALYZE_MANUAL.type
                        )
                    }
                    else -> {}
                }
            }

            override fun onMapToolBoxItemClickListener(toolBoxTag: String): Boolean {
                when (toolBoxTag) {
                    "MAP_TOOL_FULL_MAP" -> {
                        // The fallback bounds are stored in MyApplication.userMapInitBounds, so
                        // later taps reuse them instead of building them again.
                        if (MyApplication.userMapInitBounds == null) { //未设置全图范围时使用默认范围
                            MyApplication.userMapInitBounds = MapBounds(
                                MapPos(114.316354, 30.439092),
                                MapPos(114.467202, 30.516191)
                            )
                        }
                        MapTools.moveToFitBounds(mapView, MyApplication.userMapInitBounds!!)
                        BehaviorCollectionHelper.clickActionCollect(BuriedPoint.tool_full_map)//全图显示
                        // Only MAP_TOOL_FULL_MAP answers true. The other tags answer false after
                        // logging, and MAP_TOOL_HANDY_PAT also enters STATE_HANDY_PAT_COLLECT.
                        return true
                    }
                    "MAP_TOOL_LEGEND" -> {
                        BehaviorCollectionHelper.clickActionCollect(BuriedPoint.tool_legend)  //图例
                    }
                    "MAP_TOOL_SCRAWL" -> {
                        BehaviorCollectionHelper.clickActionCollect(BuriedPoint.tool_scrawl) //涂鸦
                    }
                    "MAP_TOOL_MEASURE_AREA" -> {
                        BehaviorCollectionHelper.clickActionCollect(BuriedPoint.tool_measure_area) //面积测量
                    }
                    "MAP_TOOL_MEASURE_DISTANCE" -> {
                        BehaviorCollectionHelper.clickActionCollect(BuriedPoint.tool_measure_dis) //距离测量
                    }
                    "MAP_TOOL_HANDY_PAT" -> { //掌拍登记
                        BehaviorCollectionHelper.clickActionCollect(BuriedPoint.tool_clap)
                        setMapOperationState(MapState.STATE_HANDY_PAT_COLLECT)
                    }
                    "MAP_TOOL_TRACK" -> {
                        BehaviorCollectionHelper.clickActionCollect(BuriedPoint.tool_time_track) //时空轨迹
                    }
                    "MAP_TOOL_POINT_NAV" -> {
                        BehaviorCollectionHelper.clickActionCollect(BuriedPoint.tool_point_nav)  //定点导航
                    }
                    "MAP_TOOL_POLYGON_SHOW" -> { //图斑参照显示
                        BehaviorCollectionHelper.clickActionCollect(BuriedPoint.tool_tb_show)
                    }
                    "MAP_TOOL_COORD_LOC" -> {
                        BehaviorCollectionHelper.clickActionCollect(BuriedPoint.tool_coord_loc)
                    }
                    "MAP_TOOL_COORD_COLLECT" -> {
                        BehaviorCollectionHelper.clickActionCollect(BuriedPoint.tool_coord_collect)
                    }
                }
                return false
            }

            override fun getUserAvatarBase64(): String {
                // A user without an avatar gives an empty string.
                return UserManager.getUser().avatar ?: ""
            }

            override fun onMapClickListener(mapClickInfo: MapClickInfo): Boolean {
                return false
            }
        }
    }

    companion object {
        fun newInstance(): MainMapFragment {
            return MainMapFragment()
        }
    }

    fun onRequestBottomSheet(extras: Bundle) {
        // Opens the bottom sheet named by the clazz extra. The class is loaded by name, built with
        // its no-argument constructor, cast to MagicalBottomSheetFragment and given all the extras
        // as arguments; without a clazz extra nothing happens. While it shows, the tab bar and map
        // menus are trimmed.
        val clazzName = extras.getString("clazz") ?: return
        val clazz = Class.forName(clazzName)
        val fragment = clazz.newInstance() as MagicalBottomSheetFragment
        fragment.arguments = extras
        fragment.bottomSheetCallback = object : MagicalBottomSheetFragment.Callback {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Hiding the sheet brings back the tab bar and the full menus, the same way
                // closeBottomSheet does.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    (requireActivity() as MainMapActivity).toggleTab(true)
                    toggleBottomSheetState(true)
                }

                // On collapse and on every slide, the location view is kept just above the sheet's
                // top edge.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    updateViewState(bottomSheet)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                updateViewState(bottomSheet)
            }

            private fun updateViewState(bottomSheet: View) {
                // Example: a sheet top at 1200 px and a view 100 px high put the view's top at
                // 1100 px.
                binding!!.glvMapLocation.setTop(bottomSheet.top - binding!!.glvMapLocation.measuredHeight)
            }
        }
        binding!!.root.id = R.id.container
        fragment.show(requireActivity(), clazzName)
        (requireActivity() as MainMapActivity).toggleTab(false)
        toggleBottomSheetState(false)
    }

    private fun toggleBottomSheetState(show: Boolean) {
        // Shows or hides the edit menu and compass, and swaps the map-menu list. Hiding saves the
        // adapter's entries in mapMenuData and leaves only entries named 图层; showing puts the
        // saved list back. Nothing is swapped if the menu's RecyclerView is not found.
        visible(binding!!.mmvMapEditMenu, show)
        visible(binding!!.gpvMapCompass, show)
        val recyclerView =
            binding!!.mvMapMenu.findViewById<RecyclerView>(R.id.map_view_recyclerview)
        if (recyclerView != null) {
            val adapter =
                recyclerView.adapter as MapMenuAdapter
            // On the first call the snapshot starts from the adapter's current data. Later calls
            // reuse the same list object.
            val data = mapMenuData ?: ArrayList()
            if (mapMenuData == null) {
                data.addAll(adapter.data)
            }
            mapMenuData = data
            if (show) adapter.setList(mapMenuData) else {
                // The snapshot is refilled from what the adapter shows at hide time. Example:
                // entries 图层, A and B are saved, and only 图层 stays visible.
                data.clear()
                mapMenuData!!.addAll(adapter.data)
                val list = ArrayList<MapMenuModel>()
                for (menuModel in adapter.data) {
                    if (menuModel.name == "图层") list.add(menuModel)
                }
                adapter.setList(list)
            }
        }
    }
}
