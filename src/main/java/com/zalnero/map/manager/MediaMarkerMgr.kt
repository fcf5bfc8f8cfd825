/*
 * Shows media items (photo, video, audio, file) as point markers in an in-memory vector layer that
 * is added to the map view when the object is built. updateMarker rebuilds every feature from a
 * list of models and keeps that list, and updateSelected later changes the selected flags on those
 * same model objects and the matching SELECTED feature fields. Clicks on the layer feed
 * updateSelected before being passed to the outside listener. Marker styles are cached per media
 * type. After onDestroy the layer and map view are null, so every public method except onDestroy
 * then throws on its !! access.
 */
package com.zalnero.map.manager

import android.graphics.BitmapFactory
import android.text.TextUtils
import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.layers.VectorElementEventListener
import com.zalnero.android.core.layers.VectorLayer
import com.zalnero.android.core.styles.BillboardOrientation
import com.zalnero.android.core.styles.MarkerStyle
import com.zalnero.android.core.ui.VectorElementClickInfo
import com.zalnero.android.core.vectorelements.Marker
import com.zalnero.android.datasource.GeoVectorDataSource
import com.zalnero.android.map.MapView
import com.zalnero.base.BaseApplication
import com.zalnero.kernel.GsGeometryType
import com.zalnero.map.MapManager
import com.zalnero.map.R
import com.zalnero.map.bean.MediaMarkerModel
import com.zalnero.map.enums.MediaType
import com.zalnero.map.listener.OnVectorElementClickListener
import com.zalnero.map.tool.FeatureTools
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.MediaMarkerSymbolization
import com.zalnero.map.tool.StyleTools
import com.zalnero.map.tool.VectorElementTools
import com.zalnero.map.tool.getMetaDataElementString

