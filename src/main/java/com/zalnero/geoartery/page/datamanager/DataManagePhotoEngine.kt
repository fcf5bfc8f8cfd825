/*
 * Shows the current user's photo records as markers on a map and supplies the list rows for a
 * data-manager screen. query reads MEDIA_BEAN rows for a day range into item models, and update
 * empties an in-memory vector layer and refills it from those models. Clicking a marker selects it
 * and opens a preview dialog. The layer is created lazily on the first update that has items, and
 * update, delete and updateSelected all share it. destroy removes the layer and drops the map, so
 * later query calls return empty results and delete returns false.
 */
package com.zalnero.geoartery.page.datamanager

import android.graphics.BitmapFactory

import androidx.fragment.app.FragmentManager

import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.geometry.PointGeometry
import com.zalnero.android.core.layers.VectorElementEventListener
import com.zalnero.android.core.layers.VectorLayer
import com.zalnero.android.core.styles.BillboardOrientation
import com.zalnero.android.core.styles.MarkerStyle
import com.zalnero.android.core.ui.VectorElementClickInfo
import com.zalnero.android.core.vectorelements.Marker
import com.zalnero.android.datasource.GeoVectorDataSource
import com.zalnero.android.map.MapView
import com.zalnero.base.BaseApplication
import com.zalnero.base.manager.GreenDaoManager
import com.zalnero.business.bean.BaseDataManagerBean
import com.zalnero.business.bean.DataManageItemModel
import com.zalnero.business.bean.DataManagerDataSourceBean
import com.zalnero.business.page.datamanager.DataManageEngine
import com.zalnero.geoartery.R
import com.zalnero.geoartery.greendao.MainDbDao
import com.zalnero.geoartery.greendao.dao.MediaBeanDao
import com.zalnero.geoartery.greendao.db.MediaBean
import com.zalnero.geoartery.helper.FcsHelper
import com.zalnero.geoartery.manager.MediaDataManager
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.kernel.GsGeometryType
import com.zalnero.map.MapManager
import com.zalnero.map.bean.FeatureModel
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.MediaMarkerSymbolization
import com.zalnero.map.tool.StyleTools
import com.zalnero.map.tool.VectorElementTools
import com.zalnero.media.photo.MediaPreviewDialog
import com.zalnero.media.photo.MediaPreviewListener

import java.util.HashMap

/**
 * 照片
 */
