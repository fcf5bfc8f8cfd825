/*
 * Builds per-layer statistics for the data-statistics screen. It reads the layer config and
 * queries each layer's feature attributes on the IO scheduler, then groups the features by the
 * condition attribute into spot counts, area sums and area shares. The result goes to
 * updateStatisticsData on the main thread. rgbMap and tagMap are filled from each layer's renderer
 * symbols before that layer is queried, so the color and order lookups in getDataBean depend on
 * that step running first.
 */
package com.zalnero.geoartery.page.datastatistics

import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.NumberUtils
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.base.ProgressEasyObserver
import com.zalnero.base.bean.DataProgressBar
import com.zalnero.base.http.RxSchedulers
import com.zalnero.base.util.CommonUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.business.bean.BaseDataStatisticsBean
import com.zalnero.business.bean.DataMapSpotArea
import com.zalnero.business.bean.DataMapSpotNumber
import com.zalnero.business.bean.StatisticsData
import com.zalnero.business.page.datastatistics.BaseDataStatisticsActivity
import com.zalnero.business.page.datastatistics.BaseDataStatisticsConfig
import com.zalnero.geoartery.R
import com.zalnero.geoartery.enums.BuriedPoint
import com.zalnero.geoartery.helper.BehaviorCollectionHelper
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import com.zalnero.geoartery.helper.FcsHelper
import com.zalnero.geoartery.manager.ProjectConfigManager
import com.zalnero.map.MapApplication
import com.zalnero.map.enums.QueryMode
import com.zalnero.map.tool.MapTools
import io.reactivex.Observable

