/*
 * Chooses marker styles for media markers on a vector layer, using the media type, selection flag
 * and direction angle stored in each marker's metadata. onRendererElementStyle reads the metadata,
 * sets the marker's rotation, and asks one of two builders for a style. Each builder checks its
 * own per-type cache before decoding a drawable and building a ground-oriented marker style.
 * Elements that fail MapTools.checkSymbolization, and elements that are not markers, get the
 * default style from the parent listener.
 */
package com.zalnero.map.tool

import android.graphics.BitmapFactory
import com.zalnero.android.core.datasources.VectorDataSource
import com.zalnero.android.core.layers.VectorElementSymbolizationListener
import com.zalnero.android.core.styles.BillboardOrientation
import com.zalnero.android.core.styles.MarkerStyle
import com.zalnero.android.core.styles.Style
import com.zalnero.android.core.vectorelements.Marker
import com.zalnero.android.core.vectorelements.VectorElement
import com.zalnero.base.BaseApplication
import com.zalnero.map.R
import com.zalnero.map.enums.MediaType

class MediaMarkerSymbolization : VectorElementSymbolizationListener() {

    /**
     * Cache of built unselected styles keyed by media type; entries are only ever added in the
     * shown code, so each type's bitmap is decoded at most once per instance.
     */
    private val markerStyleMap: HashMap<Int, MarkerStyle> = HashMap()
    /**
     * Cache for selected styles, separate from markerStyleMap because the same type has different
     * normal and selected styles.
     */
    private val selectedMarkerStyleMap: HashMap<Int, MarkerStyle> = HashMap()

    override fun onRendererElementStyle(
        dataSource: VectorDataSource,
        element: VectorElement
    ): Style {
        // Elements rejected by the shared check are left to the parent listener's default styling.
        if (!MapTools.checkSymbolization(dataSource, element)) {
            return super.onRendererElementStyle(dataSource, element)
        }
        if (element is Marker) {
            // TYPE, SELECTED and DIRECTION_ANGLE must all be present in the marker's metadata;
            // their values decide the icon, the selected variant and the rotation.
            val typeVariant = element.getMetaDataElement("TYPE")
            val selectedVariant = element.getMetaDataElement("SELECTED")
            val angleVariant = element.getMetaDataElement("DIRECTION_ANGLE")
            val type = typeVariant.getLong().toInt()
            // Only a stored value of exactly 1 counts as selected; 0 or any other number gives the
            // normal style.
            val isSelected = selectedVariant.getLong().toInt() == 1
            val angle = angleVariant.getDouble().toFloat()
            // Rotation is written onto the element here as a side effect of styling, so a marker's
            // angle follows its metadata each time a style is requested.
            element.rotation = angle
            return if (isSelected) getSelectedMarkerStyle(type) else getNormalMarkerStyle(type)
        }
        // Non-marker elements that pass the check also get the default style.
        return super.onRendererElementStyle(dataSource, element)
    }

    /**
     * Returns the cached style when one exists; otherwise it decodes the icon, builds the style
     * and stores it under the type before returning.
     */
    private fun getNormalMarkerStyle(type: Int): MarkerStyle {
        var markerStyle = markerStyleMap[type]
        if (markerStyle != null) {
            return markerStyle
        }
        // Photo markers use a 30f size with anchor Y at -0.9 and the default X anchor.
        if (type == MediaType.MEDIA_PHOTO.type) {
            val image = BitmapFactory.decodeResource(
                BaseApplication.application.resources,
                R.drawable.icon_map_marker_photo_normal
            )
            val markerStyleBuilder = StyleTools.getMarkerStyleBuilder(image, 30f)
            markerStyleBuilder.setAnchorPointY(-0.9f)
            markerStyleBuilder.orientationMode = BillboardOrientation.BILLBOARD_ORIENTATION_GROUND
            markerStyle = markerStyleBuilder.buildStyle()
        } else if (type == MediaType.MEDIA_VIDEO.type) {
            val image = BitmapFactory.decodeResource(
                BaseApplication.application.resources,
                R.drawable.icon_map_marker_video
            )
            val markerStyleBuilder = StyleTools.getMarkerStyleBuilder(image, 20f)
            markerStyleBuilder.orientationMode = BillboardOrientation.BILLBOARD_ORIENTATION_GROUND
            markerStyleBuilder.setAnchorPointY(0f)
            markerStyleBuilder.setAnchorPointX(0f)
            markerStyle = markerStyleBuilder.buildStyle()
        } else if (type == MediaType.MEDIA_AUDIO.type) {
            val image = BitmapFactory.decodeResource(
                BaseApplication.application.resources,
                R.drawable.icon_map_marker_audio
            )
            val markerStyleBuilder = StyleTools.getMarkerStyleBuilder(image, 20f)
            markerStyleBuilder.orientationMode = BillboardOrientation.BILLBOARD_ORIENTATION_GROUND
            markerStyleBuilder.setAnchorPointY(0f)
            markerStyleBuilder.setAnchorPointX(0f)
            markerStyle = markerStyleBuilder.buildStyle()
        } else if (type == MediaType.MEDIA_FILE.type) {
            val image = BitmapFactory.decodeResource(
                BaseApplication.application.resources,
                R.drawable.icon_map_marker_photo_normal
            )
            val markerStyleBuilder = StyleTools.getMarkerStyleBuilder(image, 30f)
            markerStyleBuilder.orientationMode = BillboardOrientation.BILLBOARD_ORIENTATION_GROUND
            markerStyleBuilder.setAnchorPointY(-0.9f)
            markerStyle = markerStyleBuilder.buildStyle()
        } else {
            val image = BitmapFactory.decodeResource(
                BaseApplication.application.resources,
                R.drawable.icon_map_marker_photo_normal
            )
            val markerStyleBuilder = StyleTools.getMarkerStyleBuilder(image, 30f)
            markerStyleBuilder.orientationMode = BillboardOrientation.BILLBOARD_ORIENTATION_GROUND
            markerStyleBuilder.setAnchorPointY(-0.9f)
            markerStyle = markerStyleBuilder.buildStyle()
        }
        // Stored after building so later calls for this type skip the bitmap decode.
        markerStyleMap[type] = markerStyle
        return markerStyle
    }

