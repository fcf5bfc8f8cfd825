/*
 * Records a live GPS track as a polyline on its own in-memory layer named "memory_track", styled
 * with a bitmap line of width 6. Each addTrackOnMap call converts a WGS84 position to map
 * coordinates and appends it to the current point vector. The first point is taken
 * unconditionally, and later ones only when at least 1 metre from the last accepted point. After
 * each accepted point it rewrites the Line and passes the track id, start/end time and raw
 * coordinates to the MapTrackChangeListener. initLine starts a new vector, id, start time and Line
 * whenever the vector is null: on the first point, after resetLine(), or after a gap longer than
 * DTIME. onDestroy removes the layer and clears every reference, after which addTrackOnMap returns
 * at once.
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

class TrackMgr(mapView: MapView) {

    /**
     * Times are formatted in the device's default time zone.
     */
    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    private var mapView: MapView? = mapView

    /**
     * Built from the map's base projection and used only for the geodesic distance between points.
     */
    var spatialReference: GsSpatialReference?

    var mapPosVector: MapPosVector? = null
        private set

    var line: Line? = null
        private set

    var locusId: String? = null
        private set

    var startTime: String? = null
        private set

    var endTime: String? = null
        private set

    /**
     * Not cleared by resetLine() or by a time gap, so the first distance of a new track is
     * measured to the previous track's last point.
     */
    var lastPoint: MapPos? = null
        private set

    private var trackChangeListener: MapTrackChangeListener? = null

    /**
     * 最后一次位置的时间
     */
    private var lastLocationTime: Long = 0

    /**
     * 轨迹矢量图层
     */
    private var gpsTrackingVectorLayer: VectorLayer? = null

    /**
     * 线样式
     */
    private var lineStyle: LineStyle? = null

    init {
        spatialReference = GsSpatialReference(mapView.options.baseProjection.getEPSG())
        val bitmap = BitmapFactory.decodeResource(
            BaseApplication.application.resources,
            R.drawable.icon_track
        )
        lineStyle = StyleTools.getLineStyleBuilder(bitmap, 6f).buildStyle()
        setTrackDataSource()
    }

    fun isVisible(): Boolean {
        // Throws after onDestroy(), because the layer is then null.
        return gpsTrackingVectorLayer!!.isVisible
    }

    fun setVisible(isVisible: Boolean) {
        gpsTrackingVectorLayer!!.setVisible(isVisible)
    }

    fun setTrackChangeListener(trackChangeListener: MapTrackChangeListener?) {
        this.trackChangeListener = trackChangeListener
    }


    fun addTrackOnMap(lng: Double, lat: Double) {
        if (gpsTrackingVectorLayer == null) {
            return
        }
        val curLocationTime = System.currentTimeMillis()
        initLine()
        val wgs84Pos = MapPos(lng, lat)
        //坐标纠偏
        val adjustPos = mapView!!.fromWgs84(wgs84Pos)
        if (lastPoint == null) {
            lastLocationTime = curLocationTime
            // For the first point setPoses is not called and the listener is not notified; the
            // Line is only refreshed once a second point is accepted.
            lastPoint = adjustPos
            mapPosVector!!.add(lastPoint)
        } else {
            // For example, a call 61000 ms after the previous one exceeds 60000, so a new Line
            // with a new id is started and the old Line stays on the layer.
            if (curLocationTime - lastLocationTime > DTIME) {
                mapPosVector = null //超过1分钟没有位置数据 创建
                initLine()
            }
            lastLocationTime = curLocationTime
            val distance = GeometryEngine.geodesicDistance(
                lastPoint,
                adjustPos,
                spatialReference
            )
            GLogUtils.tag(
                "ZALNERO_GEOMAP",
                Log.DEBUG,
                "轨迹",
                "轨迹记录中..." + distance + "纠偏后坐标...【经度" + lng + "】【纬度" + lat + "】"
            )
            // For example, a 0.6 m move is only logged: the point is not stored and endTime is
            // unchanged.
            if (distance < 1) {
                GLogUtils.tag(
                    "ZALNERO_GEOMAP",
                    Log.DEBUG,
                    "轨迹",
                    "采集点的位置距离上个采集点距离小于1米无法采集"
                )
            } else {
                lastPoint = adjustPos
                mapPosVector!!.add(lastPoint)
                // Both the poses and the geometry are rebuilt from the whole vector on every
                // accepted point.
                line!!.setPoses(mapPosVector)
                line!!.setGeometry(LineGeometry(mapPosVector))
                endTime = format.format(Date())
                // The listener gets the raw WGS84 longitude and latitude, not the converted
                // position.
                trackChangeListener?.onTrackLineChange(
                    locusId,
                    line,
                    startTime,
                    endTime,
                    lng,
                    lat
                )
            }
        }
    }

    /**
     * The null check makes repeated calls add at most one Line per track. The cast assumes the
     * layer's data source is a GeoVectorDataSource.
     */
    private fun initLine() {
        if (mapPosVector == null) {
            mapPosVector = MapPosVector()
            startTime = format.format(Date())
            locusId = UUID.randomUUID().toString()
            line = Line(mapPosVector, lineStyle)
            (gpsTrackingVectorLayer!!.dataSource as GeoVectorDataSource).add(line)
        }
    }

    /**
     * The id and start time set here last only until the next addTrackOnMap, because the null
     * vector makes initLine replace them. The old Line is not removed from the layer.
     */
    fun resetLine() {
        startTime = format.format(Date())
        locusId = UUID.randomUUID().toString()
        mapPosVector?.clear()
        mapPosVector = null
        line = null
    }

    private fun setTrackDataSource() {
        val memoryDataSource = MapTools.createMemoryDataSource(
            mapView!!.options.baseProjection.getEPSG(),
            GsGeometryType.eGeometryTypePolyline,
            lineStyle!!,
            "memory_track"
        )
        gpsTrackingVectorLayer = EditableVectorLayer(memoryDataSource)
        gpsTrackingVectorLayer!!.setName("memory_track")
        mapView!!.layers.add(gpsTrackingVectorLayer)
    }

    /**
     * Each field is nulled, so a second call does nothing.
     */
    fun onDestroy() {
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

    companion object {
        /**
         * 1000 * 60 = 60000 ms.
         */
        private const val DTIME = (1000 * 60).toLong()  //超过此间隔没有位置数据则新建轨迹线
    }
}
