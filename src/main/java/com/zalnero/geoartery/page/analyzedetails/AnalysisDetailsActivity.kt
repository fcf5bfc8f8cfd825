/*
 * Opens the analysis details screen for a geometry passed as JSON and supplies the shared details
 * base class with its inputs. The companion starters put the geometry, and optionally a task
 * number and an analysis type, into the intent, and the overridden setters read them back out.
 * dataLoad first asks the base for stored history and starts a fresh analysis in
 * AnalysisDetailsModel only when none is found, then stores every result that model posts under
 * the task number.
 */
package com.zalnero.geoartery.page.analyzedetails

import android.content.Context
import android.content.Intent

import com.zalnero.android.core.geometry.Geometry
import com.zalnero.base.base.BaseViewModel
import com.zalnero.business.bean.BaseAnalyzeStateBean
import com.zalnero.business.bean.LocalTileBean
import com.zalnero.business.bean.MapServerBean
import com.zalnero.business.page.setting.analyze.details.BaseAnalysisDetailsActivity
import com.zalnero.business.page.setting.analyze.details.BaseAnalysisDetailsConfig
import com.zalnero.geoartery.enums.BuriedPoint
import com.zalnero.geoartery.helper.BehaviorCollectionHelper
import com.zalnero.geoartery.manager.LayerConfigManager
import com.zalnero.map.tool.GeometryTools

/**
 * 分析详情页
 */
class AnalysisDetailsActivity : BaseAnalysisDetailsActivity<AnalysisDetailsModel>(), BaseAnalysisDetailsConfig {

    /**
     * Assigned only in setGeometry; dataLoad hands this stored value to the model, so if it is
     * still null no analysis request is made.
     */
    private var geometry: Geometry? = null
    private var taskNumber = ""

    companion object {
        private const val EXTRA_TYPE = "TYPE"
        private const val EXTRA_TASK_NUMBER = "TASK_NUMBER"
        private const val EXTRA_GEOMETRY_JSON = "GEOMETRY_JSON"

        /**
         * The three starters differ only in which extras they set; a missing type reads back as 0
         * and a missing task number as 未知.
         */
        fun startActivity(context: Context, geometryJson: String, taskNumber: String, type: Int) {
            val intent = Intent()
            intent.putExtra(EXTRA_GEOMETRY_JSON, geometryJson)
            intent.putExtra(EXTRA_TASK_NUMBER, taskNumber)
            intent.putExtra(EXTRA_TYPE, type)
            intent.setClass(context, AnalysisDetailsActivity::class.java)
            context.startActivity(intent)
        }
        fun startActivity(context: Context, geometryJson: String, type: Int) {
            val intent = Intent()
            intent.putExtra(EXTRA_GEOMETRY_JSON, geometryJson)
            intent.putExtra(EXTRA_TYPE, type)
            intent.setClass(context, AnalysisDetailsActivity::class.java)
            context.startActivity(intent)
        }
        fun startActivity(context: Context, geometryJson: String) {
            val intent = Intent()
            intent.putExtra(EXTRA_GEOMETRY_JSON, geometryJson)
            intent.setClass(context, AnalysisDetailsActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun injectViewModel(): BaseViewModel {
        return AnalysisDetailsModel()
    }

    override fun rejectBusinessConfig(): BaseAnalysisDetailsConfig? {
        return this
    }

    /**
     * Parses the geometry extra on every call and caches it in the field; without the extra it
     * returns the cached value, which starts as null.
     */
    override fun setGeometry(): Geometry? {
        val geometryJson = intent.getStringExtra(EXTRA_GEOMETRY_JSON)
        if (geometryJson != null) {
            geometry = GeometryTools.jsonToGeometry(geometryJson)
        }
        return geometry
    }

    override fun setGeometryJson(): String? {
        return intent.getStringExtra(EXTRA_GEOMETRY_JSON)
    }

    override fun setAnalysisType(): Int {
        return intent.getIntExtra(EXTRA_TYPE, 0)
    }

    override fun setLocalTileList(): MutableList<LocalTileBean> {
        return LayerConfigManager.getInstance().getLocalTileList()
    }

    override fun setMapServerList(): MutableList<MapServerBean>? {
        return LayerConfigManager.getInstance().getMapServerList()
    }

    override fun dataLoad() {
        BehaviorCollectionHelper.pageActionCollect(BuriedPoint.page_analysis_details)
        // Starters that omit the task number leave this extra absent, so results are stored under
        // 未知.
        this.taskNumber = intent?.getStringExtra(EXTRA_TASK_NUMBER) ?: "未知"

        // A false result means no stored history matched, so a network analysis is started;
        // otherwise no request is made here.
        if (!selectAnalysisHistoryData()) {
            // 如果查询不到就直接请求
            (mViewModel as AnalysisDetailsModel).setAnalyzeRequestBean(this, geometry)
        }

        (mViewModel as AnalysisDetailsModel).analyzeModel.observe(this) {
            // 将查询到的数据存到数据库中
            insertAnalysisHistoryData(it,taskNumber)
        }
    }

    /**
     * Tab data and both layer lists come from LayerConfigManager, the same source the model reads
     * switched-on layers from.
     */
    override fun setAnalyzeDetailsTabData(): BaseAnalyzeStateBean {
        return LayerConfigManager.getInstance().getLayerStateConfig()
    }

    override fun isShowAreaData(): Boolean {
        return false
    }

    override fun setIsHaveData(): Boolean {
        return false
    }

    override fun setIsHaveSelectTab(): Boolean {
        return false
    }

}
