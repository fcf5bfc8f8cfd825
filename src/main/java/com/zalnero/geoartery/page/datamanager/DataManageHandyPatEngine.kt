/*
 * Drives the data-manager view for one point data type. query reads features from a
 * password-protected feature file within a date range and wraps them as list items. update draws
 * the selected items as markers on an in-memory map layer, and delete removes features from both
 * the file and that layer. The layer is created lazily on the first non-empty update, so delete
 * does nothing and returns false before that. destroy detaches the layer and drops the map
 * reference, after which no layer is created again.
 */
package com.zalnero.geoartery.page.datamanager

import android.graphics.BitmapFactory

import com.blankj.utilcode.util.TimeUtils
import com.zalnero.android.core.layers.VectorElementEventListener
import com.zalnero.android.core.layers.VectorLayer
import com.zalnero.android.core.styles.MarkerStyle
import com.zalnero.android.core.ui.VectorElementClickInfo
import com.zalnero.android.datasource.GeoVectorDataSource
import com.zalnero.android.map.MapView
import com.zalnero.base.BaseApplication
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.bean.AssistFields
import com.zalnero.business.bean.BaseDataManagerBean
import com.zalnero.business.bean.DataManageItemModel
import com.zalnero.business.bean.DataManagerDataSourceBean
import com.zalnero.business.event.HandyPatEvent
import com.zalnero.business.page.datamanager.DataManageEngine
import com.zalnero.geoartery.AppManager
import com.zalnero.geoartery.R
import com.zalnero.geoartery.helper.FcsHelper
import com.zalnero.kernel.GsField
import com.zalnero.kernel.GsFieldType
import com.zalnero.kernel.GsGeometryType
import com.zalnero.map.bean.FeatureModel
import com.zalnero.map.tool.FcsTools
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.StyleTools

import org.greenrobot.eventbus.EventBus

class DataManageHandyPatEngine(private var mapView: MapView?) : DataManageEngine {

    /**
     * Marker style shared by every point; setDataSource builds the layer only while this is
     * non-null, and it becomes null after destroy.
     */
    private var pointStyle: MarkerStyle? = null
    /**
     * Null until an update with a non-empty selection finds the matching config entry;
     * clearMapQueryData and delete are no-ops while it is null.
     */
    private var pointVectorLayer: VectorLayer? = null

    private val vectorElementEventListener = object : VectorElementEventListener() {
        override fun onVectorElementClicked(clickInfo: VectorElementClickInfo?): Boolean {
            val clickedElements = clickInfo!!.vectorElement
            // The GEOID metadata of the clicked element is sent with its geometry so listeners can
            // identify which point was tapped.
            val id = (clickedElements.getMetaDataElement("GEOID").getString()) as String
            EventBus.getDefault().post(HandyPatEvent.OpenHandyPat(clickedElements.geometry, id))
            return true
        }

    }


    init {
        initDefaultStyle()
    }

