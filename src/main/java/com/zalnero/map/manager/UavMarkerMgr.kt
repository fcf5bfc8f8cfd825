/*
 * Shows one ground-oriented marker for a UAV position on its own in-memory point layer named
 * "memory_uav_marker". Construction builds the marker style from a bitmap at size 40 and adds the
 * layer. Each updateMarker call removes the previous marker, converts the model's WGS84
 * coordinates to map coordinates and adds a new rotated marker. onDestroy detaches the layer and
 * drops its references, after which updateMarker does nothing.
 */
package com.zalnero.map.manager

import android.graphics.BitmapFactory
import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.layers.VectorLayer
import com.zalnero.android.core.styles.BillboardOrientation
import com.zalnero.android.core.styles.MarkerStyle
import com.zalnero.android.core.vectorelements.Marker
import com.zalnero.android.datasource.GeoVectorDataSource
import com.zalnero.android.map.MapView
import com.zalnero.base.BaseApplication
import com.zalnero.kernel.GsGeometryType
import com.zalnero.map.R
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.StyleTools

class UavMarkerMgr(mapView: MapView?) {

    private var mapView: MapView? = mapView

    /**
     * 点的内存矢量数据
     */
    private var graphicsLayer: VectorLayer? = null

    private var markerStyle: MarkerStyle? = null

    /**
     * Only the latest marker is kept, and updateMarker replaces it each time.
     */
    private var marker: Marker? = null

    private fun setDataSource() {

        val bitmap = BitmapFactory.decodeResource(
            BaseApplication.application.resources,
            R.drawable.icon_marker_uav
        )

        val builder = StyleTools.getMarkerStyleBuilder(bitmap, 40f)
        // Ground orientation makes the marker lie flat on the map, so the rotation below turns it
        // on the map surface.
        builder.orientationMode = BillboardOrientation.BILLBOARD_ORIENTATION_GROUND
        builder.anchorPointY = 0f
        builder.anchorPointX = 0f
        markerStyle = builder.buildStyle()


        val dataSource = MapTools.createMemoryDataSource(
            mapView!!.options.baseProjection.getEPSG(),
            GsGeometryType.eGeometryTypePoint,
            markerStyle!!,
            null,
            "memory_uav_marker"
        )
        graphicsLayer = VectorLayer(dataSource)
        graphicsLayer!!.setName("memory_uav_marker")
        mapView!!.layers.add(graphicsLayer)
    }

    fun updateMarker(model: UavMarkerModel) {
        if (graphicsLayer == null) {
            return
        }
        // Removes the old marker first, so the layer never holds more than the one this class
        // tracks.
        clear()
        val dataSource = graphicsLayer!!.dataSource as GeoVectorDataSource
        val wgsPos = MapPos(model.longitude, model.latitude)
        val point = mapView!!.fromWgs84(wgsPos)
        marker = Marker(point, markerStyle)
        // The rotation is the negated angle: an angle of 90 gives a rotation of -90.
        marker!!.setRotation(-model.angle) //传角度不传旋转度
        dataSource.add(marker)
    }



    fun clear() {
        // The field keeps the removed marker, so a later clear() asks the data source to remove it
        // again.
        if (marker != null) {
            val dataSource = graphicsLayer!!.dataSource as GeoVectorDataSource
            dataSource.remove(marker)
        }
    }

    fun onDestroy() {
        markerStyle = null;
        marker = null
        if (graphicsLayer != null) {
            graphicsLayer!!.setVectorElementEventListener(null)
            // This assumes mapView is still set, which holds until this method nulls it below.
            mapView!!.layers.remove(graphicsLayer)
            graphicsLayer = null
        }
        mapView = null
    }

    class UavMarkerModel(
        var latitude: Double,
        var longitude: Double,
        var angle: Float
    )

    /**
     * Kotlin runs initializers in source order, so mapView and the null field defaults are already
     * assigned here. Placing this block above them would let graphicsLayer be reset to null after
     * setDataSource.
     */
    init {
        setDataSource()
    }
}
