/*
 * Holds map-page state and actions: menu lists the page observes, zooming the map to a tile
 * layer's extent or to two corner points, writing track lines and handy-pat features into feature
 * class files through FeatureTools, filtering vector layers by configured element types, and
 * turning vector simplification off and back on. closeVectorSimplifier and revertVectorSimplifier
 * share vectorSimplifierMap. The first records each layer's simplifier before zeroing it, and the
 * second restores it and forgets it, so they work as a pair. A track is written only when its
 * point count is a multiple of six. A feature with the same TRACKID is updated rather than
 * duplicated.
 */
package com.zalnero.business.page.map

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.TimeUtils
import com.zalnero.android.core.components.Layers
import com.zalnero.android.core.core.MapBounds
import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.core.MapPosVector
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.android.core.geometry.LineGeometry
import com.zalnero.android.core.layers.Layer
import com.zalnero.android.core.layers.VectorLayer
import com.zalnero.android.core.vectorelements.Line
import com.zalnero.android.datasource.GeoVectorDataSource
import com.zalnero.android.map.MapView
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.util.GLogUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.kernel.GsFeature
import com.zalnero.map.MapApplication
import com.zalnero.map.MapManager
import com.zalnero.map.bean.FieldModel
import com.zalnero.map.bean.MapMenuModel
import com.zalnero.map.tool.DouglasUtil
import com.zalnero.map.tool.FeatureTools
import com.zalnero.map.tool.MapTools
import java.io.File

open class BaseMapViewModel : BaseViewModel() {
    /**
     * Replaced whole through value in updateMapMenu. LiveData requires that setter on the main
     * thread, and observers receive the new list.
     */
    val mapMenuModels = MutableLiveData<List<MapMenuModel>>()
    val geometryEditMenuModels = MutableLiveData<List<MapMenuModel>>()

    /**动态更新地图菜单*/
    fun updateMapMenu(customModels: List<MapMenuModel>) {
        mapMenuModels.value = customModels
    }

    /**动态更新编辑状态菜单*/
    fun updateGeometryEditMenu(customModels: List<MapMenuModel>) {
        geometryEditMenuModels.value = customModels
    }

    /*** 记录关闭矢量图层简化值数据*/
    private val vectorSimplifierMap: MutableMap<String, Int> = mutableMapOf()

    /**全图*/
    fun fullFigure(mapView: MapView, tileDir: String?, minPos: MapPos?, maxPos: MapPos?) {
        // Fails only when all three inputs are null. With tileDir set but no usable tile layer,
        // the corner fallback can still toast if a corner is missing.
        if (tileDir == null && minPos == null && maxPos == null) {
            ToastUtils.showToast("显示全图参数异常")
            return
        }
        if (tileDir != null) {
            // Lists only the top level of tileDir, since the recursive flag is false, and keeps
            // only paths ending in .tile.
            val tileFiles = FileUtils.listFilesInDirWithFilter(tileDir, { file ->
                // 筛选.tile
                file?.absolutePath?.endsWith(".tile") ?: false
            }, false)
            if (tileFiles.isNotEmpty()) {
                // Uses the first match. The layer name is the file name up to its first dot, so
                // city.v2.tile looks up layer city.
                val tileFile = tileFiles[0]
                val tileLayer = MapTools.getTileLayer(mapView, tileFile.name.split(".")[0])
                if (tileLayer != null) {
                    // Fits the view to the whole extent of the layer's data source.
                    MapTools.moveToFitBounds(mapView, tileLayer.dataSource.dataExtent)
                } else {
                    // No layer with that name is on the map, so the corner bounds are used
                    // instead.
                    fullFigure(mapView, minPos, maxPos)
                }
            } else {
                fullFigure(mapView, minPos, maxPos)
            }
        } else {
            fullFigure(mapView, minPos, maxPos)
        }
    }

    /**根据最小坐标点和最大坐标点 显示全图*/
    private fun fullFigure(mapView: MapView, minPos: MapPos?, maxPos: MapPos?) {
        // Rejects when either corner is null.
        if (minPos == null || maxPos == null) {
            ToastUtils.showToast("参数异常")
            return
        }
        MapTools.moveToFitBounds(mapView, MapBounds(minPos, maxPos))
    }

