/*
 * Manages features already held in a map vector layer, which is looked up by the layer name in the
 * type's data-source bean. query builds a time filter over the create-time field that covers whole
 * days, makes the layer visible and turns each match into a list item. update shows the layer only
 * while something is selected, and delete removes the selected features by their OID. All three
 * need a map view; clearMapQueryData and destroy do nothing.
 */
package com.zalnero.geoartery.page.datamanager

import com.blankj.utilcode.util.TimeUtils
import com.zalnero.android.datasource.GeoVectorDataSource
import com.zalnero.android.map.MapView
import com.zalnero.business.bean.BaseDataManagerBean
import com.zalnero.business.bean.DataManageItemModel
import com.zalnero.business.bean.DataManagerDataSourceBean
import com.zalnero.business.page.datamanager.DataManageEngine
import com.zalnero.geoartery.helper.FcsHelper
import com.zalnero.map.tool.MapTools

class DataManageScrawlEngine(private var mapView: MapView?) : DataManageEngine {

    override fun update(
        currentTypeData: DataManagerDataSourceBean,
        selectedModels: MutableList<DataManageItemModel>?,
    ) {
        mapView?.let {
            // A null or empty selection hides the layer, and any selected item shows it; if no
            // layer has that name, nothing changes.
            MapTools.getVectorLayer(it, currentTypeData.layerName)?.visible =
                !selectedModels.isNullOrEmpty()
        }
    }

    override fun query(
        currentTypeData: DataManagerDataSourceBean,
        startTime: String,
        endTime: String,
    ): BaseDataManagerBean {
        val mapViewLocal = mapView
        if (null == mapViewLocal) {
            // With no map view, the result is the type bean paired with an empty list, so callers
            // always get a non-null result.
            return BaseDataManagerBean(currentTypeData, ArrayList())
        }

        // The start is padded to midnight and the end to 23:59:59, so both end days are fully
        // included; a start and end on the same day select just that day. The filter compares the
        // field against the millisecond values written as quoted strings.
        val startTimeLong = TimeUtils.string2Millis("$startTime 00:00:00")
        val endTimeLong = TimeUtils.string2Millis("$endTime 23:59:59")
        val createTimeFieldName = currentTypeData.createTimeFieldName
        val queryWhere = "$createTimeFieldName  >= '$startTimeLong' AND " +
                "$createTimeFieldName  <= '$endTimeLong'"

        //1、先把图层显示出来
        val layerName = currentTypeData.layerName
        val vectorLayer = MapTools.getVectorLayer(mapViewLocal, layerName)

        //2、计算结果列表
        val modelList = ArrayList<DataManageItemModel>()
        // If the layer is missing, the list stays empty, but the bean is still returned.
        if (null != vectorLayer) {
            vectorLayer.visible = true
            val featureModels =
                FcsHelper.queryFeatureModel(vectorLayer.dataSource as GeoVectorDataSource, queryWhere)
            var count = 0
            for (featureModel in featureModels) {
                // count numbers items from 1 in query order and is appended to dataType to form
                // each item's title; the first match gets dataType followed by 1.
                count += 1

                val createTime = featureModel.attributes[currentTypeData.createTimeFieldName]
                // A create time that is absent or not a Long shows as an empty string.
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
        }

        return BaseDataManagerBean(currentTypeData, modelList)
    }

    override fun delete(
        dataManagerDataSourceBean: DataManagerDataSourceBean,
        selectedModels: MutableList<DataManageItemModel>,
    ): Boolean {
        val mapViewLocal = mapView
        if (null == mapViewLocal) {
            return false
        }

        val vectorLayer =
            MapTools.getVectorLayer(mapViewLocal, dataManagerDataSourceBean.layerName)

        // Each selected item's feature is found by its OID attribute, read as a Long, in the
        // layer's data source.
        selectedModels.forEach {
            FcsHelper.deleteFeature(
                vectorLayer?.dataSource as GeoVectorDataSource,
                it.featureModel.attributes["OID"] as Long
            )
        }

        return true
    }

    override fun clearMapQueryData() {

    }

    override fun destroy() {
    }
}
