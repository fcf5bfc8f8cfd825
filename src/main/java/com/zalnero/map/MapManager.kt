/*
 * Builds field schemas and creates or extends FCS vector files for tracks and scrawls, supplies
 * fixed menu and toolbox entries for the map UI, and routes clicks on named vector layers to one
 * OnTaskLayerClickListener. Each create method checks for a fixed file name under the given
 * directory. If that file exists, it only adds the schema's fields, and only when update is true;
 * otherwise it creates a polyline file in the spatial reference from GeoArteryConfig.EPSG. Click
 * handling shares the pending click list, the timer and the listener across threads.
 * setVectorLayerClickListener must run first so a listener exists, and destroy drops the pending
 * state.
 */
package com.zalnero.map

import com.zalnero.android.core.layers.LayerVector
import com.zalnero.android.core.layers.VectorElementEventListener
import com.zalnero.android.core.layers.VectorLayer
import com.zalnero.android.core.ui.VectorElementClickInfo
import com.zalnero.android.map.MapView
import com.zalnero.base.GeoArteryConfig
import com.zalnero.kernel.GsField
import com.zalnero.kernel.GsFieldType
import com.zalnero.kernel.GsFields
import com.zalnero.kernel.GsGeometryType
import com.zalnero.kernel.GsSpatialReference
import com.zalnero.map.bean.MapMenuModel
import com.zalnero.map.listener.OnTaskLayerClickListener
import com.zalnero.map.tool.FcsTools

import java.io.File
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import kotlin.jvm.JvmStatic

/**
 * As a singleton, the listener, timer and pending clicks are process-wide, so a second call to
 * setVectorLayerClickListener replaces the listener for every layer wired earlier too.
 */
object MapManager {
    var trackFcsPassword : String? = null
    var uavTrackFcsPassword : String? = null
    var handyPatFcsPassword : String? = null

    var trackFcsPath = ""
    var uavTrackFcsPath = ""
    var handyPatFcsPath = ""

    /**
     * Non-null only while a delayed delivery is pending; it is the flag that stops a second timer
     * being scheduled inside the same window.
     */
    private var taskTimer : Timer? = null
    private var onTaskLayerClickListener : OnTaskLayerClickListener? = null
    /**
     * Clicks waiting for delivery, guarded by this object's monitor because both the timer thread
     * and the caller of onTaskVectorClicked touch it.
     */
    private val clickedVectors : MutableList<VectorElementClickInfo> = ArrayList()

    @JvmStatic
    fun createTrackFcs(fcsDir : String, update : Boolean, password : String? = null) {
        // An existing file wins: with update false it is left untouched, and with update true the
        // track schema goes to FcsTools.addGsFields on that file instead of recreating it.
        val trackFile = File("$fcsDir/轨迹.fcs")
        if (trackFile.exists()) {
            if (update) {
                FcsTools.addGsFields(trackFile.path, getTrackDataSourceFields(), password)
            }
            return
        }
        // A new file is a polyline layer, and password is passed through unchanged, so null is
        // allowed here.
        FcsTools.createFcs("$fcsDir/", "轨迹.fcs", getTrackDataSourceFields(), GsGeometryType.eGeometryTypePolyline, GsSpatialReference(GeoArteryConfig.EPSG), password)
    }

    @JvmStatic
    fun createScrawlFcs(fcsDir : String, update : Boolean, password : String? = null) {
        // Same create-or-update flow as createTrackFcs, but with the scrawl schema and its own
        // file name.
        val scrawlFile = File("$fcsDir/涂鸦.fcs")
        if (scrawlFile.exists()) {
            if (update) {
                FcsTools.addGsFields(scrawlFile.path, getScrawlDataSourceFields(), password)
            }
            return
        }
        FcsTools.createFcs("$fcsDir/", "涂鸦.fcs", getScrawlDataSourceFields(), GsGeometryType.eGeometryTypePolyline, GsSpatialReference(GeoArteryConfig.EPSG), password)
    }

    @JvmStatic
    fun createUavTrackFcs(fcsDir : String, update : Boolean, password : String? = null) {
        // Reuses the track schema, so both kinds of track file share the same columns.
        val trackFile = File("$fcsDir/无人机轨迹.fcs")
        if (trackFile.exists()) {
            if (update) {
                FcsTools.addGsFields(trackFile.path, getTrackDataSourceFields(), password)
            }
            return
        }
        FcsTools.createFcs("$fcsDir/", "无人机轨迹.fcs", getTrackDataSourceFields(), GsGeometryType.eGeometryTypePolyline, GsSpatialReference(GeoArteryConfig.EPSG), password)
    }

