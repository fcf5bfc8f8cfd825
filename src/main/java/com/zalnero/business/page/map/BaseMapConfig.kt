package com.zalnero.business.page.map

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import com.zalnero.android.core.geometry.Geometry
import com.zalnero.android.core.ui.MapClickInfo
import com.zalnero.android.core.vectorelements.VectorElement
import com.zalnero.base.base.BaseBusinessConfig
import com.zalnero.business.bean.LocalFcsBean
import com.zalnero.business.bean.LocalTileBean
import com.zalnero.business.bean.MapServerBean
import com.zalnero.map.bean.CutGeometryModel
import com.zalnero.map.bean.MapMenuModel
import com.zalnero.map.bean.TaskSymbolizationModel
import com.zalnero.map.enums.BaseCustomMapState
import com.zalnero.map.enums.BaseMapState
import com.zalnero.map.enums.MapEditState
import com.zalnero.map.enums.TrackType
import com.zalnero.map.manager.GeometryMargeMgr
import com.zalnero.map.view.MapGeometryEditToolView

import java.util.ArrayList
import java.util.HashMap

/**
 * 备注：地图相关页面继承此接口，定制化部分在各个应用自行实现
 */
interface BaseMapConfig : BaseBusinessConfig {

    /**
     * 自定义布局
     */
    fun customLayout(): ViewBinding?

    /**
     * 获取左侧菜单数据
     */
    fun getLeftMenuData(defaultMenuModels: MutableList<MapMenuModel>): MutableList<MapMenuModel>

    /**
     * 获取右侧菜单数据
     */
    fun getRightMenuData(defaultMenuModels: MutableList<MapMenuModel>): MutableList<MapMenuModel>

    /**
     * 获取工具盒菜单数据
     */
    fun getMapToolBoxList(mapMenuModels: MutableList<MapMenuModel>): MutableList<MapMenuModel>?

    /**
     * 根据图层名获取样式
     */
    fun getTaskSymbolizationDataByLayerName(layerName: String): TaskSymbolizationModel?

    /**
     * 获取未读消息数量
     */
    fun getMessagesNumber(): String?

    fun getUserAvatarBase64(): String?

    /**
     * 获取地图服务列表
     */
    fun getMapServerList(): MutableList<MapServerBean>?

    /**
     * 获取是否显示消息上报
     */
    fun isMessageSpotVisible(): Boolean

    /**
     * 获取地图矢量数据本地加载路径
     */
    fun getLocalFcsList(): MutableList<LocalFcsBean>?

    /**
     * 获取地图影像数据本地加载路径
     */
    fun getLocalTileList(): MutableList<LocalTileBean>?

    /**
     * 工具盒调用的操作
     */
    fun onMapToolBoxItemClickListener(toolBoxTag: String): Boolean

    /**
     * 菜单栏点击事件
     */
    fun onMapMenuItemClickListener(menuTag: String): Boolean

    /**
     * 点击地图，是否终止默认关闭抽屉底部弹窗
     *
     * 返回 true，底部抽屉不会关闭
     */
    fun onMapClickListener(mapClickInfo: MapClickInfo): Boolean = false

    /**
     * 地图进入点编辑了
     */
    fun onGeometryEditConfirm(
        vectorElement: VectorElement, oldGeometry: Geometry, isEdit: Boolean
    )

    /**
     * 底部抽屉关闭了
     */
    fun onCloseBottomSheetViewCallbackListener(currentFragment: Fragment?)

    /**
     * 预置事件状态发生改变
     */
    fun onMapOperationStateChanged(mapState: BaseMapState)

    /**
     * 点击了返回
     */
    fun onReturnHandlerCallBack(mapState: BaseMapState)

    /**
     * 定位回调，自定义埋点
     */
    fun onTrackPointListener(
        locusId: String, locTime: String, longitude: Double, latitude: Double, trackType: TrackType
    )

    /**
     * 绘制完成确认回调
     */
    fun drawConfirm(geometry: Geometry, mapState: BaseMapState)

    /**
     * 进入自定义地图事件
     */
    fun onMapCustomStateBegin(customMapState: BaseCustomMapState)

    /**
     * 退出自定义地图事件
     */
    fun onMapCustomStateEnd(customMapState: BaseCustomMapState)

    /**
     * 绘制点完成回调
     */
    fun onPlotPointConfirm(geometry: Geometry)

    /**
     * 绘制线确认
     */
    fun onPlotLineConfirm(
        geometry: Geometry, lineColor: Int, lineWidth: Float
    )

    /**
     * 工具盒点击事件交由具体应用实现，新增了回调方法
     */
    fun getToolOperationListener(): MapGeometryEditToolView.OnToolOperationListener?

    /**
     * 编辑完成
     */
    fun onGeometryEditComplete(editState: MapEditState)

    /**
     * 任务属性--属性融合接口
     */
    fun taskAttrsMarge(
        newGeometry: Geometry,
        oldVectorElements: MutableList<GeometryMargeMgr.GeometryMargeModel>,
        layerName: String,
        callback: (attrData: HashMap<String, Any>) -> Unit
    )

    /**
     * 任务属性--对单条线进行截断获取截断位置接口
     */
    fun taskAttrsLineCut(
        cutVectorElement: VectorElement,
        newGeometries: ArrayList<CutGeometryModel>,
        layerName: String,
        callback: (cutGeometryList: ArrayList<CutGeometryModel>) -> Unit
    )

    /**
     * 任务属性--对面进行截断获取截断位置接口
     */
    fun taskAttrsPolygonCut(
        cutVectorElement: VectorElement,
        newGeometries: ArrayList<CutGeometryModel>,
        layerName: String,
        callback: (cutGeometryList: ArrayList<CutGeometryModel>) -> Unit
    )

    /**
     * An entry of the geometry edit menu other than save and close was clicked.
     */
    fun onGeometryItemClickListener(type: Int) {}

    /** The merged [element] was put on the map in place of the merged elements. */
    fun onGeometryMarge(geometry: Geometry, element: VectorElement, layerName: String?) {}

    /** The line cut put [elements], one per piece of [geometries], on the map. */
    fun onLineCut(elements: MutableList<VectorElement>, geometries: ArrayList<Geometry?>, layerName: String?) {}

    /** The island cut put [elements], one per piece of [geometries], on the map. */
    fun onPolygonCut(elements: MutableList<VectorElement>, geometries: ArrayList<Geometry?>, layerName: String?) {}
}
