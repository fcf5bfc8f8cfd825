package com.zalnero.business.page.map

import com.zalnero.android.core.core.MapPos
import com.zalnero.base.base.BaseBusinessFragment
import com.zalnero.base.location.GLocationManager
import com.zalnero.base.util.GLogUtils
import com.zalnero.base.util.SPUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.map.MapManager
import com.zalnero.map.databinding.FragmentBaseMapBinding
import com.zalnero.map.enums.BaseMapState
import com.zalnero.map.enums.MapEditState
import com.zalnero.map.enums.MapState
import com.zalnero.map.enums.PlotMode
import com.zalnero.map.framework.GeometryEditMgrV2
import com.zalnero.map.manager.GeometryCutMgr
import com.zalnero.map.manager.GeometryDrawMgr
import com.zalnero.map.manager.GeometryMargeMgr
import com.zalnero.map.manager.GeometryPolygonCutMgr
import com.zalnero.map.manager.HandyPatMgr
import com.zalnero.map.manager.MeasureMgr
import com.zalnero.map.manager.PlotMgr
import com.zalnero.map.manager.ScrawlDrawMgr
import com.zalnero.map.view.MapGeometryEditToolView
import java.util.Locale
import java.util.UUID

/**
 * Base map page that routes each edit toolbar click by currentMapState. Custom states go to
 * pageConfig.toolOperationListener, and built-in states go to the matching manager. A manager that
 * is null turns the click into a no-op.
 */