class DataManagePhotoEngine(
    private var mapView: MapView?,
    private val mFragmentManager: FragmentManager
) : DataManageEngine {

    /**
     * Null until setDataSource creates it during update, and null again after destroy.
     */
    private var markerVectorLayer: VectorLayer? = null
    /**
     * Built in init; update rebuilds it if it is null.
     */
    private var markerStyle: MarkerStyle? = null
    /**
     * Id of the one feature whose SELECTED flag is 1; 0 means no marker is selected.
     */
    private var currentSelectedFeatureId: Long = 0

    init {
        initDefaultStyle()
    }

    /**
     * Expects the models built by query, and reads Lon, Lat, Fwj, Id and Fjlx back from each
     * model's data map. Every call removes all existing markers first, so the layer ends up
     * holding only the given list. A null or empty list leaves the layer empty.
     */
    override fun update(currentTypeData: DataManagerDataSourceBean, dataManageItemModels: List<DataManageItemModel>?) {
        clearMapQueryData()
        dataManageItemModels?.apply {
            forEach {
                // Called for every item, but it creates the layer only on the first call while the
                // map exists.
                setDataSource()
                val data = it.data as MutableMap<*, *>
                if (markerStyle == null) {
                    initDefaultStyle()
                }
                // The Marker only carries a point geometry into addFeature; the marker object
                // itself is never added to the layer.
                val marker = Marker(
                    MapPos(data[MediaBeanDao.Properties.Lon.columnName].toString().toDouble(), data[MediaBeanDao.Properties.Lat.columnName].toString().toDouble()),
                    markerStyle
                )
                // The stored angle is inverted, so Fwj 90 gives rotation 270 and Fwj 0 gives 360.
                // The same value is kept as DIRECTION_ANGLE.
                marker.rotation = 360f -data[MediaBeanDao.Properties.Fwj.columnName].toString().toFloat()
                val userData = HashMap<String, Any>().apply {
                    put("MEDIA_ID", data[MediaBeanDao.Properties.Id.columnName].toString())
                    put("FEATURE_ID", "")
                    put("TYPE", data[MediaBeanDao.Properties.Fjlx.columnName].toString().toInt())
                    // Each redrawn marker starts with its SELECTED flag cleared.
                    put("SELECTED", 0)
                    put("DIRECTION_ANGLE", 360f - data[MediaBeanDao.Properties.Fwj.columnName].toString().toFloat())
                }
                // When the layer could not be created because the map is gone, no feature is
                // added.
                markerVectorLayer?.also { layer ->
                    FcsHelper.addFeature(layer.dataSource as GeoVectorDataSource, marker.geometry, userData)
                }
            }
        }
        // A single refresh runs after all features are added, not one per item.
        markerVectorLayer?.refresh()
    }

    /**
     * Keeps the layer on the map and only empties its data source. It does nothing before the
     * layer exists or after destroy.
     */
    override fun clearMapQueryData() {
        mapView?.also {
            markerVectorLayer?.also { vl ->
                FcsHelper.removeAll(vl.dataSource as GeoVectorDataSource)
                markerVectorLayer?.refresh()
            }
        }
    }

    /**
     * The time suffixes stretch the range over both whole days, so a start date D becomes "D
     * 00:00:00". The between test compares the CreateTime column against these values.
     */
    override fun query(
        currentTypeData: DataManagerDataSourceBean,
        startTime: String,
        endTime: String
    ): BaseDataManagerBean {
        val startTimeStr = "$startTime 00:00:00"
        val endTimeStr = "$endTime 23:59:59"
        // The user id and both times are quoted straight into the SQL text.
        val where =
            MediaBeanDao.Properties.UserId.columnName + " = " + "'${UserManager.getUserId()}'" + " and " +
                    MediaBeanDao.Properties.CreateTime.columnName + " between " + "'$startTimeStr'" + " and " + "'$endTimeStr'"
        val data = GreenDaoManager
            .getSpecifyData(
                MainDbDao.daoSession,
                "MEDIA_BEAN",
                arrayOf(
                    MediaBeanDao.Properties.GeoId.columnName,
                    MediaBeanDao.Properties.Id.columnName,
                    MediaBeanDao.Properties.Lon.columnName,
                    MediaBeanDao.Properties.Lat.columnName,
                    MediaBeanDao.Properties.Fwj.columnName,
                    MediaBeanDao.Properties.Fjlx.columnName,
                    MediaBeanDao.Properties.FileName.columnName,
                    MediaBeanDao.Properties.CreateTime.columnName
                ),
                where
            )

        // The database is read before this check, but with no map the result is an empty list.
        if (mapView == null) {
            return BaseDataManagerBean(currentTypeData, mutableListOf())
        }

        val models = data.map {
            val iconRes = currentTypeData.icon
            val fileName = it[MediaBeanDao.Properties.FileName.columnName]
            val createTime = it[MediaBeanDao.Properties.CreateTime.columnName]
            // Set to true when the row has no GeoId, either null or empty.
            val isValid = it[MediaBeanDao.Properties.GeoId.columnName].isNullOrEmpty()
            // Projects the stored WGS84 lon/lat into the map's base projection for the geometry
            // kept in the FeatureModel.
            val proj = mapView!!.fromWgs84(
                MapPos(
                    it[MediaBeanDao.Properties.Lon.columnName].toString().toDouble(),
                    it[MediaBeanDao.Properties.Lat.columnName].toString().toDouble()
                )
            )
            val geom = PointGeometry(proj)
            val feast = FeatureModel(geom, HashMap<String, Any>())
            // Keeps the raw column values that update and delete read back later.
            val datas = mutableMapOf<String, Any?>().apply {
                put(
                    MediaBeanDao.Properties.Id.columnName,
                    it[MediaBeanDao.Properties.Id.columnName]
                )
                put(
                    MediaBeanDao.Properties.Fjlx.columnName,
                    it[MediaBeanDao.Properties.Fjlx.columnName]
                )
                put(
                    MediaBeanDao.Properties.Lon.columnName,
                    it[MediaBeanDao.Properties.Lon.columnName]
                )
                put(
                    MediaBeanDao.Properties.Lat.columnName,
                    it[MediaBeanDao.Properties.Lat.columnName]
                )
                put(
                    MediaBeanDao.Properties.Fwj.columnName,
                    it[MediaBeanDao.Properties.Fwj.columnName]
                )
            }
            DataManageItemModel(
                iconRes,
                fileName,
                createTime,
                "",
                false,
                isValid,
                feast,
                datas
            )
        }.toMutableList()
        return BaseDataManagerBean(
            currentTypeData,
            models
        )
    }

    /**
     * The body is skipped once mapView is null, so a second call does nothing.
     */
    override fun destroy() {
        mapView?.apply {
            markerVectorLayer?.also {
                layers.remove(it)
            }
            markerVectorLayer = null
            markerStyle = null
            mapView = null
        }
    }

    /**
     * Returns false only after destroy; otherwise it returns true, even when none of the selected
     * models match a row.
     */
    override fun delete(
        dataManagerDataSourceBean: DataManagerDataSourceBean,
        selectedModels: MutableList<DataManageItemModel>
    ): Boolean {
        mapView ?: let {
            return false
        }

        val delList = mutableListOf<MediaBean>()
        selectedModels.forEach {
            // The row is found by the Id that query() keeps in the item's column map.
            val db = MainDbDao.syncQueryMedia(MediaBeanDao.Properties.Id.eq((it.data as Map<*, *>)[MediaBeanDao.Properties.Id.columnName])).firstOrNull()
            // Models whose Id no longer matches a database row are skipped.
            if (db != null) {
                // Removes the marker whose MEDIA_ID equals the row id. It requires that update has
                // already created the layer.
                FcsHelper.deleteFeature(
                    markerVectorLayer!!.dataSource as GeoVectorDataSource,
                    FcsHelper.getQueryWhere("MEDIA_ID", db.id.toString())
                )
                delList.add(db)
            }
            MainDbDao.syncDeleteMediaList(delList)
        }
        return true
    }

    /**
     * Decodes the normal photo icon at size 30 and moves the anchor by -0.9 on Y. Ground
     * orientation makes the icon lie flat on the map instead of facing the camera.
     */
    private fun initDefaultStyle() {
        markerStyle = StyleTools.getMarkerStyleBuilder(
            BitmapFactory.decodeResource(
                BaseApplication.getApplication().resources,
                R.drawable.icon_map_marker_photo_normal
            ), 30f
        ).apply {
            anchorPointY = -0.9f
            orientationMode = BillboardOrientation.BILLBOARD_ORIENTATION_GROUND
        }.buildStyle()
    }

    /**
     * Creates at most one layer, because it needs both a null layer and a live map. The data
     * source uses the map's base projection EPSG and the media marker fields from MapManager, and
     * it needs markerStyle to be set.
     */
    private fun setDataSource() {
        if (markerVectorLayer == null && mapView != null) {
            val memoryDataSource = MapTools.createMemoryDataSource(
                mapView!!.options.baseProjection.epsg,
                GsGeometryType.eGeometryTypePoint,
                markerStyle!!,
                MapManager.getMediaMarkerMemoryDataSourceFields(),
                "memory_data_photo"
            )
            memoryDataSource.simplifier = 2

            markerVectorLayer = VectorLayer(memoryDataSource)
            markerVectorLayer!!.vectorElementEventListener = vectorElementEventListener
            markerVectorLayer!!.vectorElementSymbolizationListener =
                MediaMarkerSymbolization()
            markerVectorLayer!!.name = "memory_data_photo"

            // The layer is added to the map once, here; destroy removes it.
            mapView!!.layers.add(markerVectorLayer)
        }
    }

    /**
     * A null id only clears the current selection, and passing the id that is already selected
     * returns at once. For example, with 5 selected, calling with 8 sets feature 5 to SELECTED 0
     * and feature 8 to 1, and stores 8. Calling with null then clears 8 and stores 0.
     */
    fun updateSelected(selectedFeatureId: Long?) {
        if (selectedFeatureId != null && selectedFeatureId == currentSelectedFeatureId) {
            return
        }

        // Nothing can be flagged before update has created the layer.
        if (markerVectorLayer == null) {
            return
        }

        // A value of 0 means no marker is selected.
        if (currentSelectedFeatureId != 0L) {
            val userData = HashMap<String, Any>().apply {
                put("SELECTED", 0)
            }
            FcsHelper.updateFeature(
                markerVectorLayer?.dataSource as GeoVectorDataSource,
                currentSelectedFeatureId, null, userData
            )
            currentSelectedFeatureId = 0L
        }

        selectedFeatureId?.let { featureId ->
            val userData = HashMap<String, Any>().apply {
                put("SELECTED", 1)
            }
            FcsHelper.updateFeature(
                markerVectorLayer?.dataSource as GeoVectorDataSource,
                featureId, null, userData
            )
            currentSelectedFeatureId = featureId
        }

        // An empty where string fetches every element, and each one is re-symbolized so that the
        // changed SELECTED flags are drawn.
        VectorElementTools.queryVectorElement(
            markerVectorLayer?.dataSource as GeoVectorDataSource, ""
        )?.let {
            if (it.size() > 0) {
                for (i in 0 until it.size()) {
                    it[i.toInt()].reSymbolization(true)
                }
            }
        }
        markerVectorLayer?.refresh()
    }

    /**
     * Reads MEDIA_ID from the clicked element and looks up that photo row.
     */
    private val vectorElementEventListener = object : VectorElementEventListener() {
        override fun onVectorElementClicked(clickInfo: VectorElementClickInfo): Boolean {
            val vectorElement = clickInfo.vectorElement
            val mediaId = vectorElement.getMetaDataElement("MEDIA_ID").string
            val list = MainDbDao.syncQueryMedia(MediaBeanDao.Properties.Id.eq(mediaId))
            // Returning false leaves the click unconsumed when the row has been deleted.
            if (list.isEmpty()) {
                return false
            }

            // The clicked element's id becomes the selection before the dialog opens.
            updateSelected(vectorElement?.id)
            val mediaDatas = MediaDataManager.getMediaBeanToMediaPreviewBeanData(list)
            // The click is still consumed when no preview data can be built.
            if (mediaDatas.size == 0) {
                return true
            }
            // The dialog opens on the first item's file name; the lookup is by Id, so the list
            // normally holds a single row.
            val testDialog = MediaPreviewDialog(mediaDatas, mediaDatas[0].mediaFileName)
            testDialog.setMediaPreviewListener(object : MediaPreviewListener {})
            testDialog.show(mFragmentManager, "MediaPreviewDialog")
            return true
        }
    }
}
