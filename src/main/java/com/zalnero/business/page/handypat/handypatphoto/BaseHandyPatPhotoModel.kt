/*
 * Provides the distance check used before a photo is taken. It first looks up a layer's maximum
 * photo distance in GeoArteryConfig.assistConfig, then compares that limit with the distance from
 * the current device location to a geometry. Callers get the limit first and pass it to
 * isCanTaskPhoto.
 */
package com.zalnero.business.page.handypat.handypatphoto

import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.android.core.geometry.PointGeometry
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.location.GLocationManager
import com.zalnero.map.MapApplication
import com.zalnero.map.tool.GeometryTools

class BaseHandyPatPhotoModel : BaseViewModel() {

    /**
     * 获取指定图层休闲拍照最大距离
     *
     */
    fun getTaskPhotoMaxDis(layerName: String): Long {
        // The first entry whose layerName matches wins, and an unknown layer falls through to a
        // limit of 0.
        for (i in GeoArteryConfig.assistConfig.config) {
            if (i.layerName == layerName) {
                return i.photoDistance
            }
        }
        return 0L
    }

    /**
     * 判断距离是否可以拍照，只做了参考
     */
    fun isCanTaskPhoto(geometry: Geometry, maxDis: Long): Boolean {
        var blean = false
        // With no location fix, the method returns false without measuring.
        val locationSource = GLocationManager.getInstance().location
        if (locationSource != null) {
            // The fix's longitude and latitude are converted from WGS84 into map coordinates, so
            // the distance is measured in the same space as the geometry, using
            // GeoArteryConfig.epsg.
            val position =
                PointGeometry(
                    MapApplication.mapView?.fromWgs84(
                        MapPos(
                            locationSource.longitude,
                            locationSource.latitude
                        )
                    )
                )

            val distance = GeometryTools.getDistance(position, geometry, GeoArteryConfig.epsg)
            // The bound is inclusive, so a distance exactly equal to maxDis passes; with a limit
            // of 0, only a distance of 0 passes.
            if (distance <= maxDis) {
                blean = true
            }
        }
        return blean
    }

}