    /**保存轨迹到fcs*/
    fun saveTracKToFcs(
        locusId: String,
        line: Line,
        startTime: String,
        endTime: String,
        trackFcsPath: String,
        password: String? = null,
    ) {
        // Any exception in opening, querying or writing is caught and printed, so callers get no
        // failure signal.
        try {
            // Returns before any work when the path is empty or names no existing file.
            if (trackFcsPath.isNullOrEmpty() || !File(trackFcsPath).exists()) {
                GLogUtils.tag("ZALNERO_TEST", Log.DEBUG, "轨迹fcs路径异常")
                return
            }
            val mapPosVector = MapPosVector()
            var linePosesCount = line.poses.size()

            val tempPositions = mutableListOf<MapPos>()
            for (index in 1 until linePosesCount) {
                tempPositions.add(line.poses[index.toInt()])
            }

            //抽稀坐标
            val simplificationPosList = DouglasUtil.douglas(
                tempPositions,
                9e-05
            )
            for (pos in simplificationPosList) {
                mapPosVector.add(pos)
            }

            LineGeometry(mapPosVector)

            // 记录轨迹，每6个点记录一次
            if (linePosesCount.toInt() % 6 == 0) {
                // The count includes the first point. A 12-point line is written, and a 13-point
                // line is not.
                GLogUtils.tag("ZALNERO_TEST", Log.DEBUG, "轨迹", locusId)
                // Returns silently when the feature class cannot be opened.
                val featureClass =
                    FeatureTools.getFeatureClass(trackFcsPath, password) ?: return
                // The existing track is found by TRACKID equal to locusId.
                val getQueryWhere =
                    FeatureTools.getQueryWhere("TRACKID", locusId)
                val featureList: List<GsFeature> =
                    FeatureTools.queryFeature(
                        featureClass,
                        getQueryWhere
                    )
                val property = HashMap<String, Any>()
                property["USERID"] =
                    GeoArteryConfig.projectConfigInterface.getUniqueUserId()
                property["TRACKID"] = locusId
                // Both times are parsed from strings into milliseconds with TimeUtils' default
                // pattern.
                property["ETIME"] =
                    TimeUtils.string2Millis(endTime)
                property["STIME"] =
                    TimeUtils.string2Millis(startTime)
                // COUNT is the raw point count of the line.
                property["COUNT"] = linePosesCount.toInt()
                // X and Y store the center of the line geometry, which is also the geometry
                // written.
                property["X"] =
                    line.geometry.centerPos.x
                property["Y"] =
                    line.geometry.centerPos.y
                // If several features share the TRACKID, only the first returned one is updated.
                if (featureList.size > 0) {// 更新
                    FeatureTools.updateFeatureWithKernel(
                        featureClass,
                        featureList[0].OID(),
                        line.geometry,
                        property
                    )
                } else {// 添加
                    // STATE is put in the properties only when a feature is added, so updates
                    // never pass it.
                    property["STATE"] = 0
                    FeatureTools.addFeatureWithKernel(
                        featureClass,
                        line.geometry, property
                    )
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**设置矢量图层初始化的符号化*/
    fun initVectorLayerSymbol(mapView: MapView) {
        // For each configured layer, builds an OR filter on its field over every element type
        // marked shown.
        for (logicProjectElementShowData in GeoArteryConfig.projectConfigInterface.projectElementShowData) {
            val vectorLayer =
                MapTools.getVectorLayer(mapView, logicProjectElementShowData.layerName)
            val filedList: MutableList<FieldModel> = java.util.ArrayList()
            for (mElementShowModel in logicProjectElementShowData.elementShowModels) {
                if (mElementShowModel.show) {
                    filedList.add(FieldModel(logicProjectElementShowData.field, mElementShowModel.type))
                }
            }
            // Layers missing from the map are skipped, after their field list has already been
            // built.
            if (vectorLayer == null) {
                continue
            }
            // With no type shown, the filter matches type 其它 instead of being left empty.
            if (filedList.isEmpty()) {// 防止为空
                filedList.add(FieldModel(logicProjectElementShowData.field, "其它"))
            }
            // The cast expects each configured layer found on the map to use GeoVectorDataSource.
            // Any other source throws, and the loop stops.
            val vectorDataSource = (vectorLayer.dataSource as GeoVectorDataSource)
            vectorDataSource.setSQLfilter(FeatureTools.getSqlWithOr(filedList))
            vectorLayer.refresh()
        }
    }

    /*** 还原矢量内容简化*/
    fun revertVectorSimplifier(mapView: MapView) {
        GLogUtils.tag("ZALNERO_TEST", Log.DEBUG, "revertVectorSimplifier")
        val layers: Layers = mapView.layers
        val count: Int = layers.count()
        // Walks the layers by index and touches only vector layers backed by GeoVectorDataSource.
        if (count > 0) {
            for (i in 0 until count) {
                val layer: Layer = layers.get(i)
                if (layer is VectorLayer && layer.dataSource is GeoVectorDataSource) {
                    val vectorLayer: VectorLayer = layer
                    // Layers with no recorded value keep their current simplifier, and a
                    // recorded value is removed from the map once it is restored.
                    val id: Int? = vectorSimplifierMap.remove(vectorLayer.name)
                    id?.let {
                        (vectorLayer.dataSource as GeoVectorDataSource).simplifier = it
                    }
                }
            }
        }
    }

    /*** 关闭矢量内容简化*/
    fun closeVectorSimplifier(mapView: MapView) {
        GLogUtils.tag("ZALNERO_TEST", Log.DEBUG, "closeVectorSimplifier")
        val layers: Layers = mapView.layers
        val count: Int = layers.count()
        if (count > 0) {
            for (i in 0 until count) {
                val layer: Layer = layers.get(i)
                if (layer is VectorLayer && layer.dataSource is GeoVectorDataSource) {
                    val vectorLayer: VectorLayer = layer
                    // getOrPut keeps the first recorded value, so a second close does not
                    // overwrite it with 0. For example, simplifier 3 is stored and set to 0, and
                    // another close still leaves 3 to restore.
                    vectorSimplifierMap.getOrPut(vectorLayer.name) {
                        (vectorLayer.dataSource as GeoVectorDataSource).simplifier }
                    (vectorLayer.dataSource as GeoVectorDataSource).simplifier = 0
                }
            }
        }
    }

    /**保存随手拍到fcs
     * @param geometry gs5几何对象*/
    fun newCreateHandyPatFeature(
        geometry: Geometry,
        geoId: String,
        fcsPath: String?,
    ) {
        // Returns without writing if the path is empty, names no existing file, or MapApplication
        // has no map view.
        if (fcsPath.isNullOrEmpty() || !File(fcsPath).exists() || MapApplication.mapView == null) {
            return
        }
        val property = HashMap<String, Any>()
        // 按辅助配置中随手拍图层的字段填充属性
        for (item in GeoArteryConfig.getAssistConfig().config) {
            // Only config entries for the 随手拍 layer add properties, and field names other than the
            // three below are ignored.
            if (item.layerName == "随手拍") {
                for (item2 in item.assistFields) {
                    // ShootTime gets the current epoch milliseconds, GEOID gets geoId, and Explain
                    // gets empty text. Later matching entries overwrite the same keys.
                    when (item2.fieldName) {
                        "ShootTime" -> property["ShootTime"] =
                            System.currentTimeMillis()

                        "GEOID" -> property["GEOID"] =
                            geoId

                        "Explain" -> property["Explain"] =
                            ""
                    }
                }
            }
        }
        // Opened with MapManager's handy-pat password. If it cannot be opened, the method ends
        // silently.
        val featureClass =
            FeatureTools.getFeatureClass(fcsPath, MapManager.handyPatFcsPassword)
                ?: return
        // Always adds a new feature, with no lookup by GEOID first, so repeated calls create
        // repeated features.
        FeatureTools.addFeatureWithKernel(
            featureClass,
            geometry, property
        )
    }
}
