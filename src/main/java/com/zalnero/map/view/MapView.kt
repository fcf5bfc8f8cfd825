/*
 * Wraps the library map view with zoom limits, double-tap zooming and simplified move and click
 * callbacks. The library calls the render listener on each zoom change; it clamps the change to
 * the configured range and records the resulting level. The event listener turns library move,
 * stable and click events into this class's two listener interfaces. Both listeners are registered
 * in the second init block, and release removes them.
 */
package com.zalnero.map.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.zalnero.android.core.components.DurationType
import com.zalnero.android.core.components.TouchType
import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.ui.ClickType
import com.zalnero.android.core.ui.MapClickInfo
import com.zalnero.android.listener.GeoMapEventListener
import com.zalnero.android.listener.GeoMapRenderListener
import com.zalnero.android.map.MapEventListenerManager
import com.zalnero.android.map.ViewMode

/**
 * The init blocks run in order after the superclass constructor, whichever secondary constructor
 * is used.
 */
class MapView: com.zalnero.android.map.MapView {

    //不限制缩放级别时的取值
    private val DEFAULT_LIMIT_ZOOM = -1f

    // 地图移动事件监听器
    interface OnMapChangeEventListener {
        fun onMapMoveOver()

        fun onMapMoved()

    }

    // 地图点击事件监听器
    interface OnMapClickListener {
        fun onMapClicked(mapClickInfo: MapClickInfo)
    }

    //最小缩放级别
    private var minZoom = 1f
    //最大缩放级别
    private var maxZoom = 20f

    //地图移动事件监听器
    private var onMapChangeEventListener: OnMapChangeEventListener? = null

    //地图点击事件监听器
    private var onMapClickListener: OnMapClickListener? = null

    //当前是否在拖动地图
    private var isMapMove: Boolean = false

    // 记录当前的zoom等级
    private var currentZoom = 1f

    constructor( context:Context): super(context) {

    }

    constructor(context: Context, attributeSet: AttributeSet): super(context, attributeSet) {

    }

    constructor( context: Context, attributeSet: AttributeSet, mapEventListenerManager: MapEventListenerManager): super(context, attributeSet, mapEventListenerManager) {

    }

    /**
     * Neither value is checked; passing DEFAULT_LIMIT_ZOOM (-1) for either one turns that bound
     * off.
     */
    fun setMapMinAndMaxZoom(minZoom: Float, maxZoom: Float) {
        this.minZoom = minZoom
        this.maxZoom = maxZoom
    }

    private fun setMemoryZoom(zoom: Float) {
        this.currentZoom = zoom
    }

    /**
     * Returns the level last recorded by onZoomChange, not a value read back from the map.
     */
    fun getMemoryZoom() = this.currentZoom

    private var geoMapRenderListener: GeoMapRenderListener = object : GeoMapRenderListener {
        // The max check runs before the min check, and a result at or below zero is recorded
        // without clamping. Example: with maxZoom 20, old_zoom 19.5 and delta 1 give new_zoom
        // 20.5, so the zoom is clamped to 20. The method records 20 and returns 0.5.
        override fun onZoomChange(old_zoom: Float, delta: Float): Float {
            // A zero delta skips clamping and only refreshes the recorded level.
            if (delta == 0f) {
                setMemoryZoom(old_zoom + delta)
                return delta
            }
            var new_zoom = old_zoom + delta //最新的zoom等级
            var real_delta = delta
            if (new_zoom <= 0) {
                setMemoryZoom(new_zoom)
            } else if (maxZoom != DEFAULT_LIMIT_ZOOM && new_zoom >= maxZoom) {
                // 设置了最大的缩放级别
                new_zoom = maxZoom
                real_delta = new_zoom - old_zoom;
            } else if (minZoom != DEFAULT_LIMIT_ZOOM && new_zoom <= minZoom) {
                // 设置了最小的缩放级别
                new_zoom = minZoom
                real_delta = new_zoom - old_zoom;
            }
            setMemoryZoom(old_zoom + real_delta)
            return real_delta
        }

        override fun onBeforeDrawFrame() {

        }

        override fun onAfterDrawFrame() {

        }
    }

