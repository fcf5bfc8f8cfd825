/*
 * Shows selected UAV track lines on a map layer, and queries and deletes track features stored in
 * a feature-class file. query turns a day range into an inclusive filter on the creation-time
 * field and wraps each matching feature as a list item. update clears the in-memory layer and then
 * adds each selected feature's geometry to it. The layer is created on the first feature that
 * update adds. delete removes features by their TRACKID from both the file and that layer. destroy
 * detaches the layer and drops the map reference.
 */
package com.zalnero.geoartery.page.datamanager

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.blankj.utilcode.util.TimeUtils
import com.zalnero.android.core.datasources.VectorDataSource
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

/**
 * mapView is nullable and reassignable so that destroy can release the map.
 */
class DataManageUavTrackEngine(private var mapView: MapView?) : DataManageEngine {
	
	/**
	 * Stays null until update first receives a non-empty selection; update, clearMapQueryData and
	 * delete all act on it.
	 */
	private var lineVectorLayer: VectorLayer? = null
	/**
	 * Built from the UAV track drawable; destroy nulls it, and setDataSource rebuilds it on
	 * demand.
	 */
	private var lineStyle: LineStyle? = null
	
	init {
		initDefaultStyle()
	}
	
	private fun initDefaultStyle() {
		val lineStyleBitmap: Bitmap = BitmapFactory.decodeResource(
			BaseApplication.getApplication().resources,
			R.drawable.icon_uav_track
		)
		lineStyle = StyleTools.getLineStyleBuilder(lineStyleBitmap, 6f).buildStyle()
	}
	
	override fun update(
		currentTypeData: DataManagerDataSourceBean,
		selectedModels: List<DataManageItemModel>
	) {
		// Clearing first makes each update replace what is shown instead of adding to it; an empty
		// selection just leaves the layer empty.
		clearMapQueryData()
		if (selectedModels.isEmpty()) return
		
		for (itemModel in selectedModels) {
			val featureModel = itemModel.featureModel
			val geometry = featureModel.geometry
			// Only the first call creates the layer; later calls return at once.
			setDataSource()
			FcsHelper.addFeature(
				lineVectorLayer!!.dataSource as GeoVectorDataSource,
				geometry,
				featureModel.attributes
			)
		}
	}
	
	override fun clearMapQueryData() {
		// Before any update there is no layer, so there is nothing to clear.
		if (lineVectorLayer != null) {
			FcsHelper.removeAll(lineVectorLayer!!.dataSource as GeoVectorDataSource)
			lineVectorLayer!!.refresh()
		}
	}
	
	override fun query(
		currentTypeData: DataManagerDataSourceBean,
		startTime: String,
		endTime: String
	): BaseDataManagerBean {
		// Both bounds are whole days: giving the same date twice covers it from 00:00:00 through
		// 23:59:59, as epoch milliseconds.
		val startTimeLong = TimeUtils.string2Millis("$startTime 00:00:00")
		val endTimeLong = TimeUtils.string2Millis("$endTime 23:59:59")
		// Inclusive at both ends; the millisecond values are compared as quoted strings.
		val sql = "${currentTypeData.createTimeFieldName}  >= '$startTimeLong' AND ${currentTypeData.createTimeFieldName}  <= '$endTimeLong'"
		val list = FcsHelper.queryFeatureModel(
			currentTypeData.filePath, sql, AppManager.getFcsPassword()
		)
		val list2: MutableList<DataManageItemModel> = ArrayList()
		for ((index, model) in list.withIndex()) {
			// A missing or non-Long time value leaves the displayed time empty.
			val createTime = model.attributes[currentTypeData.createTimeFieldName] as? Long
			val createTimeStr = if (createTime != null) {
				TimeUtils.millis2String(createTime)
			} else ""
			
			// A feature without REMARK gets an empty name.
			val name = model.attributes["REMARK"] ?: ""
			
			// The title is the data type followed by a 1-based position, so index 0 gets suffix 1.
			val itemModel = DataManageItemModel(
				currentTypeData.icon,
				"${currentTypeData.dataType}${index + 1}",
				createTimeStr,
				name.toString(),
				false,
				true,
				model,
				null
			)
			list2.add(itemModel)
		}
		return BaseDataManagerBean(currentTypeData, list2)
	}
	
	override fun delete(
		dataManagerDataSourceBean: DataManagerDataSourceBean,
		selectedModels: List<DataManageItemModel>
	): Boolean {
		// With no layer nothing has been shown yet, so the method returns false without touching
		// the file.
		val vectorLayer = lineVectorLayer ?: return false
		var isDeleteSuccess = false
		val fcsFilePath = dataManagerDataSourceBean.filePath
		for (dataModel in selectedModels) {
			val selfAttributeValue =
				dataModel.featureModel.attributes["TRACKID"] as String? ?: continue
			val sql = FcsHelper.getQueryWhere("TRACKID", selfAttributeValue)
			//删除源数据
			val featureClass = FcsHelper.getFeatureClass(fcsFilePath, AppManager.getFcsPassword())
				?: return isDeleteSuccess
			// Only the last kernel delete decides the returned value.
			isDeleteSuccess = FcsHelper.deleteFeatureWithKernel(featureClass, sql)
			//删除内存数据
			FcsHelper.deleteFeature(
				vectorLayer.dataSource as GeoVectorDataSource, sql
			)
		}
		// One redraw after all deletions.
		lineVectorLayer?.refresh()
		return isDeleteSuccess
	}
	
	/**
	 * 设置数据源
	 */
	private fun setDataSource() {
		if (lineVectorLayer != null) {
			return
		}
		// Without a map view no layer is created.
		val currentMapView = mapView ?: return
		// Needed after destroy, which clears the style.
		if (lineStyle == null) {
			initDefaultStyle()
		}
		val _lineStyle = lineStyle ?: return
		//创建一个新的图层加载数据
		val lineDataSource = MapTools.createMemoryDataSource(
			GeoArteryConfig.EPSG,
			GsGeometryType.eGeometryTypePolyline,
			_lineStyle,
			MapManager.getTrackDataSourceFields(),
			"memory_data_uav_track"
		)
		lineDataSource.setSimplifier(2)
		lineVectorLayer = VectorLayer(lineDataSource as VectorDataSource)
		lineVectorLayer!!.name = "memory_data_uav_track"
		// The same name is given to the data source and the layer.
		currentMapView.layers.add(lineVectorLayer)
	}
	
	/**
	 * After this, setDataSource returns early because mapView is null.
	 */
	override fun destroy() {
		if (lineVectorLayer != null) {
			mapView?.layers?.remove(lineVectorLayer)
		}
		lineVectorLayer = null
		lineStyle = null
		mapView = null
	}
}
