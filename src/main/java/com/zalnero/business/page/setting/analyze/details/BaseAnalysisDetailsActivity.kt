/*
 * Shows the result of a spatial analysis as tabs of records, with either a map or a picture above
 * them, and keeps each result in a local history table keyed by geometry JSON and user id.
 * selectAnalysisHistoryData looks up a stored result for the page's geometry.
 * insertAnalysisHistoryData saves a fresh result under the geometryJson that the lookup computed,
 * so the lookup must run first. When a result is found or saved, it goes through
 * setAnalyzeDetailsData; for analysis type 1 that call waits until initMapView has created the
 * map. Tab selection feeds setData, which fills the list, the result layer on the map and the
 * total area.
 */
package com.zalnero.business.page.setting.analyze.details

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.net.Uri
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.NumberUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.android.map.MapView
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.base.BaseBusinessActivity
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.greendao.GeoDaoManager
import com.zalnero.base.greendao.dao.AnalysisTableBeanDao
import com.zalnero.base.greendao.db.AnalysisTableBean
import com.zalnero.base.location.GLocationManager
import com.zalnero.base.util.GsonUtils
import com.zalnero.business.R
import com.zalnero.business.bean.BaseAnalyzeDetailsBean
import com.zalnero.business.bean.BaseAnalyzeStateBean
import com.zalnero.business.bean.Record
import com.zalnero.business.databinding.ActivityBaseAnalysisDetailsBinding
import com.zalnero.business.manager.MapViewManager
import com.zalnero.map.enums.AnalyzeType
import com.zalnero.map.manager.HighlightMgr
import com.zalnero.map.tool.GeometryTools
import com.zalnero.map.tool.MapTools
import com.google.android.material.tabs.TabLayout

