/*
 * Shows analysis input polygons on the map in their own in-memory layer. The constructor creates
 * the layer and adds it to the map view, setGeometry appends features, and onDestroy detaches the
 * layer. Nothing here removes features, so every geometry passed in stays drawn until the layer is
 * destroyed.
 */
package com.zalnero.business.page.setting.analyze.details

import android.graphics.Color

import com.zalnero.android.core.datasources.VectorDataSource
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.android.core.layers.EditableVectorLayer
import com.zalnero.android.core.styles.Style
import com.zalnero.android.datasource.GeoVectorDataSource
import com.zalnero.android.map.MapView
import com.zalnero.kernel.GsGeometryType
import com.zalnero.map.MapManager
import com.zalnero.map.tool.FeatureTools
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.StyleTools

class AnalysisGeometryMgr(private val mMapView: MapView) {
        private var graphicsLayer: EditableVectorLayer? = null

        init {
                setDataSource()
        }

        private fun setDataSource() {
                // translucent green fill with a green outline
                val memoryDatasourceStyle: Style = StyleTools.getPolygonStyle(0x4000FF00, Color.GREEN, 2f)
                // The memory source is built in the map's base projection, holds polygons only and
                // uses the analysis field set from MapManager.
                val memoryDatasource: VectorDataSource = MapTools.createMemoryDataSource(mMapView.options.baseProjection.epsg, GsGeometryType.eGeometryTypePolygon,
                        memoryDatasourceStyle, MapManager.getAnalysisMemoryDataSourceFields(), "memory_analysis_polygon")
                graphicsLayer = EditableVectorLayer(memoryDatasource)
                graphicsLayer?.setName("memory_analysis_polygon")
                graphicsLayer?.let { mMapView.layers.add(it) }
        }

        fun setGeometry(geometry: Geometry) {
                // The feature is added with no attributes. After onDestroy the layer is null and
                // this cast throws, so call it only while the layer exists.
                FeatureTools.addFeature(graphicsLayer?.dataSource as GeoVectorDataSource, geometry, null)
                graphicsLayer?.refresh()
        }

        fun onDestroy(){
                // The layer is removed from the map before the reference is dropped, so the map
                // stops drawing it.
                mMapView.layers.remove(graphicsLayer)
                graphicsLayer = null
        }
}