    // 涂鸦矢量线数据表
    fun getScrawlDataSourceFields() : GsFields {
        // Not marked @JvmStatic like the other schema builders, so Java callers reach it through
        // MapManager.INSTANCE.
        val fields = ArrayList<GsField>()
        fields.add(FcsTools.createGsField("USERID", GsFieldType.eStringType, 50, 0, "USERID"))
        fields.add(FcsTools.createGsField("SCRAWLID", GsFieldType.eStringType, 50, 0, "SCRAWLID"))
        fields.add(FcsTools.createGsField("CREATETIME", GsFieldType.eInt64Type, 50, 0, "CREATETIME"))
        fields.add(FcsTools.createGsField("COLOR", GsFieldType.eIntType, 50, 0, "COLOR"))
        fields.add(FcsTools.createGsField("WIDTH", GsFieldType.eFloatType, 50, 2, "WIDTH"))
        fields.add(FcsTools.createGsField("X", GsFieldType.eDoubleType, 20, 6, "X"))
        fields.add(FcsTools.createGsField("Y", GsFieldType.eDoubleType, 20, 6, "Y"))
        fields.add(FcsTools.createGsField("REMARK", GsFieldType.eStringType, 600, 0, "REMARK"))
        return FcsTools.getGsFields(fields)
    }

    // 轨迹矢量线数据表
    @JvmStatic
    fun getTrackDataSourceFields() : GsFields {
        // Shared by both track files; a column added here reaches an existing file only when its
        // create method is called with update true, since addGsFields runs only then.
        val fields = ArrayList<GsField>()
        fields.add(FcsTools.createGsField("USERID", GsFieldType.eStringType, 50, 0, "USERID"))
        fields.add(FcsTools.createGsField("TRACKID", GsFieldType.eStringType, 50, 0, "TRACKID"))
        fields.add(FcsTools.createGsField("STIME", GsFieldType.eInt64Type, 50, 0, "STIME"))
        fields.add(FcsTools.createGsField("ETIME", GsFieldType.eInt64Type, 50, 0, "ETIME"))
        fields.add(FcsTools.createGsField("COUNT", GsFieldType.eIntType, 20, 0, "COUNT"))
        fields.add(FcsTools.createGsField("X", GsFieldType.eDoubleType, 20, 6, "X"))
        fields.add(FcsTools.createGsField("Y", GsFieldType.eDoubleType, 20, 6, "Y"))
        fields.add(FcsTools.createGsField("STATE", GsFieldType.eIntType, 20, 0, "STATE"))
        return FcsTools.getGsFields(fields)
    }

    // 多媒体数据内存表
    @JvmStatic
    fun getMediaMarkerMemoryDataSourceFields() : GsFields {
        val fields = ArrayList<GsField>()
        // Used for an in-memory table; no method shown here writes it to a file, and each call
        // returns a fresh schema.
        fields.add(FcsTools.createGsField("MEDIA_ID", GsFieldType.eStringType, 50, 0, "MEDIA_ID"))
        fields.add(FcsTools.createGsField("FEATURE_ID", GsFieldType.eStringType, 50, 0, "FEATURE_ID"))
        fields.add(FcsTools.createGsField("TYPE", GsFieldType.eIntType, 50, 0, "TYPE"))
        fields.add(FcsTools.createGsField("SELECTED", GsFieldType.eIntType, 50, 0, "SELECTED"))
        fields.add(FcsTools.createGsField("DIRECTION_ANGLE", GsFieldType.eFloatType, 50, 2, "DIRECTION_ANGLE"))
        fields.add(FcsTools.createGsField("BUSINESS_TYPE", GsFieldType.eIntType, 50, 2, "BUSINESS_TYPE"))
        return FcsTools.getGsFields(fields)
    }