abstract class BaseAnalysisDetailsActivity<VM : BaseAnalysisDetailsModel> :
    BaseBusinessActivity<ActivityBaseAnalysisDetailsBinding, VM, BaseAnalysisDetailsConfig>() {
    private val llListView: List<LinearLayout> = ArrayList()
    private var analyzeMapView: MapView? = null
    private var analysisGeometryMgr: AnalysisGeometryMgr? = null
    private var analysisResultGeometryMgr: AnalysisResultGeometryMgr? = null
    private var mBaseAnalysisDetailsAdapter: BaseAnalysisDetailsAdapter? = null
    /**
     * Analysis area from the page config; when null the map centres on the user's location and no
     * area or result layers are created.
     */
    private var geometry: Geometry? = null
    /**
     * Layer list whose layerState flags decide which tabs exist in select-tab mode.
     */
    private var tableBean: BaseAnalyzeStateBean? = null
    /**
     * Set only by setAnalyzeDetailsData; the tab listener reads it, so a tab selected before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var dataBean: BaseAnalyzeDetailsBean
    /**
     * JSON of the analysis geometry used as the history lookup key; selectAnalysisHistoryData
     * fills it, and insertAnalysisHistoryData stores it and then clears it.
     */
    private var geometryJson: String = ""
    /**
     * Numeric string where "1" selects the map view, map highlighting and mu conversion, and any
     * other number selects the picture view; every toInt() call throws NumberFormatException while
     * it does not hold a number.
     */
    private var analyzeType: String = ""
    /**
     * Square metres of the analysis polygon for type 1, otherwise the running sum of record mj
     * values; setArea adds to it without resetting it.
     */
    private var area = 0.0
    override fun injectViewModel(): BaseViewModel {
        return BaseAnalysisDetailsModel()
    }

    override fun injectViewBinding(): ActivityBaseAnalysisDetailsBinding {
        return ActivityBaseAnalysisDetailsBinding.inflate(layoutInflater)
    }

    override fun initView() {
        setTitle("分析查询结果")
        mBaseAnalysisDetailsAdapter = BaseAnalysisDetailsAdapter()
        binding?.rvAnalysisDetails?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mBaseAnalysisDetailsAdapter
        }
        // The empty view shows whenever the adapter list is empty, for example a layer tab without
        // records.
        mBaseAnalysisDetailsAdapter!!.setEmptyView(R.layout.emtpy_view_tb_analyze)
    }

    override fun initData() {
        // geometry and tableBean are read first because selectAnalysisHistoryData and the tab
        // building read them.
        geometry = pageConfig!!.setGeometry()
        tableBean = pageConfig!!.setAnalyzeDetailsTabData()
        dataLoad()
    }

    override fun initListener() {
        binding?.tabAnalysisDetails?.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Every result whose layAliasName equals the tab text is loaded into the list;
                // with duplicate alias names the last match wins.
                for (result in dataBean.result) {
                    if (result.layAliasName == tab.text) {
                        result.records?.let {
                            setData(it)
                        }
                    }
                }
                // addTab selects the first tab before its text is set, so the result is found by
                // position: the enabled layer's layerName in select-tab mode, else result order.
                val imageBytes = if (pageConfig!!.setIsHaveSelectTab()) {
                    val layerName = tableBean!!.result.filter { it.layerState }.getOrNull(tab.position)?.layerName
                    dataBean.result.firstOrNull { it.layerName == layerName }?.imageBytes
                } else {
                    dataBean.result.getOrNull(tab.position)?.imageBytes
                }
                if (imageBytes.isNullOrEmpty().not()) {
                    binding?.ivAnalysisDetailsPic?.let {
                        Glide.with(context).load(Uri.parse(imageBytes)).into(it)
                    }
                }
                // Clears the highlighted row, since the list now holds another layer's records.
                mBaseAnalysisDetailsAdapter!!.updateSelectedPosition(-1)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        // A row click marks the row; for map analysis with a geometry_2 it also centres the map on
        // that geometry and highlights it.
        mBaseAnalysisDetailsAdapter!!.setOnItemClickListener { adapter, view, position ->
            mBaseAnalysisDetailsAdapter!!.updateSelectedPosition(position)
            val bean = adapter.getItem(position) as Record
            if (analyzeType.toInt() == 1) {
                val geometry2d = bean.geometry_2
                if (geometry2d != null) {
                    analyzeMapView?.setCenter(geometry2d.centerPos, true)
                    HighlightMgr.getInstance()!!.highlight(analyzeMapView!!, geometry2d)
                }
            }
        }
    }

    /**
     * Shared by tab building and tab selection: fills the list, draws the records on the map for
     * type 1 (only if a geometry created the result layer), and shows the area. Example for type
     * 1: a 6666.66 m² polygon gives 6666.66 / 666.666 = 10.0000 mu.
     */
    private fun setData(bean: List<Record>) {
        mBaseAnalysisDetailsAdapter!!.setList(bean)
        if (analyzeType.toInt() == 1) {
            analysisResultGeometryMgr?.setData(bean)
        }
        if (pageConfig!!.isShowAreaData) {
            // square metres are converted to mu for map-based analysis
            binding?.tvAnalysisDetailsTotalArea?.text =
                "图斑总面积：" + NumberUtils.format(if (analyzeType.toInt() == 1) area / 666.666 else area,
                    4) + "（亩）"
        }
    }


    /**
     * Builds the in-memory map inside the container from the page's local tiles and map servers.
     * The callback runs only after the map is ready and the area layer is drawn, so
     * setAnalyzeDetailsData sees a map; if the container binding is null the callback never runs.
     */
    private fun initMapView(callback: () -> Unit) {
        binding?.flAnalysisDetailsMapviewContainer?.let {
            MapViewManager.instance.initMemoryMapView(this,
                it,
                pageConfig!!.setLocalTileList(),
                pageConfig!!.setMapServerList()) { mapView ->
                analyzeMapView = mapView as MapView
                addLayerOver()
                callback()
            }
        }
    }


    /**
     * Without geometry the map centres at zoom 16 on the last known location converted from WGS84,
     * and does nothing if there is none; with geometry it fits the shape into the full screen
     * width and the top half of the height.
     */
    private fun addLayerOver() {
        if (geometry == null) {
            GLocationManager.getInstance().location?.let {
                MapTools.setCenter(analyzeMapView!!,
                    16f,
                    analyzeMapView!!.fromWgs84(MapPos(it.longitude,
                        it.latitude)),
                    0.5f)
            }
        } else {
            initGeometryMgr(geometry!!)
            MapTools.moveToGeometry(analyzeMapView!!,
                geometry!!,
                0f,
                0f,
                ScreenUtils.getScreenWidth().toFloat(),
                ScreenUtils.getScreenHeight() / 2f)
        }
    }


    /**
     * Called only with a non-null geometry, so the area and both geometry managers exist only in
     * that case.
     */
    private fun initGeometryMgr(geometry: Geometry) {
        area = GeometryTools.getPolygonArea(geometry, GeoArteryConfig.EPSG)
        analysisGeometryMgr = AnalysisGeometryMgr(analyzeMapView!!).apply {
            setGeometry(geometry)
        }
        analysisResultGeometryMgr = AnalysisResultGeometryMgr(analyzeMapView!!)

    }

    /**
     * Switches between map and picture, sets dataBean and the area, then builds the tabs. In
     * select-tab mode one tab is added per layer with layerState true, and the first result with
     * that layerName selects the tab and loads its records if it has any; when several layers
     * qualify, the last one loaded stays shown. Otherwise one tab is added per result and the
     * first result is loaded.
     */
    private fun setAnalyzeDetailsData(bean: BaseAnalyzeDetailsBean) {
        when (analyzeType.toInt()) {
            1 -> {
                binding?.ivAnalysisDetailsPic?.visibility = View.GONE
                binding?.flAnalysisDetailsMapviewContainer?.visibility = View.VISIBLE
            }
            else -> {
                binding?.ivAnalysisDetailsPic?.visibility = View.VISIBLE
                binding?.flAnalysisDetailsMapviewContainer?.visibility = View.GONE

            }
        }
        dataBean = bean
        setArea()
        binding?.tabAnalysisDetails?.apply {
            if (pageConfig!!.setIsHaveSelectTab()) {
                tableBean!!.result.filter {
                    it.layerState
                }.forEachIndexed { index, result ->
                    addTab(newTab())
                    getTabAt(index)?.text = result.layAliasName
                    for (data in dataBean.result) {
                        if (data.layerName == result.layerName) {
                            data.records?.let {
                                if (it.size > 0) {
                                    getTabAt(index)?.select()
                                    setData(it)
                                }
                            }
                            // Only the first result with this layerName is considered for the tab.
                            break

                        }
                    }
                }
            } else {
                dataBean.result.forEachIndexed { index, result ->
                    addTab(newTab())
                    getTabAt(index)?.text = result.layAliasName
                    if (index == 0) {
                        result.records?.let {
                            setData(it)
                        }
                    }
                }
            }
        }
    }

    private fun setArea() {
        // For type 1 the area already came from the polygon, so only other types sum the record
        // areas.
        if (analyzeType.toInt() != 1) {
            dataBean.result.forEach { result ->
                result.records?.forEach {
                    area += it.mj
                }
            }
        }
    }

    /**
     * Returns false when the page has no history data, or when nothing is stored and a geometry
     * exists. Returns true when a stored result was shown, or when nothing is stored and there is
     * no geometry.
     */
    fun selectAnalysisHistoryData(): Boolean {
        if (pageConfig!!.setIsHaveData()) {
            // Uses the config's geometry JSON unless it is null or empty and a geometry exists, in
            // which case the geometry is serialized; the key must match the stored Geometry column
            // exactly.
            geometryJson =
                if (pageConfig!!.setGeometryJson().isNullOrEmpty() && geometry != null) {
                    GeometryTools.geometryToJson(geometry!!)
                } else {
                    pageConfig!!.setGeometryJson() ?: ""
                }
            Log.e("jiu", "selectAnalysisData1: $geometryJson")
            val list = GeoDaoManager.daoSession.analysisTableBeanDao.queryBuilder()
                .where(
                    AnalysisTableBeanDao.Properties.Geometry.eq(geometryJson),
                    AnalysisTableBeanDao.Properties.UserId.eq(GeoArteryConfig.projectConfigInterface.uniqueUserId)
                ).build().list()
            // When several rows match, only the first is used.
            if (list.size > 0) {
                val analyzeDetailsBean = GsonUtils.jsonToBean(
                    list[0].data,
                    BaseAnalyzeDetailsBean::class.java
                )
                // The parsed bean goes to the view model before display, while analyzeType comes
                // from the stored row rather than the bean.
                mViewModel!!.handleData(analyzeDetailsBean)
                analyzeType = list[0].analyzeType
                if (analyzeType.toInt() == 1) {
                    initMapView {
                        setAnalyzeDetailsData(analyzeDetailsBean)
                        geometryJson = ""
                    }
                } else {
                    setAnalyzeDetailsData(analyzeDetailsBean)
                    geometryJson = ""
                }
            }else if(geometry!=null){
                return false
            }
        } else {
            return false
        }
        return true
    }

    fun insertAnalysisHistoryData(bean: BaseAnalyzeDetailsBean, taskNumber: String?) {
        // analyzeType is set from the bean first because the display branch below and setData read
        // it.
        analyzeType = bean.tbAnalysisType.toString()
        if (pageConfig!!.setIsHaveData()) {
            val analysisTableBeanDao = GeoDaoManager.daoSession.analysisTableBeanDao
            // The row stores the user id, geometryJson, the bean as JSON, the task number or "未知"
            // when none is given, the analysis type name, the type and the current time.
            analysisTableBeanDao.insert(
                AnalysisTableBean(
                    null,
                    GeoArteryConfig.projectConfigInterface.uniqueUserId,
                    geometryJson,
                    GsonUtils.beanToJson(bean),
                    if (taskNumber.isNullOrEmpty()) "未知" else taskNumber,
                    AnalyzeType.getNameByType(pageConfig!!.setAnalysisType()),
                    analyzeType,
                    TimeUtils.getNowString()
                )
            )
        }
        // Cleared whether or not a row was written.
        geometryJson = ""
        if (analyzeType.toInt() == 1) {
            initMapView {
                setAnalyzeDetailsData(bean)
            }
        } else {
            setAnalyzeDetailsData(bean)
        }
    }

    override fun onDestroy() {
        // The managers are destroyed before the map they draw on is released, and the map
        // reference is dropped before super.onDestroy.
        analysisResultGeometryMgr?.onDestroy()
        analysisGeometryMgr?.onDestroy()
        binding?.flAnalysisDetailsMapviewContainer?.let {
            MapViewManager.instance.release(it)
        }
        analyzeMapView = null
        super.onDestroy()
    }
}