    /**
     * Same lookup-build-cache flow and the same sizes and anchors as getNormalMarkerStyle, but
     * photo, file and fallback types use the selected photo icon.
     */
    private fun getSelectedMarkerStyle(type: Int): MarkerStyle {
        var markerStyle = selectedMarkerStyleMap[type]
        if (markerStyle != null) {
            return markerStyle
        }
        if (type == MediaType.MEDIA_PHOTO.type) {
            val image = BitmapFactory.decodeResource(
                BaseApplication.application.resources,
                R.drawable.icon_map_marker_photo_selected
            )
            val markerStyleBuilder = StyleTools.getMarkerStyleBuilder(image, 30f)
            markerStyleBuilder.orientationMode = BillboardOrientation.BILLBOARD_ORIENTATION_GROUND
            markerStyleBuilder.setAnchorPointY(-0.9f)
            markerStyle = markerStyleBuilder.buildStyle()
        } else if (type == MediaType.MEDIA_VIDEO.type) {
            // Video and audio use the same drawable as their unselected style, so for these types
            // selection does not change how the marker looks.
            val image = BitmapFactory.decodeResource(
                BaseApplication.application.resources,
                R.drawable.icon_map_marker_video
            )
            val markerStyleBuilder = StyleTools.getMarkerStyleBuilder(image, 20f)
            markerStyleBuilder.orientationMode = BillboardOrientation.BILLBOARD_ORIENTATION_GROUND
            markerStyleBuilder.setAnchorPointY(0f)
            markerStyleBuilder.setAnchorPointX(0f)
            markerStyle = markerStyleBuilder.buildStyle()
        } else if (type == MediaType.MEDIA_AUDIO.type) {
            val image = BitmapFactory.decodeResource(
                BaseApplication.application.resources,
                R.drawable.icon_map_marker_audio
            )
            val markerStyleBuilder = StyleTools.getMarkerStyleBuilder(image, 20f)
            markerStyleBuilder.orientationMode = BillboardOrientation.BILLBOARD_ORIENTATION_GROUND
            markerStyleBuilder.setAnchorPointY(0f)
            markerStyleBuilder.setAnchorPointX(0f)
            markerStyle = markerStyleBuilder.buildStyle()
        } else if (type == MediaType.MEDIA_FILE.type) {
            val image = BitmapFactory.decodeResource(
                BaseApplication.application.resources,
                R.drawable.icon_map_marker_photo_selected
            )
            val markerStyleBuilder = StyleTools.getMarkerStyleBuilder(image, 30f)
            markerStyleBuilder.orientationMode = BillboardOrientation.BILLBOARD_ORIENTATION_GROUND
            markerStyleBuilder.setAnchorPointY(-0.9f)
            markerStyle = markerStyleBuilder.buildStyle()
        } else {
            val image = BitmapFactory.decodeResource(
                BaseApplication.application.resources,
                R.drawable.icon_map_marker_photo_selected
            )
            val markerStyleBuilder = StyleTools.getMarkerStyleBuilder(image, 30f)
            markerStyleBuilder.orientationMode = BillboardOrientation.BILLBOARD_ORIENTATION_GROUND
            markerStyleBuilder.setAnchorPointY(-0.9f)
            markerStyle = markerStyleBuilder.buildStyle()
        }
        // Cached separately from normal styles so the two variants of one type never overwrite
        // each other.
        selectedMarkerStyleMap[type] = markerStyle
        return markerStyle
    }

}
