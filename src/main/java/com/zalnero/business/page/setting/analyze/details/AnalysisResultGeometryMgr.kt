/*
 * Draws analysis result polygons in a second in-memory layer whose colours vary per record.
 * setData clears the layer and adds one feature per record, tagging each with its colour under
 * FIELD_FILL_COLOR. AnalysisResultSymbolization, attached as the layer's symbolization listener,
 * reads that key back to choose a style. The layer is added to the map on construction and removed
 * by onDestroy.
 */
package com.zalnero.business.page.setting.analyze.details

import android.graphics.Color

import com.zalnero.android.core.datasources.VectorDataSource
import com.zalnero.android.core.layers.EditableVectorLayer
import com.zalnero.android.core.styles.Style
import com.zalnero.android.datasource.GeoVectorDataSource
import com.zalnero.android.map.MapView
import com.zalnero.business.bean.Record
import com.zalnero.kernel.GsGeometryType
import com.zalnero.map.MapManager
import com.zalnero.map.tool.FeatureTools
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.StyleTools

import java.util.HashMap

class AnalysisResultGeometryMgr(private val mMapView: MapView) {
        private var graphicsLayer: EditableVectorLayer? = null

        init {
                setDataSource()
        }

        private fun setDataSource() {
                // translucent green fill with a green outline
                val memoryDatasourceStyle: Style = StyleTools.getPolygonStyle(0x4000FF00, Color.GREEN, 2f)
                val memoryDatasource: VectorDataSource = MapTools.createMemoryDataSource(mMapView.options.baseProjection.epsg, GsGeometryType.eGeometryTypePolygon,
                        memoryDatasourceStyle, MapManager.getAnalysisMemoryDataSourceFields(), "memory_analysis_result_polygon")
                graphicsLayer = EditableVectorLayer(memoryDatasource)
                // Per-feature colours come from this listener. Elements it does not handle fall
                // back to the superclass behaviour.
                graphicsLayer?.vectorElementSymbolizationListener = AnalysisResultSymbolization()
                graphicsLayer?.setName("memory_analysis_result_polygon")
                graphicsLayer?.let { mMapView.layers.add(it) }
        }

        fun setData(records: List<Record>) {
                // This replaces the features rather than appending to them. An empty list leaves
                // the layer blank, and records without geometry_2 are skipped.
                FeatureTools.removeAll(graphicsLayer?.dataSource as GeoVectorDataSource)
                for (record in records) {
                        val map = HashMap<String, Any?>()
                        // When rgb comes from Color.rgb its alpha is 0xFF, so these fills are
                        // opaque, unlike the translucent default.
                        map["FIELD_FILL_COLOR"] = record.rgb
                        record.geometry_2?.let { FeatureTools.addFeature(graphicsLayer?.dataSource as GeoVectorDataSource, it, map) }
                }
                graphicsLayer?.refresh()
        }
        fun onDestroy(){
                mMapView.layers.remove(graphicsLayer)
                graphicsLayer = null
        }
}
