/*
 * Handles track data in two places. query reads matching features straight from the feature-class
 * file at the type's file path, using the app's password. update draws the selected tracks on a
 * separate in-memory polyline layer, which is created on the map when first needed and styled with
 * the track icon. delete removes each selected track by TRACKID from both the file and that memory
 * layer. destroy detaches the layer and drops the map, after which setDataSource creates nothing.
 */
package com.zalnero.geoartery.page.datamanager

import android.graphics.BitmapFactory

import com.blankj.utilcode.util.TimeUtils
import com.zalnero.android.core.layers.VectorLayer
import com.zalnero.android.core.styles.LineStyle
import com.zalnero.android.datasource.GeoVectorDataSource
import com.zalnero.android.map.MapView
import com.zalnero.base.BaseApplication
import com.zalnero.base.GeoArteryConfig
import com.zalnero.business.bean.BaseDataManagerBean
import com.zalnero.business.bean.DataManageItemModel
import com.zalnero.business.bean.DataManagerDataSourceBean
import com.zalnero.business.page.datamanager.DataManageEngine
import com.zalnero.geoartery.AppManager
import com.zalnero.geoartery.R
import com.zalnero.geoartery.helper.FcsHelper
import com.zalnero.kernel.GsGeometryType
import com.zalnero.map.MapManager
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.StyleTools

class DataManageTrackEngine(private var mapView: MapView?) : DataManageEngine {
    /**
     * Built once in init and used only when the memory layer is created.
     */
    private var lineStyle: LineStyle? = null
    /**
     * Stays null until an update with a non-empty selection runs while a map is present; destroy
     * resets it.
     */
    private var lineVectorLayer: VectorLayer? = null

    init {
        initDefaultStyle()
    }

    private fun initDefaultStyle() {
        val bitmap = BitmapFactory.decodeResource(
            BaseApplication.getApplication().resources,
            R.drawable.icon_track
        )
        // The line is drawn with the track icon bitmap at width 6.
        lineStyle =
            StyleTools.getLineStyleBuilder(bitmap, 6f).buildStyle()
    }

    /**
     * 刷新地图上的轨迹回放数据
     */
    override fun update(
        currentTypeData: DataManagerDataSourceBean,
        selectedModels: MutableList<DataManageItemModel>,
    ) {
        //清除地图上的数据
        clearMapQueryData()
        // Clearing first means the map shows only the current selection, so an empty selection
        // leaves the layer blank.
        if (selectedModels.isEmpty()) {
            return
        }

        // 确保轨迹图层已创建
        setDataSource()
        // Still null when there is no map view, and in that case nothing is drawn.
        if (lineVectorLayer != null) {
            for (index in selectedModels.indices) { // 遍历每个选中实体
                val featureModel = selectedModels[index].featureModel
                val geometry = featureModel.geometry
                setDataSource()
                // Each selected feature's geometry and attributes are added to the memory layer,
                // so TRACKID is available later to delete.
                FcsHelper.addFeature(
                    lineVectorLayer!!.dataSource as GeoVectorDataSource,
                    geometry,
                    featureModel.attributes
                )
            }
        }
    }

    override fun clearMapQueryData() {
        if (lineVectorLayer != null) {
            FcsHelper.removeAll(lineVectorLayer!!.dataSource as GeoVectorDataSource)
            lineVectorLayer!!.refresh()
        }
    }

    override fun delete(
        dataManagerDataSourceBean: DataManagerDataSourceBean,
        selectedModels: MutableList<DataManageItemModel>,
    ): Boolean {
        // Deletion needs the memory layer, which exists only after a drawing update; otherwise it
        // returns false and the file is left as is.
        if (lineVectorLayer == null) {
            return false
        }

        val fcsFilePath = dataManagerDataSourceBean.filePath

        selectedModels.forEach {
            // Items without a String TRACKID are skipped entirely.
            val trackId = it.featureModel.attributes["TRACKID"] as String? ?: return@forEach

            val trackIdWhere = FcsHelper.getQueryWhere("TRACKID", trackId)

            //从数据库删除
            val kernelFeatureClass =
                FcsHelper.getFeatureClass(fcsFilePath, AppManager.getFcsPassword())

            if (kernelFeatureClass != null) {
                FcsHelper.deleteFeatureWithKernel(kernelFeatureClass, trackIdWhere)
            }

            //从地图上删除
            FcsHelper.deleteFeature(
                lineVectorLayer!!.dataSource as GeoVectorDataSource,
                trackIdWhere
            )
        }

        // A single refresh after the loop redraws the layer once for all removals.
        lineVectorLayer!!.refresh()

        return true
    }

    /**
     * 查询制定的轨迹
     */
    override fun query(
        currentTypeData: DataManagerDataSourceBean,
        startTime: String,
        endTime: String,
    ): BaseDataManagerBean {
        // The whole-day range works as in the scrawl engine: midnight of the start day through
        // 23:59:59 of the end day, compared as quoted millisecond strings.
        val startTimeLong = TimeUtils.string2Millis("$startTime 00:00:00")
        val endTimeLong = TimeUtils.string2Millis("$endTime 23:59:59")
        val createTimeFieldName = currentTypeData.createTimeFieldName
        val queryWhere = "$createTimeFieldName  >= '$startTimeLong' AND " +
                "$createTimeFieldName  <= '$endTimeLong'"

        //1、计算结果列表
        val featureModels = FcsHelper.queryFeatureModel(
            currentTypeData.filePath,
            queryWhere,
            AppManager.getFcsPassword()
        )

        val modelList = ArrayList<DataManageItemModel>()
        var count = 0
        // Items are titled with dataType plus a running number from 1 in query order. A create
        // time that is not a Long shows as an empty string.
        for (featureModel in featureModels) {
            count += 1

            val createTime = featureModel.attributes[currentTypeData.createTimeFieldName]
            val createTimeStr = if (createTime is Long) {
                TimeUtils.millis2String(createTime)
            } else ""

            val remark = featureModel.attributes["REMARK"] ?: ""

            val dataManageItemModel = DataManageItemModel(
                currentTypeData.icon,
                currentTypeData.dataType + count,
                createTimeStr,
                remark.toString(),
                false,
                true,
                featureModel,
                null
            )
            modelList.add(dataManageItemModel)
        }

        return BaseDataManagerBean(currentTypeData, modelList)
    }

    private fun setDataSource() {
        // The layer is created at most once, and only while a map view is set, so later calls
        // return without doing anything.
        if (lineVectorLayer == null && mapView != null) {
            val dataSource = MapTools.createMemoryDataSource(
                GeoArteryConfig.EPSG,
                GsGeometryType.eGeometryTypePolyline, lineStyle!!,
                MapManager.getTrackDataSourceFields(), "memory_data_track"
            )
            dataSource.simplifier = 2
            lineVectorLayer = VectorLayer(dataSource)
            lineVectorLayer!!.name = "memory_data_track"
            // The layer, named memory_data_track, is added to the map's layers on top of the
            // existing ones.
            mapView!!.layers.add(lineVectorLayer)
        }
    }

    override fun destroy() {
        if (mapView == null) return
        // The layer is removed from the map before the references are cleared, so it does not stay
        // drawn after destroy.
        if (lineVectorLayer != null) mapView!!.layers.remove(lineVectorLayer)
        lineVectorLayer = null
        lineStyle = null
        mapView = null
    }
}