class DataStatisticsActivity : BaseDataStatisticsActivity<DataStatisticsModel>(),
    BaseDataStatisticsConfig {

    override fun injectViewModel(): BaseViewModel = DataStatisticsModel()
    /**
     * Overwritten by each layer in getDataBean. The bean therefore carries the feature count of
     * the last layer whose query succeeded, not a total across layers.
     */
    private var size = 0
    /**
     * Attribute key that features are grouped by. The menu action resets it to "TAG" before
     * recomputing.
     */
    private var condition = "TAG"

    /* 唯一值与颜色和标签值之间的映射关系 */
    private val rgbMap = mutableMapOf<String, List<Int>>()
    /**
     * Maps a symbol value to its index in its layer's symbol list, and that index becomes each
     * group's sort key. Unlike rgbMap it is not cleared between loads. If two layers share a
     * value, the later layer's index wins.
     */
    private val tagMap = mutableMapOf<String, Int>()


    companion object {
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, DataStatisticsActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Records the page visit, then builds the statistics off the main thread. A failure shows a
     * toast with the error message, and success hands the bean to the base class for display.
     */
    override fun dataLoad() {
        BehaviorCollectionHelper.pageActionCollect(BuriedPoint.page_statistics)
        Observable.create<BaseDataStatisticsBean> { emitter ->
            emitter.onNext(getDataStatistics())
            emitter.onComplete()
        }
            .compose(RxSchedulers.observableIO2Main(this))
            .subscribe(object : ProgressEasyObserver<BaseDataStatisticsBean>(this) {
                override fun onFailure(e: Throwable, errorMsg: String?) {
                    showToast("加载失败，请重试：$errorMsg")
                }

                override fun onSuccess(result: BaseDataStatisticsBean) {
                    updateStatisticsData(result)
                }
            })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_datastatistics, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the check-status item triggers a recompute; every item, including this one, is
        // still passed on to the superclass.
        if (item.itemId == R.id.toolbar_check_status) {
            condition = "TAG"
            // This recomputes on the IO scheduler, in the same way as dataLoad.
            Observable.create<BaseDataStatisticsBean> { emitter ->
                emitter.onNext(getDataStatistics())
                emitter.onComplete()
            }
                .compose(RxSchedulers.observableIO2Main(this))
                .subscribe(object : ProgressEasyObserver<BaseDataStatisticsBean>(this) {
                    override fun onFailure(e: Throwable, errorMsg: String?) {
                        showToast("加载失败，请重试：$errorMsg")
                    }

                    override fun onSuccess(result: BaseDataStatisticsBean) {
                        updateStatisticsData(result)
                    }
                })
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The activity itself serves as the business config that the base class asks for.
     */
    override fun rejectBusinessConfig(): BaseDataStatisticsConfig = this

    /**
     * Both dataLoad and the menu action can run this on IO threads at once. Synchronizing keeps
     * their writes to rgbMap, tagMap and size from interleaving.
     */
    @Synchronized
    private fun getDataStatistics(): BaseDataStatisticsBean {
        val statListData: MutableList<StatisticsData> = mutableListOf()
        rgbMap.clear() // 重置 rgb map
        val list = CurrencyConfigHelper.getLayerConfig().config
        // With no configured layers, a toast is shown and the bean carries an empty list.
        if (list.size > 0) { // 初始化 rgb map
            list.forEach {
                if (CollectionUtils.isNotEmpty(it.renderer.symbols)) {
                    // A symbol's position becomes its tag. For example, the third symbol of a
                    // layer maps to 2.
                    it.renderer.symbols!!.forEachIndexed { index, symbol ->
                        rgbMap[symbol.value] = symbol.color
                        tagMap[symbol.value] = index
                    }
                }
                // Reads the current condition field, so a reset made by the menu applies to every
                // layer of this run.
                statListData.add(getDataBean(it.layerName, condition))
            }
        } else ToastUtils.showLong("暂无任务")

        return BaseDataStatisticsBean(statListData, size)
    }
    
    /**
     * Builds the progress-bar, area and count lists for one layer. Any exception, such as a
     * missing map view, a missing data source or an empty layer, is printed, and whatever lists
     * were filled before it are returned.
     */
    private fun getDataBean(layerName: String, condition: String): StatisticsData {
        var totalStatusSpot = mutableListOf<DataProgressBar>()
        var totalSpotNumber = mutableListOf<DataMapSpotNumber>()
        var totalSpotArea = mutableListOf<DataMapSpotArea>()
        try {
            val vectorDataSource =
                MapTools.getVectorDataSource(MapApplication.mapView!!, layerName)

            val featureModelList =
                FcsHelper.queryFeatureModel(vectorDataSource!!, null, QueryMode.ONLY_ATTRS).toMutableList()
            // 总面积 = 所有 ZDMJ 求和
            var sumZdmj = 0.0
            try {
                // A non-numeric zdmj, or a missing one read as "null", counts as 0.0. An
                // empty layer makes reduce throw, and the outer catch handles that.
                sumZdmj = featureModelList.asSequence()
                    .map { it.attributes["zdmj"].toString().toDoubleOrNull() ?: 0.0 }
                    .reduce { acc, d -> acc + d }
            } catch (e: NumberFormatException) {
            }
            size = featureModelList.size
            // 根据条件字段的取值分类
            val conditions = featureModelList.map { it.attributes[condition].toString() }.distinct()
            // A value with no renderer symbol gets tag 0 and sorts alongside the layer's first
            // symbol.
            val getTag: (String) -> Int = { val tag = tagMap[it]; if (tag != null) tag else 0 }
            conditions.forEach { conn: String ->
                val shadowConn = ProjectConfigManager.getShowTagValue(conn)
                // Features whose value is an empty string are counted in size and in the total
                // area, but they appear in none of the three lists.
                if (conn.isNotEmpty()) {
                    val color = getColor(conn, rgbMap) // 某条件的颜色
                    // 某条件下的图斑数量
                    val spotNumber = featureModelList.count { feat -> feat.attributes[condition].toString() == conn }
                    val rgb = getTag(conn) // 某条件的 tag 值
                    totalSpotNumber.add(DataMapSpotNumber(color, shadowConn, spotNumber, rgb))
                    // 面积之和 = 某条件下的所有 ZDMJ 求和
                    val sumZdmjOfCondition: Double = try {
                        featureModelList.asSequence()
                            .filter { feat -> feat.attributes[condition].toString() == conn }
                            .map { feat -> feat.attributes["zdmj"].toString().toDoubleOrNull() ?: 0.0 }
                            .fold(0.0) { acc, d -> acc + d }
                    } catch (e: NumberFormatException) {
                        0.0
                    }
                    // 某条件下的面积占总面积比例
                    val scaleForTotalSpotArea = NumberUtils.format(CommonUtils.checkNaN(sumZdmjOfCondition / sumZdmj) * 100, 2).toFloat()
                    val spotArea = DataMapSpotArea(
                        sumZdmjOfCondition,
                        color,
                        shadowConn,
                        scaleForTotalSpotArea,
                        rgb
                    )

                    totalSpotArea.add(spotArea)
                    val progressBarData = DataProgressBar(shadowConn, spotNumber, color, rgb)
                    totalStatusSpot.add(progressBarData)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        /** 对进度条队列按 index 降序 */
        totalStatusSpot.sortByDescending { a -> a.index }

        if (totalSpotArea.size > 1) {
            totalSpotArea.sortBy { it.index } // 对列表进行升序，在与上面的进度条对比时是降序
        }
        if (totalSpotNumber.size > 1) {
            totalSpotNumber.sortBy { it.index }
        }

        return StatisticsData(
            totalStatusSpot,
            totalSpotArea,
            totalSpotNumber,
            layerName
        )
    }
}