class MediaMarkerMgr(
    private var mapView: MapView?,
    private var onVectorElementClickListener: OnVectorElementClickListener?
) {
    /**
     * Created in setDataSource and null only after onDestroy; all feature reads and writes go
     * through its data source.
     */
    private var graphicsLayer: VectorLayer? = null
    /**
     * The list last given to updateMarker, or null after clear. updateSelected changes the
     * selected flag on these same objects, so callers holding the list see those changes.
     */
    private var mediaMarkerModels: List<MediaMarkerModel>? = null
    /**
     * Keyed by the media type number, so each type's bitmap is decoded and its style built at most
     * once until onDestroy clears the cache.
     */
    private val markerStyleMap = HashMap<Int, MarkerStyle>()

    /**
     * Runs setDataSource at construction so the layer exists before any other call; mapView must
     * be non-null here or the !! throws.
     */
    init {
        setDataSource()
    }


    private fun setDataSource() {
        val bitmap = BitmapFactory.decodeResource(
            BaseApplication.getApplication().resources,
            R.drawable.icon_map_marker_photo_normal
        )
        val markerStyleBuilder =
            StyleTools.getMarkerStyleBuilder(bitmap, 30f)
        markerStyleBuilder.anchorPointY = -0.9f
        markerStyleBuilder.orientationMode = BillboardOrientation.BILLBOARD_ORIENTATION_GROUND

        val vectorElementFields = MapManager.getMediaMarkerMemoryDataSourceFields()
        // This style is the data source's default point style. The same "memory_media_marker" text
        // is also used below as the layer name.
        val dataSource = MapTools.createMemoryDataSource(
            mapView!!.options.baseProjection.epsg,
            GsGeometryType.eGeometryTypePoint,
            markerStyleBuilder.buildStyle(),
            vectorElementFields,
            "memory_media_marker"
        )
        graphicsLayer = VectorLayer(dataSource)
        graphicsLayer!!.setVectorElementEventListener(object : VectorElementEventListener() {
            override fun onVectorElementClicked(clickInfo: VectorElementClickInfo): Boolean {
                // MEDIA_ID is the metadata key written in updateMarker. The highlight moves before
                // the outside listener runs, whatever that listener returns.
                val mediaId = clickInfo.vectorElement?.getMetaDataElementString("MEDIA_ID")
                updateSelected(mediaId)

                var result = onVectorElementClickListener?.onVectorElementClicked(
                    clickInfo
                )
                // A null result means no outside listener is set, so the base class decides
                // whether the click is consumed.
                if (result == null) {
                    result = super.onVectorElementClicked(clickInfo)
                }
                return result
            }
        })
        // reSymbolization in updateSelected runs this listener again on each element after
        // SELECTED changes.
        graphicsLayer!!.setVectorElementSymbolizationListener(MediaMarkerSymbolization())
        graphicsLayer!!.name = "memory_media_marker"
        mapView!!.layers.add(graphicsLayer)
    }


    /**
     * clear runs first and sets the stored list to null, then the new list is stored; a null
     * argument leaves the layer empty with no stored list.
     */
    fun updateMarker(mediaMarkerModels: List<MediaMarkerModel>?) {
        clear()
        this.mediaMarkerModels = mediaMarkerModels
        if (mediaMarkerModels == null) return
        val dataSource = graphicsLayer!!.dataSource as GeoVectorDataSource
        for (data in mediaMarkerModels) {
            val marker = Marker(
                MapPos(
                    data.x,
                    data.y
                ), getMarkerStyle(data.type)
            )
            // Turns fxj into the rotation value, for example fxj 90 gives 270; the same value is
            // stored as DIRECTION_ANGLE.
            marker.setRotation(360f - data.fxj)

            val metaDataElement = HashMap<String, Any?>()
            metaDataElement["MEDIA_ID"] = data.OID
            metaDataElement["FEATURE_ID"] = data.featureId
            metaDataElement["TYPE"] = data.type
            metaDataElement["BUSINESS_TYPE"] = data.markerType
            // Stored as 1 or 0 so the flag can be matched and rewritten by updateSelected.
            metaDataElement["SELECTED"] = if (data.selected) 1 else 0
            metaDataElement["DIRECTION_ANGLE"] = (360f - data.fxj)
            FeatureTools.addFeature(
                dataSource,
                marker.geometry, metaDataElement
            )
        }
        // Refreshed once after all features are added, not once per marker.
        graphicsLayer!!.refresh()
    }

    /**
     * Returns the cached style for the type or builds one. Video and audio use their own icons at
     * size 20 anchored at (0, 0). Photo, file and any other type use the photo icon at size 30
     * with anchor Y -0.9.
     */
    private fun getMarkerStyle(type: Int): MarkerStyle? {
        val markerStyle = markerStyleMap[type]
        if (markerStyle != null) {
            return markerStyle
        }
        val newMarkerStyle = if (type == MediaType.MEDIA_PHOTO.type) {
            val bitmap = BitmapFactory.decodeResource(
                mapView!!.resources,
                R.drawable.icon_map_marker_photo_normal
            )
            val markerStyleBuilder =
                StyleTools.getMarkerStyleBuilder(bitmap, 30f)
            markerStyleBuilder.anchorPointY = -0.9f
            markerStyleBuilder.buildStyle()
        } else if (type == MediaType.MEDIA_VIDEO.type) {
            val bitmap = BitmapFactory.decodeResource(
                mapView!!.resources,
                R.drawable.icon_map_marker_video
            )
            val markerStyleBuilder =
                StyleTools.getMarkerStyleBuilder(bitmap, 20f)
            markerStyleBuilder.anchorPointY = 0f
            markerStyleBuilder.anchorPointX = 0f
            markerStyleBuilder.buildStyle()
        } else if (type == MediaType.MEDIA_AUDIO.type) {
            val bitmap = BitmapFactory.decodeResource(
                mapView!!.resources,
                R.drawable.icon_map_marker_audio
            )
            val markerStyleBuilder =
                StyleTools.getMarkerStyleBuilder(bitmap, 20f)
            markerStyleBuilder.anchorPointY = 0f
            markerStyleBuilder.anchorPointX = 0f
            markerStyleBuilder.buildStyle()
        } else if (type == MediaType.MEDIA_FILE.type) {
            val bitmap = BitmapFactory.decodeResource(
                mapView!!.resources,
                R.drawable.icon_map_marker_photo_normal
            )
            val markerStyleBuilder =
                StyleTools.getMarkerStyleBuilder(bitmap, 30f)
            markerStyleBuilder.anchorPointY = -0.9f
            markerStyleBuilder.buildStyle()
        } else {
            val bitmap = BitmapFactory.decodeResource(
                mapView!!.resources,
                R.drawable.icon_map_marker_photo_normal
            )
            val markerStyleBuilder =
                StyleTools.getMarkerStyleBuilder(bitmap, 30f)
            markerStyleBuilder.anchorPointY = -0.9f
            markerStyleBuilder.buildStyle()
        }
        // Cached so the next marker of the same type reuses this style without decoding the bitmap
        // again.
        markerStyleMap[type] = newMarkerStyle
        return newMarkerStyle
    }

    /**
     * Clears the flag on the currently selected model and sets it on the model whose OID equals
     * mediaId, then mirrors both changes into the data source. A null or unmatched mediaId leaves
     * new null, so only the deselect runs.
     */
    fun updateSelected(mediaId: String?) {
        // Does nothing before the first updateMarker or after clear, since there are no models to
        // match.
        val mediaMarkerModels = mediaMarkerModels ?: return
        var old: MediaMarkerModel? = null
        var new: MediaMarkerModel? = null
        for (data in mediaMarkerModels) {
            if (data.selected) {
                data.selected = false
                old = data
            }
            if (TextUtils.equals(mediaId, data.OID)) {
                data.selected = true
                new = data
            }
            // Stops early once both are found. For example, if item 1 is selected and item 3
            // matches, the scan ends at item 3.
            if (old != null && new != null) {
                break
            }
        }
        if (old != null && new != null) {
            // Clicking the item that is already selected makes old and new the same model; its
            // flag is left true and the data source is not touched.
            if (TextUtils.equals(old.OID, new.OID)) return
        }
        // Features are found by a MEDIA_ID where clause, so only that item's SELECTED field
        // changes.
        if (old != null) {

            val metaDataElement = HashMap<String, Any?>()
            metaDataElement["SELECTED"] = 0
            FeatureTools.updateFeature(
                graphicsLayer!!.dataSource as GeoVectorDataSource,
                FeatureTools.getQueryWhere("MEDIA_ID", old.OID),
                null,
                metaDataElement
            )
        }

        if (new != null) {
            val metaDataElement = HashMap<String, Any?>()
            metaDataElement["SELECTED"] = 1
            FeatureTools.updateFeature(
                graphicsLayer!!.dataSource as GeoVectorDataSource,
                FeatureTools.getQueryWhere("MEDIA_ID", new.OID),
                null,
                metaDataElement
            )
        }

        // Re-run symbolization on every element so the selection change is drawn
        val vectorElementVector =
            VectorElementTools.queryVectorElement(
                graphicsLayer!!.dataSource as GeoVectorDataSource, ""
            )
        if (vectorElementVector.size() > 0) {
            for (i in 0 until vectorElementVector.size()) {
                // size() is used as a Long range here, so the index is narrowed to Int for get.
                val vectorElement = vectorElementVector.get(i.toInt())
                vectorElement.reSymbolization(true)
            }
        }

        graphicsLayer!!.refresh()
    }

    /**
     * Removes every feature and forgets the model list, so a later updateSelected does nothing
     * until updateMarker runs again.
     */
    fun clear() {
        FeatureTools.removeAll(
            graphicsLayer!!.dataSource as GeoVectorDataSource
        )
        this.mediaMarkerModels = null
        graphicsLayer!!.refresh()
    }

    /**
     * Drops the listener and cached styles, detaches the layer from the map, and releases the map
     * view. A second call skips the layer block because graphicsLayer is already null.
     */
    fun onDestroy() {
        onVectorElementClickListener = null
        markerStyleMap.clear()
        if (graphicsLayer != null) {
            graphicsLayer!!.vectorElementEventListener = null
            mapView!!.layers.remove(graphicsLayer)
            graphicsLayer = null
        }
        mapView = null
    }
}
