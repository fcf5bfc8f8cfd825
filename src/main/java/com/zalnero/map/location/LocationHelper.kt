/*
 * Keeps a location circle on the map and the map camera in step with position fixes and compass
 * headings. Fixes arrive through onLocationChange. They recenter the map while the location view
 * is in FIX or TURN state, and they move the circle. Headings from registered OrientationManagers
 * are turned into rotation angles that turn the circle and, in TURN state, the map. Touching the
 * map switches the location view off, and state changes from the view recenter or rotate the map.
 * The expected order is addSensorManager, registerListener, start, then stop or destroy. destroy
 * clears mapView, so calls that use mapView!! afterwards throw.
 */
package com.zalnero.map.location

import android.os.Handler
import android.view.MotionEvent
import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.datasources.LocalVectorDataSource
import com.zalnero.android.core.layers.VectorLayer
import com.zalnero.android.core.ui.MapClickInfo
import com.zalnero.android.framework.Interface.OrientationListener
import com.zalnero.android.framework.sensor.OrientationManager
import com.zalnero.android.framework.sensor.SensorManager
import com.zalnero.android.listener.GeoMapEventListener
import com.zalnero.android.map.MapView
import com.zalnero.map.bean.GLocation
import com.zalnero.map.view.GeoLocationCircle
import com.zalnero.map.view.GeoLocationView
import kotlin.math.abs

class LocationHelper(private var mapView: MapView?, private var locationView: GeoLocationView?) {
    /**
     * Handler() binds to the looper of the constructing thread, so this helper must be created on
     * a thread that has one, normally the main thread.
     */
    private var handler: Handler? = Handler()
    private var locationCircle: GeoLocationCircle? = null
    private val sensorManagers: ArrayList<SensorManager> = ArrayList()
    private var mlocation: GLocation? = null
    /**
     * -1 marks that no heading has been accepted yet, so the first heading always passes the
     * tolerance check.
     */
    private var lastAngle = -1f

    private var currentRotation: Float = 0f

    /**
     * A heading change of at most this many degrees from the last accepted angle is ignored.
     */
    private val TOLERANCE = 5.0

    private var locationDataSource: LocalVectorDataSource? = null

    private var locationAnimationLayer: VectorLayer? = null

    /**
     * -1 means the fix's own accuracy is used as the circle radius; any other value replaces it.
     */
    private var customAccuracyRange = -1

    private var orientationManager: OrientationManager? = null

   /**
    * Searches only while nothing is cached. A later match overwrites an earlier one, so the last
    * OrientationManager in the list wins. It stays cached even after removeSensorManager.
    */
   private fun getOrientationManager(): OrientationManager? {
        if (orientationManager == null)
            for (sensorManager in sensorManagers) {
                if (sensorManager is OrientationManager) {
                    orientationManager = sensorManager
                }
            }
        return orientationManager
    }


    /**
     * Only heading changes are acted on; accuracy changes are ignored.
     */
    var orientationListener: OrientationListener = object : OrientationListener {
        override fun onOrientationChanged(manager: OrientationManager) {
            this@LocationHelper.onOrientationChanged(manager.heading)
        }

        override fun onAccuracyChanged(manager: OrientationManager) {

        }
    }

    private val locationChangeListener: GeoLocationView.LocationStateChangeListener =
        object : GeoLocationView.LocationStateChangeListener {
            override fun onStateChange(locationState: GeoLocationView.LocationState) {
                if (mapView == null) return
                // FIX recenters on the last stored fix and snaps north-up with no animation. TURN
                // animates to the current heading over 0.2 s.
                if (locationState == GeoLocationView.LocationState.LOCATION_STATE_FIX) {
                    fixMapviewLocation(mlocation)
                    setMapRotation(0f, 0f)
                } else if (locationState == GeoLocationView.LocationState.LOCATION_STATE_TURN) {
                    setMapRotation(currentRotation, 0.2f)
                }
            }
        }

    private val mapEventListener: GeoMapEventListener = object : GeoMapEventListener {
        override fun onMapMoved() {

        }

        override fun onMapStable() {

        }

        override fun onMapIdle() {

        }

        override fun onMapClicked(mapClickInfo: MapClickInfo) {

        }

        override fun onSinglePointerUp(motionEvent: MotionEvent): Boolean {
            return false
        }

        // Any touch switches following off, so later fixes stop recentering the map while the user
        // pans.
        override fun onSinglePointerDown(motionEvent: MotionEvent): Boolean {
            locationView?.setLocationStateOff()
            return false
        }

        override fun onSinglePointerMove(motionEvent: MotionEvent): Boolean {
            return false
        }

        override fun onSingleTap(motionEvent: MotionEvent): Boolean {
            return false
        }
    }

    init {
        locationView?.setStateChangeListener(locationChangeListener)
        // A null mapView throws here, at construction.
        mapView!!.mapEventListenerManager.addListener(mapEventListener)
    }


    private fun fixMapviewLocation(location: GLocation?) {
        val mapView = mapView
        if (mapView != null && location != null) {
            val focusPos = mapView.fromWgs84(MapPos(location.longitude, location.latitude))
            mapView.setFocusPos(focusPos, 0.4f)
            // The helper only zooms in, to 16, when the map is zoomed out past 12, so a closer
            // user zoom is kept.
            if (mapView.zoom < 12) {
                mapView.setZoom(16f, 0.4f)
            }
        }
    }