    private lateinit var geoMapEventListener: GeoMapEventListener

    init {
        geoMapEventListener = object : GeoMapEventListener {
            override fun onSingleTap(motionEvent: MotionEvent?): Boolean {
                return false
            }

            override fun onSinglePointerDown(p0: MotionEvent?): Boolean {
                return false
            }

            override fun onSinglePointerMove(p0: MotionEvent?): Boolean {
                return false
            }

            override fun onSinglePointerUp(p0: MotionEvent?): Boolean {
                return false
            }

            override fun onMapIdle() {

            }

            // Sets the flag that onMapStable checks, so that a move-over event follows only a real
            // move.
            override fun onMapMoved() {
                isMapMove = true
                onMapChangeEventListener?.onMapMoved()
            }

            // Fires onMapMoveOver once per run of moves, then clears the flag; stable events
            // without a prior move stay silent.
            override fun onMapStable() {
                if (isMapMove) {
                    onMapChangeEventListener?.onMapMoveOver()
                }
                isMapMove = false
            }

            override fun onMapClicked(mapClickInfo: MapClickInfo) {
                onMapClickListener?.onMapClicked(mapClickInfo)

                // A double click raises the zoom by one level, centred on the clicked point and
                // animated over 0.2 seconds. The cap of 20 is fixed here and does not read
                // maxZoom. Example: 19.4 becomes 20.4, which is capped to 20.
                if(mapClickInfo.clickType == ClickType.CLICK_TYPE_DOUBLE) {
                    val zoom = getZoom()+1
                    val newZoom = if(zoom >= 20.0f) 20.0f else zoom

                    setZoom(newZoom, mapClickInfo.clickPos,0.2f)
                }
            }
        }

    }

    /**
     * This block must follow the one above, because geoMapEventListener is a lateinit property
     * that is only assigned there; registering it earlier would throw.
     */
    init {
        getMapRenderListenerManager().addListener(geoMapRenderListener)
        getMapEventListenerManager().addListener(geoMapEventListener)
        getOptions().setDuration(DurationType.DOUBLE_CLICK_MAX_DURATION, 200)
        getOptions().setDuration(DurationType.LONG_CLICK_MIN_DURATION,200)
        getOptions().setEnableSplitVertex(true)
        getOptions().setTileThreadPoolSize(4)
        setAllowRotationByPinch(true)
        setAllowOverlookByPinch(false)

        // The magnifier is enabled only when the view's context is an Activity, and release
        // disables it under the same check.
        if(getContext() is Activity) {
            this.setEnableMagnifier(true)
        }

        setViewMode(ViewMode.MODE_2D)

        getOptions().setWatermarkBitmap(null)
        getOptions().setTouchable(TouchType.TOUCH_ROTATION, false)
    }

    fun setOnMapClickListener(onMapClickListener: OnMapClickListener?) {
        this.onMapClickListener = onMapClickListener
    }

    fun setOnMapChangeEventListener(onMapChangeEventListener: OnMapChangeEventListener?) {
        this.onMapChangeEventListener = onMapChangeEventListener;
    }

    // 释放资源
    fun release() {
        getMapRenderListenerManager().removeListener(geoMapRenderListener)
        getMapEventListenerManager().removeListener(geoMapEventListener)

        if(getContext() is Activity) {
            this.setEnableMagnifier(false)
        }
    }

    /**
     * Clamps a negative duration to zero. It moves the focus before zooming, so both animations
     * share that duration. The whole pair runs while holding this view's lock.
     */
    fun setZoom(zoom: Float, centerPos: MapPos, durationSeconds: Float) {
        synchronized(this) {
            var durationSeconds = durationSeconds
            if (durationSeconds < 0.0f) {
                durationSeconds = 0.0f
            }
            setFocusPos(centerPos, durationSeconds)
            setZoom(zoom, durationSeconds)
        }
    }

}