    private fun initDefaultStyle() {
        val resources = BaseApplication.getApplication().resources
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.marker)
        // Built once here and reused for every point added to the layer.
        pointStyle = StyleTools.getMarkerStyleBuilder(bitmap, 30f).buildStyle()
    }

    // Lazily creates the in-memory point layer from the assist config entry for this layer name
    private fun setDataSource() {
        // Returning early keeps the layer from being added to the map twice and stops any layer
        // from being built after destroy.
        if (pointVectorLayer != null || mapView == null) {
            return
        }
        // The let block yields Unit when a style exists, so result is null only when pointStyle is
        // null. In that case the style is rebuilt without making the layer, and the next call
        // creates it.
        var result: Unit? = pointStyle?.let {
            // Only the first entry with the matching layer name is used because of the break; if
            // none matches, no layer exists and update draws nothing.
            for (item in GeoArteryConfig.getAssistConfig().config) {
                if (item.layerName == "随手拍") {
                    val geoVectorDataSource = MapTools.createMemoryDataSource(
                        GeoArteryConfig.EPSG,
                        GsGeometryType.eGeometryTypePoint,
                        it,
                        FcsTools.getGsFields(getHandyPatFields(item.assistFields)),
                        "memory_data_handy_pat"
                    )
                    geoVectorDataSource.setSimplifier(2)
                    pointVectorLayer =
                        VectorLayer(geoVectorDataSource)
                    pointVectorLayer!!.vectorElementEventListener = vectorElementEventListener
                    pointVectorLayer!!.name = "memory_data_handy_pat"
                    mapView!!.layers.add(pointVectorLayer)
                    break
                }
            }
        }
        if (result == null) {
            initDefaultStyle()
        }
    }

    private fun getHandyPatFields(assistFields: List<AssistFields>): MutableList<GsField> {
        val gsFields = arrayListOf<GsField>()
        for (field in assistFields) {
            // Every assist field becomes a string column with its configured length and alias,
            // whatever its original type.
            gsFields.add(
                GsField(field.fieldName, GsFieldType.eStringType, field.length, 0, field.aliasName)
            )
        }
        return gsFields
    }

    override fun update(
        currentTypeData: DataManagerDataSourceBean?,
        selectedModels: MutableList<DataManageItemModel>?
    ) {
        // Old markers are cleared first so the map shows only the current selection; a null or
        // empty selection just leaves the layer empty.
        clearMapQueryData()
        if (selectedModels.isNullOrEmpty()) {
            return
        }
        for (model in selectedModels) {
            val featureModel = model.featureModel
            val geometry = featureModel.geometry
            // Called for every model, but it only does work until the layer exists.
            setDataSource()
            pointVectorLayer?.apply {
                val geoVectorDataSource = dataSource as GeoVectorDataSource
                FcsHelper.addFeature(
                    geoVectorDataSource,
                    geometry,
                    featureModel.attributes
                )
            }
        }
    }

    override fun clearMapQueryData() {
        if (pointVectorLayer != null) {
            val dataSource = pointVectorLayer!!.dataSource as GeoVectorDataSource
            FcsHelper.removeAll(dataSource)
            // Refresh is needed for the removal to show on the map.
            pointVectorLayer!!.refresh()
        }
    }

    override fun query(
        currentTypeData: DataManagerDataSourceBean,
        startTime: String,
        endTime: String
    ): BaseDataManagerBean {
        // Widens the day strings to whole days: the start day from 00:00:00 and the end day up to
        // 23:59:59, so both ends are included.
        val startTimeLong = TimeUtils.string2Millis("$startTime 00:00:00")
        val endTimeLong = TimeUtils.string2Millis("$endTime 23:59:59")

        val createTimeField = currentTypeData.createTimeFieldName
        // The creation-time column is compared with millisecond values written as quoted literals.
        val sqlWhere = "$createTimeField  >= '${startTimeLong}' AND $createTimeField  <= '${endTimeLong}'"
        val datas =
            FcsHelper.queryFeatureModel(currentTypeData.filePath, sqlWhere, AppManager.getFcsPassword())
        val modelList = arrayListOf<DataManageItemModel>()
        // The title is the data type plus the 1-based position. For example, the third result of
        // type "X" is titled "X3".
        for ((index, any) in datas.withIndex()) {
            val model = any as FeatureModel
            val createTime = model.attributes[currentTypeData.createTimeFieldName]
            // Creation times that are not Long show as an empty string.
            val createTimeString = if (createTime is Long) {
                TimeUtils.millis2String(createTime)
            } else {
                ""
            }
            // A missing Explain attribute gives an empty description.
            val desc = (model.attributes["Explain"] ?: "").toString()
            modelList.add(
                DataManageItemModel(
                    currentTypeData.icon,
                    "${currentTypeData.dataType}${index + 1}",
                    createTimeString,
                    desc,
                    false,
                    true,
                    model,
                    null
                )
            )
        }
        return BaseDataManagerBean(currentTypeData, modelList)
    }

    override fun destroy() {
        // Runs only while mapView is set; after the first call it is null, so repeated calls do
        // nothing.
        mapView?.apply {
            pointVectorLayer?.let {
                layers.remove(it)
            }
            pointVectorLayer = null
            pointStyle = null
            this@DataManageHandyPatEngine.mapView = null
        }
    }

    override fun delete(
        dataManagerDataSourceBean: DataManagerDataSourceBean,
        selectedModels: MutableList<DataManageItemModel>
    ): Boolean {
        pointVectorLayer?.apply {
            val filePath = dataManagerDataSourceBean.filePath
            for (model in selectedModels) {
                val attributes = model.featureModel.attributes
                // Items without a String GEOID are skipped without error.
                val id = attributes["GEOID"] as String? ?: continue
                val where = FcsHelper.getQueryWhere("GEOID", id)
                // The file delete runs only if the feature class opens, while the in-memory delete
                // below runs regardless.
                FcsHelper.getFeatureClass(filePath, AppManager.getFcsPassword())?.let {
                    FcsHelper.deleteFeatureWithKernel(it, where)
                }
                FcsHelper.deleteFeature(dataSource as GeoVectorDataSource, where)
            }
            // One refresh after all deletions redraws the layer once.
            refresh()
            return true
        }
        return false
    }

}