abstract class BaseMapFragment<VM : BaseMapViewModel > :
    BaseBusinessFragment<FragmentBaseMapBinding, VM, BaseMapConfig>() {

    /**
     * 编辑工具条
     */
    private fun initEditToolLayout() {
        // The listener is set only when the binding and the tool view exist. Otherwise the tool
        // buttons have no handler.
        binding?.mevMapEditTool?.let { mevMapEditTool ->
            mevMapEditTool.onToolOperationListener = object :
                MapGeometryEditToolView.OnToolOperationListener {
                override fun onExitClick() {
                    // Exit has no built-in handling. Outside a custom state the click is ignored.
                    if (!currentMapState.isCustom) {
                        return
                    }
                    pageConfig.toolOperationListener?.onExitClick()
                }

                override fun onConfirmClick(remark: String) {
                    // Every confirm click is logged with the current state value before it is
                    // dispatched.
                    GLogUtils.tag(
                        "ZALNERO_TEST",
                        3,
                        arrayOf<Any?>("编辑工具栏确定按钮2${currentMapState.value}", "onConfirmClick"),
                        true
                    )
                    // A custom state hands the click to the page config and returns. None of the
                    // built-in managers below are touched in that case.
                    if (currentMapState.isCustom) {
                        pageConfig.toolOperationListener?.onConfirmClick(remark)
                        return
                    }

                    when (currentMapState) {
                        is MapState.STATE_CREATE_PLOT -> {
                            // Unlike the edit and draw branches, this branch does not call
                            // closeCurrentMapOperationState(), so the state stays as it is.
                            mPlotMgr?.confirm()
                        }

                        is MapState.STATE_HANDY_PAT_COLLECT -> {
                            // A point must already be picked on the map. Without one the user gets
                            // a hint and nothing is created.
                            if (mHandyPatMgr?.position != null) {
                                // The same id goes to the new feature and to startHandyPatEdit, so
                                // the edit opens that feature. Locale.ROOT keeps the case
                                // conversion the same on every device locale.
                                val uuid = UUID.randomUUID().toString().uppercase(Locale.ROOT)
                                mViewModel!!.newCreateHandyPatFeature(
                                    mHandyPatMgr?.position!!,
                                    uuid,
                                    MapManager.handyPatFcsPath
                                )
                                // The position is read before closeCurrentMapOperationState()
                                // runs, so the edit opens at the point that was just saved,
                                // whatever closing does to mHandyPatMgr.
                                val position = mHandyPatMgr?.position!!
                                closeCurrentMapOperationState()
                                startHandyPatEdit(position, uuid)
                            } else {
                                ToastUtils.showShort("请再地图上选择一个点")
                            }
                        }

                        is MapState.STATE_GEOMETRY_POLYGON_ISLAND -> {
                            mGeometryPolygonCutMgr?.confirm()
                        }

                        is MapState.STATE_GEOMETRY_LINE_CUT -> {
                            mGeometryCutMgr?.confirm()
                        }

                        is MapState.STATE_GEOMETRY_MARGE -> {
                            mGeometryMargeMgr?.marge()
                        }

                        is MapState.STATE_GEOMETRY_EDIT -> {
                            // The state is closed and the page told only when commit() returns
                            // true. A false result leaves editing open so the user can go on.
                            if (mGeometryEditMgr?.commit() == true) {
                                closeCurrentMapOperationState()
                                pageConfig.onGeometryEditComplete(MapEditState.STATE_GEOMETRY_EDIT)
                            }
                        }

                        is MapState.STATE_ANALYSIS_MANUAL, MapState.STATE_ANALYSIS_GPS, MapState.STATE_DRAW_POLYGON, MapState.STATE_DRAW_POINT -> {
                            // The draw and analysis modes close only when confirm() returns true.
                            // Otherwise the drawing stays on the map.
                            if (mGeometryDrawMgr?.confirm() == true) {
                                closeCurrentMapOperationState()
                            }
                        }

                        is MapState.STATE_SCRAWL -> {
                            mScrawlDrawMgr?.save(remark)
                        }

                        else -> {

                        }
                    }
                }

                // Close clears the drawn cut line or island polygon only in the two cut modes.
                // Other states ignore it.
                override fun onCloseClick() {
                    if (currentMapState.isCustom) {
                        pageConfig.toolOperationListener?.onCloseClick()
                        return
                    }
                    when (currentMapState) {
                        is MapState.STATE_GEOMETRY_POLYGON_ISLAND -> {
                            mGeometryPolygonCutMgr?.clear()
                        }

                        is MapState.STATE_GEOMETRY_LINE_CUT -> {
                            mGeometryCutMgr?.clear()
                        }

                        else -> {

                        }
                    }
                }

                override fun onPreviewClick() {
                    if (currentMapState.isCustom) {
                        pageConfig.toolOperationListener?.onPreviewClick()
                        return
                    }
                    when (currentMapState) {
                        is MapState.STATE_GEOMETRY_LINE_CUT -> {
                            mGeometryCutMgr?.preview()
                        }

                        else -> {

                        }
                    }
                }

                override fun onDrawLineClick() {
                    if (currentMapState.isCustom) {
                        pageConfig.toolOperationListener?.onDrawLineClick()
                        return
                    }
                    when (currentMapState) {
                        is MapState.STATE_GEOMETRY_LINE_CUT -> {
                            // The prompt shows only when drawLine() returns true.
                            if (mGeometryCutMgr?.drawLine() == true) {
                                ToastUtils.showToast("请绘制分割线")
                            }
                        }

                        else -> {

                        }
                    }
                }

                override fun onDrawPolygonClick() {
                    if (currentMapState.isCustom) {
                        pageConfig.toolOperationListener?.onDrawPolygonClick()
                        return
                    }
                    when (currentMapState) {
                        is MapState.STATE_GEOMETRY_POLYGON_ISLAND -> {
                            // The prompt shows only when drawPolygon() returns true.
                            if (mGeometryPolygonCutMgr?.drawPolygon() == true) {
                                ToastUtils.showToast("请绘制岛洞面")
                            }
                        }

                        else -> {

                        }
                    }
                }

                override fun onUndoClick() {
                    if (currentMapState.isCustom) {
                        pageConfig.toolOperationListener?.onUndoClick()
                        return
                    }
                    when (currentMapState) {
                        is MapState.STATE_ANALYSIS_MANUAL, is MapState.STATE_ANALYSIS_GPS, is MapState.STATE_DRAW_POLYGON, is MapState.STATE_DRAW_POINT -> {
                            mGeometryDrawMgr?.undo()
                        }

                        is MapState.STATE_MEASURE_AREA, is MapState.STATE_MEASURE_DIS -> {
                            mMeasureMgr?.undo()
                        }

                        is MapState.STATE_SCRAWL -> {
                            mScrawlDrawMgr?.undo()
                        }

                        is MapState.STATE_CREATE_PLOT -> {
                            mPlotMgr?.undo()
                        }

                        is MapState.STATE_GEOMETRY_EDIT -> {
                            mGeometryEditMgr?.undo()
                        }

                        is MapState.STATE_GEOMETRY_LINE_CUT -> {
                            // In line-cut mode undo, redo and reset act on the cut line only,
                            // through the line-specific calls.
                            mGeometryCutMgr?.undoLine()
                        }

                        else -> {

                        }
                    }
                }

                override fun onRedoClick() {
                    if (currentMapState.isCustom) {
                        pageConfig.toolOperationListener?.onRedoClick()
                        return
                    }
                    when (currentMapState) {
                        is MapState.STATE_ANALYSIS_MANUAL, MapState.STATE_ANALYSIS_GPS, MapState.STATE_DRAW_POLYGON, MapState.STATE_DRAW_POINT -> {
                            mGeometryDrawMgr?.redo()
                        }

                        is MapState.STATE_MEASURE_AREA, MapState.STATE_MEASURE_DIS -> {
                            mMeasureMgr?.redo()
                        }

                        is MapState.STATE_SCRAWL -> {
                            mScrawlDrawMgr?.redo()
                        }

                        is MapState.STATE_CREATE_PLOT -> {
                            mPlotMgr?.redo()
                        }

                        is MapState.STATE_GEOMETRY_EDIT -> {
                            mGeometryEditMgr?.redo()
                        }

                        is MapState.STATE_GEOMETRY_LINE_CUT -> {
                            mGeometryCutMgr?.redoLine()
                        }

                        else -> {

                        }
                    }
                }

                override fun onResetClick() {
                    if (currentMapState.isCustom) {
                        pageConfig.toolOperationListener?.onResetClick()
                        return
                    }
                    when (currentMapState) {
                        is MapState.STATE_ANALYSIS_MANUAL, is MapState.STATE_ANALYSIS_GPS, is MapState.STATE_DRAW_POLYGON, is MapState.STATE_DRAW_POINT -> {
                            mGeometryDrawMgr?.reset()
                        }

                        is MapState.STATE_MEASURE_AREA, is MapState.STATE_MEASURE_DIS -> {
                            mMeasureMgr?.reset()
                        }

                        is MapState.STATE_SCRAWL -> {
                            mScrawlDrawMgr?.reset()
                        }

                        is MapState.STATE_CREATE_PLOT -> {
                            mPlotMgr?.reset()
                        }

                        is MapState.STATE_GEOMETRY_EDIT -> {
                            mGeometryEditMgr?.reset()
                        }

                        is MapState.STATE_GEOMETRY_LINE_CUT -> {
                            mGeometryCutMgr?.resetLine()
                        }

                        else -> {

                        }
                    }
                }

                override fun onLineWidthChanged(width: Int) {
                    if (currentMapState.isCustom) {
                        pageConfig.toolOperationListener?.onLineWidthChanged(width)
                        return
                    }

                    // Only the scrawl width is written under "scrawl_line_width". The plot width
                    // is applied to the manager but not stored.
                    if (currentMapState.type == MapState.STATE_SCRAWL.type) {
                        SPUtils.getInstance().putInt("scrawl_line_width", width)
                        mScrawlDrawMgr?.updateLineWidth(width)
                    } else if (currentMapState.type == MapState.STATE_CREATE_PLOT.type) {
                        mPlotMgr?.updateLineWidth(width)
                    }
                }

                override fun onLineColorChanged(color: Int) {
                    if (currentMapState.isCustom) {
                        pageConfig.toolOperationListener?.onLineColorChanged(color)
                        return
                    }

                    // Only the scrawl color is written under "scrawl_line_color". The plot color
                    // is applied but not stored.
                    if (currentMapState is MapState.STATE_SCRAWL) {
                        SPUtils.getInstance().putInt("scrawl_line_color", color)
                        mScrawlDrawMgr?.updateLineColor(color)
                    } else if (currentMapState is MapState.STATE_CREATE_PLOT) {
                        mPlotMgr?.updateLineColor(color)
                    }
                }

                override fun onGpsCollectClick() {
                    if (currentMapState.isCustom) {
                        pageConfig.toolOperationListener?.onGpsCollectClick()
                        return
                    }
                    // GPS points are taken only in STATE_ANALYSIS_GPS. Other states ignore the
                    // button.
                    if (currentMapState is MapState.STATE_ANALYSIS_GPS) {
                        val gpsLocation = GLocationManager.instance.location
                        // No location fix yet gives a toast, and no point is added.
                        if (gpsLocation == null) {
                            showToast("暂无定位信息")
                            return
                        }
                        // MapPos takes longitude first, then latitude. fromWgs84 turns those WGS84
                        // degrees into the map's own coordinates before the point is added. With
                        // no mapView the point is silently dropped.
                        mapView?.let { mapView ->
                            mGeometryDrawMgr?.addMapPos(mapView.fromWgs84(MapPos(gpsLocation.longitude, gpsLocation.latitude)))
                        }
                    }
                }

                override fun onPlotModeChanged(plotMode: PlotMode) {
                    if (currentMapState.isCustom) {
                        pageConfig.toolOperationListener?.onPlotModeChanged(plotMode)
                        return
                    }
                    // The mode is passed on in every non-custom state, not just STATE_CREATE_PLOT.
                    // With no mPlotMgr it does nothing.
                    mPlotMgr?.changeDrawMode(plotMode)
                }
            }

        }
    }

    /**
     * 地图手绘
     */
    private var mScrawlDrawMgr: ScrawlDrawMgr? = null

    /**
     * 几何绘制
     */
    private var mGeometryDrawMgr: GeometryDrawMgr? = null

    /**
     * 地图测量
     */
    private var mMeasureMgr: MeasureMgr? = null

    /**
     * 合并
     */
    internal var mGeometryMargeMgr: GeometryMargeMgr? = null

    /**
     * 线分割
     */
    internal var mGeometryCutMgr: GeometryCutMgr? = null

    /**
     * 岛洞分割
     */
    internal var mGeometryPolygonCutMgr: GeometryPolygonCutMgr? = null

    /**
     * 几何编辑
     */
    private var mGeometryEditMgr: GeometryEditMgrV2? = null

    /**
     * Holds the picked point for handy-pat collection. A null position means no point has been
     * chosen yet.
     */
    internal var mHandyPatMgr: HandyPatMgr? = null

    /**
     * 标绘
     */
    private var mPlotMgr: PlotMgr? = null


    /**
     * 当前地图操作状态
     */
    var currentMapState: BaseMapState = MapState.STATE_NOME


}
