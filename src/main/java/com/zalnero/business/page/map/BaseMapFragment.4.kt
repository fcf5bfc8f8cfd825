package com.zalnero.business.page.map

import com.zalnero.android.core.geometry.Geometry
import com.zalnero.android.core.vectorelements.VectorElement
import com.zalnero.android.datasource.GeoVectorDataSource
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.base.BaseBusinessFragment
import com.zalnero.business.page.handypat.BaseHandyPatFragment
import com.zalnero.map.databinding.FragmentBaseMapBinding
import com.zalnero.map.enums.MapState
import com.zalnero.map.manager.HandyPatMgr
import com.zalnero.map.manager.ScrawlDrawMgr
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.VectorElementTools
import java.util.HashMap
import java.util.UUID

/**
 * @desc 地图界面Fragment基类（扩展地图功能）
 */
abstract class BaseMapFragment<VM : BaseMapViewModel> :
    BaseBusinessFragment<FragmentBaseMapBinding, VM, BaseMapConfig>() {

    /**
     * 涂鸦
     */
    private fun scrawlEventListener(element: VectorElement?) {
        val vectorLayer = mapView?.let {
            MapTools.getVectorLayer(it as com.zalnero.android.map.MapView, "涂鸦")
        }
        // Without the scrawl layer or an element, nothing is stored and no toast is shown.
        if (vectorLayer == null || element == null) {
            return
        }
        val properties = HashMap<String, Any>()
        properties["USERID"] = GeoArteryConfig.projectConfigInterface.getUniqueUserId()
        // Every call makes a fresh ID, so each save is a separate record.
        properties["SCRAWLID"] = UUID.randomUUID().toString() //涂鸦ID
        properties["CREATETIME"] = System.currentTimeMillis()   //创建时间

        // 线
        properties["COLOR"] = mScrawlDrawMgr?.lineColor ?: 16711936
        // Fixed defaults are used for color, width and remark when no ScrawlDrawMgr is set.
        properties["WIDTH"] = mScrawlDrawMgr?.lineWidth ?: 3f

        // 位置
        properties["X"] = element.geometry.centerPos.x
        // Stores the geometry's center as the scrawl position.
        properties["Y"] = element.geometry.centerPos.y

        // 信息
        properties["REMARK"] = mScrawlDrawMgr?.scrawlRemark ?: ""


        //添加数据
        VectorElementTools.addVectorElement(
            vectorLayer.dataSource as GeoVectorDataSource,
            element,
            properties
        )
        showToast("涂鸦保存成功，可继续绘制下一条")
    }

    // 手签状态变量定义
    private var distanceTranslationY: Float = 0f
    private var mHandyPatEdiMgr: HandyPatMgr? = null

    private var mScrawlDrawMgr: ScrawlDrawMgr? = null

    /**
     * Requires a non-null mapView; otherwise the manager stays null and the final position!!
     * throws a NullPointerException after the state is already switched.
     */
    private fun startHandyPatEdit(shapePoint: Geometry, shapeId: String) {
        // 设置地图操作状态为手签编辑
        setMapOperationState(MapState.STATE_HANDY_PAT_EDIT)
        // 初始化手签管理器
        mHandyPatEdiMgr = mapView?.let { HandyPatMgr(it as com.zalnero.android.map.MapView) }
        // 中心点手签编辑模式
        mHandyPatEdiMgr?.position = shapePoint.centerPos
        // 设置地图定位点控件的偏移
        binding?.glvMapLocation?.translationY = distanceTranslationY
        // 初始化手签编辑抽屉
        initBottomFragment(BaseHandyPatFragment.newInstance(shapeId), 0.04)
        // 设置选定要素
        setSelectedGeometry(mHandyPatEdiMgr?.position!!, true)
    }

}
