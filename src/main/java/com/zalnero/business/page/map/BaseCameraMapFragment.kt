/*
 * Adds a second map tied to the camera view, driven by EventBus events delivered on the main
 * thread. A load event builds a map view in the event's layout, starts a location helper on it and
 * draws the selected geometry. An orientation event rotates that helper. A release event destroys
 * the helper and releases the layout's map view. The base fragment's location updates are
 * forwarded to the helper while it exists. The geometry manager outlives the release event and is
 * destroyed only in onDestroy.
 */
package com.zalnero.business.page.map

import android.location.Location
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.zalnero.android.core.geometry.PointGeometry
import com.zalnero.base.util.GLogUtils
import com.zalnero.business.manager.CameraMapGeometryMgr
import com.zalnero.business.manager.MapViewManager
import com.zalnero.map.bean.GLocation
import com.zalnero.map.location.LocationHelper
import com.zalnero.map.tool.MapTools
import com.zalnero.map.view.MapView
import com.zalnero.media.bean.CameraMapEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseCameraMapFragment<VM : BaseMapViewModel> : BaseMapFragment<VM>() {

    /**
     * Non-null only between a load event and the next release event. Every use is null-safe, so
     * location or orientation updates outside that window are ignored.
     */
    private var mCameraLocationHelper: LocationHelper? = null
    /**
     * Created only when selectedGeometry is non-null at load time.
     */
    internal var mCameraMapGeometryMgr: CameraMapGeometryMgr? = null

    /**
     * 定位发生变化
     */
    override fun onLocationChangedListener(location: Location) {
        // Repackages the Android location as latitude, longitude and accuracy for the camera map's
        // helper.
        mCameraLocationHelper?.onLocationChange(
            GLocation(
                location.latitude, location.longitude, location.accuracy
            )
        )
    }

    /**
     * 销毁相机地图
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDestroyCameraMap(event: CameraMapEvent.CameraMapReleaseEvent) {
        mCameraLocationHelper?.destroy()
        mCameraLocationHelper = null
        // The event's layout is cast to ViewGroup, so a layout of any other type throws
        // ClassCastException.
        MapViewManager.instance.release(event.layout as ViewGroup)
    }

    /**
     * 方向改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCameraMapOrientationChanged(event: CameraMapEvent.CameraOrientationChangedEvent) {
        mCameraLocationHelper?.onOrientationChanged(event.rotation)
    }

    /**
     * 初始化相机地图
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInitCameraMap(event: CameraMapEvent.CameraMapLoadEvent) {
        MapViewManager.instance.initMemoryMapView(
            requireContext(),
            event.layout as ViewGroup,
            pageConfig.getLocalTileList(),
            pageConfig.getMapServerList(),
            false,
        ) { mapView: MapView ->
            (mapView as com.zalnero.android.map.MapView).apply {
                initCameraLocationView(this)
                // Without a selected geometry, only the location view is set up and nothing is
                // drawn.
                selectedGeometry?.run {
                    // 地图
                    mCameraMapGeometryMgr = CameraMapGeometryMgr(this@apply)
                    // 矢量显示
                    lifecycleScope.launch(Dispatchers.IO) {
                        mCameraMapGeometryMgr?.updateGeometry(this@run)
                        // 延时300毫秒，移动到合适位置
                        delay(300)
                        // 移动会最佳视图
                        if (this@run is PointGeometry) {
                            // A point geometry is centred at zoom 19.
                            MapTools.setCenter(this@apply, 19f, this@run.centerPos, 0.2f)
                        } else {
                            // 获取地图在屏幕上的位置坐标
                            val locations = IntArray(2)
                            // The screen position is only logged. The fit below insets the event's
                            // map size by 120 on each side: for a 1080 by 720 map, the geometry
                            // fits the box from (120, 120) to (960, 600).
                            mapView.getLocationOnScreen(locations)
                            val locationX = locations[0]
                            val locationY = locations[1]
                            GLogUtils.tag(
                                "ZALNERO_TEST", 3,
                                "坐标：", locationX, locationY,
                                locationX + event.mapViewWidth,
                                locationY + event.mapViewHeight
                            )
                            // 将几何图形居中显示出来
                            MapTools.moveToGeometry(
                                this@apply, this@run,
                                120f,
                                120f,
                                event.mapViewWidth - 120f,
                                event.mapViewHeight - 120f,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * 初始化相机定位视图
     */
    private fun initCameraLocationView(mapView: com.zalnero.android.map.MapView) {
        mCameraLocationHelper = LocationHelper(mapView, null)
        // On each load, the listener is registered before the helper is started.
        mCameraLocationHelper?.registerListener()
        mCameraLocationHelper?.setCustomAccuracyRange(0)
        mCameraLocationHelper?.start()
    }

    override fun onDestroy() {
        // Destroyed here rather than on the release event, so it lives as long as the fragment.
        mCameraMapGeometryMgr?.destroy()
        super.onDestroy()
    }
}