    fun setLocationStateOff() {
        changeLocationState(GeoLocationView.LocationState.LOCATION_STATE_OFF)
    }

    fun changeLocationState(state: GeoLocationView.LocationState?) {
        locationView?.changeLocationState(state!!)
    }

    fun setMapRotation(angle: Float, durationSeconds: Float) {
        mapView!!.setMapRotation(angle, durationSeconds)
        // The circle rotation is reapplied after the map animation ends. For example, 0.2 s waits
        // 250 ms and 0 s waits 50 ms.
        handler!!.postDelayed({
            locationCircle?.setRotation(currentRotation)
        },( durationSeconds * 1000 + 50).toLong())
    }

    fun onOrientationChanged(newRotation: Float) {
        // Convert the compass heading into a map rotation angle
        val rotation = if (newRotation >= 180f) 360f - newRotation else -newRotation
        // For example, with a last angle of 10, a new angle of 14 differs by 4 and is dropped.
        // Across the ±180 seam, 179 and -179 differ by 358, so that change is accepted.
        if (lastAngle != -1f && abs(rotation - lastAngle) <= TOLERANCE) return
        currentRotation = rotation
        lastAngle = rotation
        locationCircle?.setRotation(currentRotation)
        if (locationView?.locationState == GeoLocationView.LocationState.LOCATION_STATE_TURN) {
            // A 0.05 s animation lets the map follow frequent heading updates closely.
            mapView!!.setMapRotation(rotation, 0.05f)
        }
    }

    fun onLocationChange(location: GLocation) {
        // A fix with zero, negative or NaN accuracy is dropped before anything is stored, because
        // NaN > 0 is false.
        if (!(location.accuracy > 0)) return
        mlocation = location
        val latitude = location.latitude
        val longitude = location.longitude
        var radius = location.accuracy
        // Both FIX and TURN recenter on every fix. In OFF only the circle moves.
        if (locationView != null) {
            if (locationView?.locationState == GeoLocationView.LocationState.LOCATION_STATE_FIX) {
                fixMapviewLocation(location)
            } else if (locationView?.locationState == GeoLocationView.LocationState.LOCATION_STATE_TURN) {
                fixMapviewLocation(location)
            }
        }
        // For example, a range of 30 draws radius 30 even when the fix reports 8.
        if (customAccuracyRange != -1) {
            radius = customAccuracyRange.toFloat()
        }
        locationCircle?.setLocation(longitude, latitude, radius, true)
    }

    fun addSensorManager(sensorManager: SensorManager) {
        if (!sensorManagers.contains(sensorManager)) sensorManagers.add(sensorManager)
    }

    fun removeSensorManager(sensorManager: SensorManager) {
        if (sensorManagers.contains(sensorManager)) sensorManagers.remove(sensorManager)
    }

    /**
     * Only OrientationManagers get the listener. Managers added after this call stay unregistered
     * until it is called again.
     */
    fun registerListener() {
        for (sensorManager in sensorManagers) {
            if (sensorManager !is OrientationManager) continue
            sensorManager.registerListener(orientationListener)
        }
    }

    fun unregisterListener() {
        for (sensorManager in sensorManagers) {
            if (sensorManager !is OrientationManager) continue
            sensorManager.unregisterListener(orientationListener)
        }
    }

    /**
     * The first call creates the data source in the map's base projection and adds its layer.
     * Later calls remove the layer and add it again, so it is never in the list twice.
     */
    fun start() {
        if (locationDataSource == null) {
            val mapView = mapView!!
            val baseProjection = mapView.options.baseProjection
            locationDataSource = LocalVectorDataSource(baseProjection)
            locationAnimationLayer = VectorLayer(locationDataSource)
            mapView.layers.add(locationAnimationLayer)
        } else {
            val mapView = mapView!!
            mapView.layers.remove(locationAnimationLayer)
            mapView.layers.add(locationAnimationLayer)
        }
        // The first call builds and starts the circle with a 50 smooth-move duration. Later calls
        // repeat the layer remove and add and refresh the existing circle.
        if (locationCircle == null) {
            locationCircle =
                GeoLocationCircle(mapView, locationView,locationDataSource)
            locationCircle?.setSmoothMoveDuration(50)
            locationCircle?.start()
        } else {
            val mapView = mapView
            mapView!!.layers.remove(locationAnimationLayer)
            mapView.layers.add(locationAnimationLayer)
            locationCircle?.refresh()
        }
        // Every manager is started, whether or not it reports orientation.
        for (sensorManager in sensorManagers) {
            sensorManager.start()
        }
    }

    /**
     * The circle and layer are kept, so a later start resumes them through refresh.
     */
    fun stop() {
        locationCircle?.stopLocationCircle()
        for (sensorManager in sensorManagers) {
            sensorManager.stop()
        }
    }

    fun destroy() {
        // Sensors are stopped before the listeners are unregistered. After this, the handler and
        // mapView are null, so setMapRotation and start throw if called.
        stop()
        unregisterListener()
        handler = null
        locationCircle?.let {
            locationCircle!!.interrupt()
            locationCircle = null
        }
        sensorManagers.clear()
        locationView = null
        mapView?.mapEventListenerManager?.removeListener(mapEventListener)
        mapView = null
    }

    fun setCustomAccuracyRange(customAccuracyRange: Int) {
        this.customAccuracyRange = customAccuracyRange
    }
}
