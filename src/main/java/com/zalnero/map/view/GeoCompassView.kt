package com.zalnero.map.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.zalnero.android.map.MapView
import kotlin.math.min

/**
 * Compass button of the map: a needle with its red tip to the north. A tap turns the map back to
 * north up and stops the location view from turning the map with the heading.
 */
class GeoCompassView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var mapView: MapView? = null
    private var locationView: GeoLocationView? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val needle = Path()

    init {
        setOnClickListener {
            if (locationView?.locationState == GeoLocationView.LocationState.LOCATION_STATE_TURN) {
                locationView?.changeLocationState(GeoLocationView.LocationState.LOCATION_STATE_FIX)
            }
            mapView?.setMapRotation(0f, 0.3f)
        }
    }

    /** The map to turn to north and the location button whose turn mode a tap ends. */
    fun setObjects(mapView: MapView?, locationView: GeoLocationView?) {
        this.mapView = mapView
        this.locationView = locationView
    }

    override fun onDraw(canvas: Canvas) {
        val c = min(width, height) / 2f
        paint.color = Color.WHITE
        canvas.drawCircle(width / 2f, height / 2f, c, paint)
        canvas.save()
        canvas.translate(width / 2f, height / 2f)
        paint.color = Color.RED
        needle.reset()
        needle.moveTo(0f, -c * 0.8f)
        needle.lineTo(-c * 0.25f, 0f)
        needle.lineTo(c * 0.25f, 0f)
        needle.close()
        canvas.drawPath(needle, paint)
        paint.color = Color.DKGRAY
        canvas.scale(1f, -1f)
        canvas.drawPath(needle, paint)
        canvas.restore()
    }
}
