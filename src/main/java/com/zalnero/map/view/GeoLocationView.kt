/*
 * Shows a location button whose icon reflects one of three states and reports every state change
 * to one optional listener. Taps and long presses both advance the state. From OFF they go to FIX,
 * and after that they only toggle between FIX and TURN. OFF is reached again only through
 * setLocationStateOff or a direct changeLocationState call. changeLocationState is the single path
 * that swaps the icon, stores the state and notifies the listener, so these always stay in step.
 */
package com.zalnero.map.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.zalnero.map.R

/** 地图定位自定义view */
class GeoLocationView : FrameLayout {

    private var locationStateChangeListener: LocationStateChangeListener? = null

    private lateinit var geoLocationIcon: ImageView
    /**
     * Starts at OFF; only changeLocationState writes it, which keeps the value matched to the
     * icon.
     */
    var locationState: LocationState = LocationState.LOCATION_STATE_OFF
        private set

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    interface LocationStateChangeListener {
        fun onStateChange(locationState: LocationState)
    }

    enum class LocationState {
        LOCATION_STATE_OFF, LOCATION_STATE_FIX, LOCATION_STATE_TURN
    }

    /**
     * Runs from every constructor and must finish before changeLocationState is called, since
     * geoLocationIcon is lateinit.
     */
    private fun init() {
        inflate(context, R.layout.view_geo_location, this)
        geoLocationIcon = findViewById(R.id.geo_location_icon)
        setOnClickListener { click() }
        setOnLongClickListener {
            // Returning true consumes the long press, so the normal click listener does not also
            // fire and advance the state a second time.
            click(); true
        }
    }

    /**
     * Example: OFF, tap, FIX, tap, TURN, tap, FIX; tapping never returns to OFF.
     */
    private fun click() {
        when (locationState) {
            LocationState.LOCATION_STATE_OFF -> changeLocationState(LocationState.LOCATION_STATE_FIX)
            LocationState.LOCATION_STATE_FIX -> changeLocationState(LocationState.LOCATION_STATE_TURN)
            LocationState.LOCATION_STATE_TURN -> changeLocationState(LocationState.LOCATION_STATE_FIX)
        }
    }

    fun setLocationStateOff() {
        changeLocationState(LocationState.LOCATION_STATE_OFF)
    }

    fun changeLocationState(state: LocationState) {
        // Calls with the current state do nothing, so calling setLocationStateOff twice notifies
        // the listener at most once.
        if (state == this.locationState) return
        when (state) {
            LocationState.LOCATION_STATE_OFF -> geoLocationIcon.setImageResource(R.drawable.ic_location_off)
            LocationState.LOCATION_STATE_FIX -> geoLocationIcon.setImageResource(R.drawable.ic_location_fix)
            LocationState.LOCATION_STATE_TURN -> geoLocationIcon.setImageResource(R.drawable.ic_location_turn)
        }
        this.locationState = state
        // Runs after the field is assigned, so reading locationState inside the callback already
        // gives the new state.
        locationStateChangeListener?.onStateChange(locationState)
    }

    fun setStateChangeListener(stateChangeListener: LocationStateChangeListener?) {
        this.locationStateChangeListener = stateChangeListener
    }
}