    // 设备数据内存表
    @JvmStatic
    fun getMonitorMarkerMemoryDataSourceFields() : GsFields {
        val fields = ArrayList<GsField>()
        fields.add(FcsTools.createGsField("MONITOR_ID", GsFieldType.eStringType, 50, 0, "MONITOR_ID"))
        fields.add(FcsTools.createGsField("MONITOR_CODE", GsFieldType.eStringType, 50, 0, "MONITOR_CODE"))
        fields.add(FcsTools.createGsField("MONITOR_TYPE", GsFieldType.eIntType, 50, 0, "MONITOR_TYPE"))
        fields.add(FcsTools.createGsField("MONITOR_ISOnline", GsFieldType.eIntType, 50, 0, "MONITOR_ISOnline"))
        return FcsTools.getGsFields(fields)
    }

    // 分析敷面层数据内存表
    @JvmStatic
    fun getAnalysisMemoryDataSourceFields() : GsFields {
        val fields = ArrayList<GsField>()
        // A single column whose last argument is an empty string, where every other builder
        // repeats the field name.
        fields.add(FcsTools.createGsField("FIELD_FILL_COLOR", GsFieldType.eIntType, 50, 0, ""))
        return FcsTools.getGsFields(fields)
    }

    // 编辑按钮list
    fun getDefaultGeometryEditMenuList() : MutableList<MapMenuModel> {
        // Each call builds a new list, so callers may reorder or remove entries without affecting
        // later calls; the same holds for the other menu builders.
        val mapMenuList = ArrayList<MapMenuModel>()
        mapMenuList.add(MapMenuModel("MAP_MENU_EDIT", R.drawable.icon_map_menu_edit, "编辑", true))
        mapMenuList.add(MapMenuModel("MAP_MENU_MARGE", R.drawable.icon_map_menu_marge, "合并", true))
        mapMenuList.add(MapMenuModel("MAP_MENU_LINE_CUT", R.drawable.icon_map_menu_cut, "切割", true))
        mapMenuList.add(MapMenuModel("MAP_MENU_POLYGON_CUT", R.drawable.icon_map_menu_legend, "构岛", true))
        mapMenuList.add(MapMenuModel("MAP_MENU_EDIT_RETURN", R.drawable.icon_map_menu_return, "撤回", true))
        return mapMenuList
    }

    // 地图默认按钮list
    fun getMapDefaultMenuList() : MutableList<MapMenuModel> {
        val mapMenuList = ArrayList<MapMenuModel>()
        mapMenuList.add(MapMenuModel("MAP_MENU_LAYER", R.drawable.icon_map_menu_layer, "图层", true))
        mapMenuList.add(MapMenuModel("MAP_MENU_ANALYZE", R.drawable.icon_map_menu_analyze, "分析", true))
        mapMenuList.add(MapMenuModel("MAP_MENU_TOOL", R.drawable.icon_map_menu_tool, "工具", true))
        mapMenuList.add(MapMenuModel("MAP_MENU_NEW_TASK", R.drawable.icon_map_menu_create, "新建", true))
        mapMenuList.add(MapMenuModel("MAP_MENU_UAV", R.drawable.icon_map_menu_uav, "无人机", true))
        mapMenuList.add(MapMenuModel("MAP_MENU_CAMERA", R.drawable.icon_map_menu_camera, "摄像头", true))
        return mapMenuList
    }

    // 地图工具箱list
    fun getMapDefaultToolBox() : MutableList<MapMenuModel> {
        val toolsList = ArrayList<MapMenuModel>()
        // Toolbox entries use the five-argument MapMenuModel form, which adds a description string
        // before the flag.
        toolsList.add(MapMenuModel("MAP_TOOL_MEASURE_DISTANCE", R.drawable.icon_tool_measure_dis, "距离测量", "地图上确定多个点，计算出它们的直线距离总和", true))
        toolsList.add(MapMenuModel("MAP_TOOL_MEASURE_AREA", R.drawable.icon_tool_measure_area, "面积测量", "地图上确定多个点，计算出所围起来的面积", true))
        toolsList.add(MapMenuModel("MAP_TOOL_SCRAWL", R.drawable.icon_tool_scrawl, "涂鸦", "这是涂鸦说明", true))
        toolsList.add(MapMenuModel("MAP_TOOL_POLYGON_SHOW", R.drawable.icon_tool_polygon_show, "图斑显示", "这是图斑显示说明", true))
        toolsList.add(MapMenuModel("MAP_TOOL_FULL_MAP", R.drawable.icon_tool_full_map, "显示全图", "这是显示全图说明", true))
        toolsList.add(MapMenuModel("MAP_TOOL_TRACK", R.drawable.icon_tool_track, "实时轨迹", "这是实时轨迹说明", true))
        toolsList.add(MapMenuModel("MAP_TOOL_POINT_NAV", R.drawable.icon_tool_point_nav, "定点导航", "地图上选定一个点，导航到该点", true))
        toolsList.add(MapMenuModel("MAP_TOOL_COORD_COLLECT", R.drawable.icon_tool_coord_collect, "坐标拾取", "这是坐标拾取说明", true))
        toolsList.add(MapMenuModel("MAP_TOOL_HANDY_PAT", R.drawable.icon_tool_handy_pat, "随手拍", "这是随手拍说明", true))
        toolsList.add(MapMenuModel("MAP_TOOL_COORD_LOC", R.drawable.icon_tool_coord_loc, "坐标定位", "这是坐标定位说明", true))
        toolsList.add(MapMenuModel("MAP_TOOL_LEGEND", R.drawable.icon_tool_legend, "图例", "这是图例说明", true))
        return toolsList
    }

