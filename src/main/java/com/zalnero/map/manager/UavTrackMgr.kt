/*
 * Records a live UAV track by turning each incoming WGS84 fix into map projection and appending it
 * to a polyline on an editable layer that the constructor adds to the map. addTrackOnMap takes the
 * fixes, and initLine starts a new segment whenever mapPosVector is null. A new segment gets a
 * fresh id, a start time and a new Line added to the data source. A gap longer than DTIME since
 * the last accepted fix also starts a segment, and a fix within 1 of the last point is dropped.
 * After each accepted fix other than the first, the line is refreshed and the listener is
 * notified.
 */
package com.zalnero.map.manager

import android.graphics.BitmapFactory
import android.util.Log

import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.core.MapPosVector
import com.zalnero.android.core.geometry.LineGeometry
import com.zalnero.android.core.layers.EditableVectorLayer
import com.zalnero.android.core.layers.VectorLayer
import com.zalnero.android.core.styles.LineStyle
import com.zalnero.android.core.vectorelements.Line
import com.zalnero.android.core.vectorelements.VectorElement
import com.zalnero.android.datasource.GeoVectorDataSource
import com.zalnero.android.framework.utils.GeometryEngine
import com.zalnero.android.map.MapView
import com.zalnero.base.BaseApplication
import com.zalnero.base.util.GLogUtils
import com.zalnero.kernel.GsGeometryType
import com.zalnero.kernel.GsSpatialReference
import com.zalnero.map.R
import com.zalnero.map.listener.MapTrackChangeListener
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.StyleTools

import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

/**
 * 类描述：无人机轨迹
 *
 */
class UavTrackMgr(mapView: MapView) {

    companion object {
        /**
         * Milliseconds: 10000 means a 10 second gap ends the current segment.
         */
        private const val DTIME = 10000.toLong()
    }

    private var gpsTrackingVectorLayer: VectorLayer? = null//用于绘制轨迹点和轨迹线
    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    private var lineStyle: LineStyle? = null
    //轨迹点阵
    var mapPosVector: MapPosVector? = null
        private set
    /**
     * Built from the map's base EPSG and used for the geodesic distance between fixes.
     */
    var spatialReference: GsSpatialReference? = null//参照系

    //记录上一个得到点的时间
    private var lastPointTime: Long = 0
    //新增的一个点
    var lastPoint: MapPos? = null
        private set
    //轨迹线
    var line: Line? = null
        private set
    //轨迹ID
    var locusId: String? = null
        private set
    //开始时间和结束时间
    var startTime: String? = null
        private set
    var endTime: String? = null
        private set

    //轨迹线变化时侦听
    private var trackChangeListener: MapTrackChangeListener? = null

    private var mapView: MapView? = mapView

    init {
        spatialReference = GsSpatialReference(mapView.options.baseProjection.epsg)
        val iconBitmap = BitmapFactory.decodeResource(
            BaseApplication.application.resources,
            R.drawable.icon_uav_track
        )
        lineStyle = StyleTools.getLineStyleBuilder(iconBitmap, 6f).buildStyle()
        setTrackDataSource()
    }

    /**
     * Reads and writes the layer's visibility, so use it only before onDestroy nulls the layer.
     */
    var isVisible: Boolean
        get() = gpsTrackingVectorLayer!!.isVisible
        set(isVisible) {
            gpsTrackingVectorLayer!!.isVisible = isVisible
        }

    fun setTrackChangeListener(trackChangeListener: MapTrackChangeListener?) {
        this.trackChangeListener = trackChangeListener
    }

    fun addTrackOnMap(longitude: Double, latitude: Double) {
        if (gpsTrackingVectorLayer == null) {
            return
        }
        val currentTimeMillis = System.currentTimeMillis()
        // Ensures a segment exists after construction, resetLine or a gap split.
        initLine()
        val pos = mapView!!.fromWgs84(MapPos(longitude, latitude))
        // The very first fix only seeds the vector, with no line refresh and no callback.
        if (lastPoint == null) {
            lastPointTime = currentTimeMillis
            lastPoint = pos
            mapPosVector!!.add(lastPoint)
        } else {
            // Example: with the last fix accepted at t=0 and a new one at t=12000, 12000 > 10000
            // starts a fresh segment. The old line stays on the layer. lastPoint is kept, so
            // distance is still measured against the previous segment's end.
            if (currentTimeMillis - lastPointTime > DTIME) {
                mapPosVector = null
                initLine()
            }
            val distance = GeometryEngine.geodesicDistance(lastPoint, pos, spatialReference)
            GLogUtils.tag(
                "MAP_LOG",
                Log.DEBUG,
                "轨迹",
                "轨迹记录中..." + distance + "纠偏后坐标...【经度" + longitude + "】【纬度" + latitude + "】"
            )
            // The log treats the value as metres. A rejected fix does not refresh lastPointTime,
            // so a run of near-identical fixes can still trip the gap rule.
            if (distance < 1.0) {
                GLogUtils.tag("MAP_LOG", Log.DEBUG, "轨迹", "采集点的位置距离上个采集点距离小于1米无法采集")
                return
            }
            lastPointTime = currentTimeMillis
            lastPoint = pos
            mapPosVector!!.add(lastPoint)
            // Both the poses and the geometry are rebuilt from the whole vector, so the drawn line
            // covers every accepted vertex of the segment.
            line!!.setPoses(mapPosVector)
            line!!.geometry = LineGeometry(mapPosVector)
            // endTime is the wall-clock time of the latest accepted fix, in the yyyy-MM-dd
            // HH:mm:ss pattern.
            endTime = format.format(Date())
            if (trackChangeListener != null) {
                trackChangeListener!!.onTrackLineChange(
                    locusId,
                    line,
                    startTime,
                    endTime,
                    longitude,
                    latitude
                )
            }
        }
    }

    private fun initLine() {
        // Does nothing while a segment exists, so repeated calls per fix add only one Line.
        if (mapPosVector == null) {
            //初始化轨迹开始时间
            mapPosVector = MapPosVector()
            startTime = format.format(Date())
            locusId = UUID.randomUUID().toString()
            line = Line(mapPosVector, lineStyle)
            val dataSource = gpsTrackingVectorLayer!!.getDataSource() as GeoVectorDataSource
            dataSource.add(line as VectorElement)
        }
    }


    //重置线
    fun resetLine() {
        // These values are overwritten by initLine on the next fix because mapPosVector becomes
        // null. The old line is not removed from the data source, and lastPoint is kept.
        startTime = format.format(Date())
        locusId = UUID.randomUUID().toString()
        mapPosVector?.clear()
        mapPosVector = null
        line = null
    }

    private fun setTrackDataSource() {
        // Uses the map's base projection, matching the fromWgs84 output appended in addTrackOnMap.
        val dataSource =
            MapTools.createMemoryDataSource(mapView!!.options.baseProjection.epsg, GsGeometryType.eGeometryTypePolyline, lineStyle!!,
                "memory_uav_track")
        gpsTrackingVectorLayer = EditableVectorLayer(dataSource)
        gpsTrackingVectorLayer!!.name = "memory_uav_track"
        mapView!!.layers.add(gpsTrackingVectorLayer)
    }

    fun onDestroy() {
        // After this the layer is null, so addTrackOnMap returns early for any later fix.
        if (gpsTrackingVectorLayer != null) {
            mapView!!.layers.remove(gpsTrackingVectorLayer)
            gpsTrackingVectorLayer = null
        }
        mapView = null
        spatialReference = null
        lineStyle = null
        trackChangeListener = null
        mapPosVector = null
        lastPoint = null
        line = null
    }
}
