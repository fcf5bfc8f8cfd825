/*
 * Draws one mission route as a styled polyline on its own vector layer, which the constructor adds
 * to the map. updatePoints converts WGS84 latitude/longitude points into the map projection and
 * swaps the current line for a new one. updateGeometry does the same swap with a geometry that is
 * already built. clear removes the current line from the layer's data source. Call onDestroy last,
 * since it nulls the map view and layer that the other methods use.
 */
package com.zalnero.map.manager

import android.graphics.BitmapFactory
import android.graphics.Color

import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.core.MapPosVector
import com.zalnero.android.core.geometry.LineGeometry
import com.zalnero.android.core.layers.VectorLayer
import com.zalnero.android.core.styles.LineStyle
import com.zalnero.android.core.vectorelements.Line
import com.zalnero.android.datasource.GeoVectorDataSource
import com.zalnero.android.map.MapView
import com.zalnero.base.BaseApplication
import com.zalnero.kernel.GsGeometryType
import com.zalnero.map.R
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.StyleTools

/**
 * @Description: 无人机航线
 */
class UavMissionMgr(mapView: MapView?) {

    private var mapView: MapView? = null
    private var graphicsLayer: VectorLayer? = null
    private var missionLine: Line? = null
    private var lineStyle: LineStyle? = null

    init {
        this.mapView = mapView
        setDataSource()
    }

    private fun setDataSource() {
        // The same green point style is passed for all three node style arguments, so every vertex
        // looks alike.
        val pointStyle = StyleTools.getPointStyle(Color.GREEN, 10f)

        val iconBitmap = BitmapFactory.decodeResource(
            BaseApplication.application.resources,
            R.drawable.icon_mission_uav
        )
        val lineStyleBuilder = StyleTools.getLineStyleBuilder(iconBitmap, 10f)
        lineStyleBuilder.nodeStyle = StyleTools.getLineNodeStyle(pointStyle, pointStyle, pointStyle)
        lineStyle = lineStyleBuilder.buildStyle()

        // The data source uses the map's base projection EPSG, so any coordinates added later must
        // already be in map projection, which is why updatePoints converts from WGS84.
        val dataSource =
            MapTools.createMemoryDataSource(mapView!!.options.baseProjection.epsg, GsGeometryType.eGeometryTypePolyline, lineStyle!!,
                null, "memory_uav_mission")
        graphicsLayer = VectorLayer(dataSource)
        graphicsLayer!!.name = "memory_uav_mission"
        mapView!!.layers.add(graphicsLayer)
    }

    fun updatePoints(dataList: List<UavMissionPointModel>?) {
        // Clearing first keeps at most one route on the layer, and a null or empty list leaves it
        // empty.
        clear()
        dataList?.let {
            if (dataList.isNotEmpty()) {
                val graphicDataSource = graphicsLayer!!.getDataSource() as GeoVectorDataSource
                val coordinates = MapPosVector()
                for (i in dataList.indices) {
                    val point = dataList[i]
                    // MapPos takes longitude then latitude, so a point with latitude 30 and
                    // longitude 120 becomes MapPos(120, 30) before fromWgs84 projects it.
                    coordinates.add(
                        mapView!!.fromWgs84(
                            MapPos(
                                point.longitude, point.latitude
                            )
                        )
                    )
                }

                val geometry = LineGeometry(coordinates)
                missionLine = Line(geometry, lineStyle)
                graphicDataSource.add(missionLine)
            }
        }



    }

    fun updateGeometry(geometry: LineGeometry?) {
        // Returns without clearing when there is no layer, while updatePoints does not check for
        // this.
        if (graphicsLayer == null) {
            return
        }
        clear()
        geometry?.let {
            // An empty geometry leaves no line after the clear above.
            if (geometry.poses.size() > 0) {
                val graphicDataSource = graphicsLayer!!.getDataSource() as GeoVectorDataSource
                missionLine = Line(it, lineStyle)
                graphicDataSource.add(missionLine)
            }
        }
    }

    /**
     * 清除航线
     */
    fun clear() {
        // missionLine is not reset here, so a later clear removes the same line again.
        if (missionLine != null && graphicsLayer != null) {
            val graphicDataSource = graphicsLayer!!.getDataSource() as GeoVectorDataSource
            graphicDataSource.remove(missionLine)
        }
    }

    fun onDestroy() {
        lineStyle = null
        missionLine = null

        // The element listener is detached before the layer is taken off the map.
        graphicsLayer?.let {
            it.vectorElementEventListener = null
            mapView!!.layers.remove(graphicsLayer)
            graphicsLayer = null
        }
        mapView = null
    }

    class UavMissionPointModel(
        var latitude: Double,
        var longitude: Double,
    )
}