    /**
     * When handleOverlay is true, clicks from any of these layers that arrive within 50 ms of the
     * first reach the listener as one list instead of one call each.
     */
    fun setVectorLayerClickListener(mapView : MapView, onTaskLayerClickListener : OnTaskLayerClickListener, layerNames : Array<String>, handleOverlay : Boolean? = false) {
        this.onTaskLayerClickListener = onTaskLayerClickListener

        for (value in layerNames) {
            // Only the first layer found for each name gets the listener; names with no match, or
            // whose first match is not a VectorLayer, are skipped without error.
            val layers : LayerVector = mapView.layers.getLayersByName(value)
            if (layers.size() > 0 && layers.get(0) is VectorLayer) {
                (layers.get(0) as VectorLayer).vectorElementEventListener = object : VectorElementEventListener() {
                    override fun onVectorElementClicked(clickInfo: VectorElementClickInfo): Boolean {
                        onTaskVectorClicked(clickInfo, handleOverlay)
                        // Returns true whatever the listener does, since delivery may happen later
                        // on the timer thread.
                        return true
                    }
                }
            }
        }
    }

    // With handleOverlay, clicks arriving within 50 ms are collected and delivered together
    @Synchronized
    internal fun onTaskVectorClicked(clickInfo: VectorElementClickInfo, handleOverlay: Boolean? = false) {
        // Added even without handleOverlay, so the immediate path also goes through the shared
        // list and normally delivers a one-element list.
        clickedVectors.add(clickInfo)
        if (handleOverlay == true) {
            // Only the first click of a window creates the timer; later clicks before it fires
            // just join the list. Example: clicks at 0, 20 and 40 ms arrive together in one list
            // at about 50 ms, while a click at 60 ms starts a new window.
            if (taskTimer == null) {
                taskTimer = Timer()
                taskTimer!!.schedule(object : TimerTask() {
                    override fun run() {
                        onVectorClickCallback()
                    }
                }, 50)
            }
        } else {
            // Runs on the caller's thread while holding the monitor; the lock is reentrant, so the
            // synchronized block inside onVectorClickCallback does not deadlock.
            onVectorClickCallback()
        }
    }

    internal fun onVectorClickCallback() {
        // The listener gets a copy, so the clear does not empty the list it was handed.
        val result: MutableList<VectorElementClickInfo> = ArrayList()
        synchronized(this) {
            // A non-overlay click during a pending window cancels that timer here, and the earlier
            // clicks are delivered now together with the new one.
            taskTimer?.cancel()
            taskTimer = null
            result.addAll(clickedVectors)
            // Clearing before the callback means clicks added while the listener runs wait for
            // the next delivery.
            clickedVectors.clear()
        }
        // Called after leaving the lock, so the listener may call back into this object; with a
        // null listener the batch is dropped.
        onTaskLayerClickListener?.onVectorElementClick(result)
    }

    @Synchronized
    fun destroy() {
        // Layers keep their event listeners after this, so later clicks still collect in
        // clickedVectors but reach no listener until setVectorLayerClickListener is called again.
        taskTimer?.cancel()
        taskTimer = null
        clickedVectors.clear()
        onTaskLayerClickListener = null
    }
}
