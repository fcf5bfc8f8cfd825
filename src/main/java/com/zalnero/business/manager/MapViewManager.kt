/*
 * Caches one map view for reuse across screens and fills it with base tile layers.
 * initMemoryMapView either reattaches the cached view or builds a new one, then initMapBottomLayer
 * loads local tiles (or a default pyramid) off the main thread. After that succeeds, server layers
 * are added in the background and the layer order is copied from the main map in MapApplication.
 * release sets a flag that makes a still-running load drop its attach-and-callback step once. The
 * update methods keep the cached view's layer order and visibility in line with the main map.
 */
package com.zalnero.business.manager

import android.content.Context
import android.view.ViewGroup

import com.zalnero.android.core.core.MapBounds
import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.layers.LayerVector
import com.zalnero.android.core.layers.TileLayer
import com.zalnero.android.core.layers.VectorLayer
import com.zalnero.base.BaseApplication
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.base.ProgressEasyObserver
import com.zalnero.base.http.RxSchedulers
import com.zalnero.business.bean.LocalTileBean
import com.zalnero.business.bean.MapServerBean
import com.zalnero.map.MapApplication
import com.zalnero.map.enums.MapServerType
import com.zalnero.map.tool.MapTools
import com.zalnero.map.view.MapView

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.io.File

/**
 * 地图控件管理类
 *
 * 单例模式实现，内部管理一个MapView实例
 * 用于复用地图控件及相关资源
 */
class MapViewManager {
    /**
     * Cached view, reused while it has no parent; replaced when checkMapView finds it attached
     * elsewhere.
     */
    private var mapView: MapView? = null
    /**
     * Set by release and cleared by the next initMemoryMapView or by the first load callback that
     * sees it.
     */
    private var stopCurrentLoad = false

    companion object {
        /**
         * Lazy singleton created once under a lock, so concurrent first access yields one manager.
         */
        val instance: MapViewManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MapViewManager()
        }
    }

    /**
     * 初始化地图控件
     *
     * 已有可用的缓存控件时直接复用
     */
    fun initMemoryMapView(context: Context, mapviewContainer: ViewGroup, localTiles: MutableList<LocalTileBean>?,
                          mapServers: MutableList<MapServerBean>?, showLoading: Boolean = true, callback: (mapView: MapView) -> Unit) {
        // Clears any earlier release so this call's load can attach its view.
        stopCurrentLoad = false
        mapviewContainer.removeAllViews()
        // Reuse path: the callback runs synchronously here; otherwise it runs later on the main
        // thread after base layers load.
        if (checkMapView()) {
            //不用重复加载，直接让map进入流程
            mapviewContainer.addView(mapView)
            callback(mapView!!)
            return
        }

        // Built on the application context, so the cached view does not hold the passed context.
        mapView = MapView(BaseApplication.application)
        initMapBottomLayer(context, mapView!!, localTiles, mapServers, showLoading, object : OnMapLayerLoadListener {
            override fun onAddLayerFinish() {
                // A release happened while loading: skip attaching and the callback, and consume
                // the flag.
                if (stopCurrentLoad) {
                    stopCurrentLoad = false
                    return
                }
                // A later call already attached the cached view and ran its own callback.
                if (mapView!!.parent != null) {
                    return
                }
                mapviewContainer.addView(mapView)
                callback(mapView!!)
            }

            override fun onAddLayerError(e: Throwable) {
                if (stopCurrentLoad) {
                    stopCurrentLoad = false
                    return
                }
                // Same guards as the success path; on error the view is still attached and handed
                // to the callback.
                if (mapView!!.parent != null) {
                    return
                }
                mapviewContainer.addView(mapView)
                callback(mapView!!)
            }
        })
    }

    /**
     * 检查缓存的MapView，已被添加到其他容器时释放
     */
    private fun checkMapView(): Boolean {
        return if (mapView == null) {
            false
        } else if (mapView!!.parent != null) {
            // A view still inside another container is released and dropped, forcing a fresh
            // build.
            MapTools.release(mapView!!)
            mapView = null
            false
        } else {
            true
        }
    }

    /** 释放 */
    fun release(mapviewContainer: ViewGroup) {
        stopCurrentLoad = true
        //清除所有矢量图层的回调并移除这些图层
        if (mapView != null) {
            // Layers are gathered first and removed in one call, so the list is not changed while
            // it is being indexed.
            val removeLayer = LayerVector()
            val layers = mapView!!.layers
            val count = layers.count()
            if (count > 0) {
                for (i in 0 until count) {
                    val layer = layers[i]
                    // Only vector layers lose their listeners and are removed; tile layers stay
                    // cached for the next reuse.
                    if (layer is VectorLayer) {
                        layer.setVectorElementEventListener(null)
                        layer.setVectorElementSymbolizationListener(null)
                        removeLayer.add(layer)
                    }
                }
            }
            // The view itself stays cached; only its container is emptied below.
            layers.removeAll(removeLayer)
        }

        mapviewContainer.removeAllViews()

    }

    /**
     * 初始化底图图层
     *
     * @param localTiles 本地离线瓦片列表
     * @param mapServers 地图服务列表
     */
    fun initMapBottomLayer(context: Context, mapView: com.zalnero.android.map.MapView, localTiles: MutableList<LocalTileBean>?,
                            mapServers: MutableList<MapServerBean>?, showLoading: Boolean = true, onMapLayerLoadListener: OnMapLayerLoadListener?) {

        // Local tiles and the spatial reference are set on the IO scheduler; the result reaches
        // the main thread, with a progress indicator when showLoading is true.
        Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
            // 先添加本地瓦片图层，服务图层在成功后添加
            var mapInitSuccess = addLocalTileLayer(mapView, localTiles)
            // 本地无瓦片数据时，使用默认金字塔
            if (!mapInitSuccess) {
                mapInitSuccess = loadDefaultPyramid(mapView)
            }
            emitter.onNext(mapInitSuccess)
            emitter.onComplete()
        }).compose(RxSchedulers.observableIO2Main(context))
                .subscribe(object : ProgressEasyObserver<Boolean>(context, showLoading) {
                    override fun onSuccess(mapInitSuccess: Boolean) {
                        // The listener runs before server layers are added, so the view is
                        // attached with only base layers and server layers arrive later.
                        onMapLayerLoadListener?.onAddLayerFinish()
                        addServerLayer(mapView, mapServers)
                    }

                    override fun onFailure(e: Throwable, errorMsg: String?) {
                        onMapLayerLoadListener?.onAddLayerError(e)
                    }

                })
    }

    public interface OnMapLayerLoadListener {
        fun onAddLayerFinish()
        fun onAddLayerError(e: Throwable)
    }


    /**
     * 添加服务图层瓦片，不显示进度条
     *
     * @param mapView     地图控件
     * @param mapServers  列表
     */
    internal fun addServerLayer(mapView: com.zalnero.android.map.MapView, mapServers: MutableList<MapServerBean>?) {
        // Runs on IO and ignores its result and errors; the three-argument overload always gets
        // hasLoadTile = true here.
        Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
            var mapInitSuccess = addServerLayer(mapView, mapServers, true)
            // 同步主地图中的图层顺序
            updateMemoryMapViewLayerSortByMainMapView()
            emitter.onNext(mapInitSuccess)
            emitter.onComplete()
        }).compose(RxSchedulers.observableIO2Main()).subscribe(object : Observer<Boolean> {
            // 结果无需处理
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(t: Boolean) {}

            override fun onError(e: Throwable) {}

            override fun onComplete() {}
        })
    }

    /**
     * 添加本地离线瓦片图层
     * @param mapView     地图控件
     * @param localTiles  图层列表
     * @return
     */
    fun addLocalTileLayer(mapView: com.zalnero.android.map.MapView, localTiles: MutableList<LocalTileBean>?): Boolean {
        var hasLoad = false
        try {
            // Tiles whose file is missing or whose projection differs from the configured EPSG are
            // skipped; any exception stops the remaining tiles and keeps the current hasLoad.
            localTiles?.forEach {
                val tileFile = File(it.tilePath)
                val tileName: String
                if (tileFile.exists()) {
                    val dataSource = MapTools.getLocalTileDataSource(it.tilePath)
                    if (dataSource.projection.epsg != GeoArteryConfig.EPSG) {
                        return@forEach
                    }
                    if (!hasLoad) {
                        // Only the first accepted tile sets the spatial reference; later tiles
                        // just add layers.
                        hasLoad = true
                        MapTools.setDefaultSpatialReference(mapView, dataSource)
                    }
                    // Without a layer name the file name minus its last extension is used, e.g.
                    // "roads.mbtiles" gives "roads".
                    tileName = it.layerName ?: tileFile.name.substring(0, tileFile.name.lastIndexOf("."))
                    val tileLayer = MapTools.addTileLayer(mapView, dataSource, tileName)
                    // A layer hidden on the main map starts hidden here too.
                    if (isTileLayerHide(tileName)) {
                        tileLayer.isVisible = false
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return hasLoad
    }

    /**
     * 添加服务图层瓦片
     *
     * @param mapView             地图控件
     * @param mapServers          地图服务列表
     */
    fun addServerLayer(mapView: com.zalnero.android.map.MapView, mapServers: MutableList<MapServerBean>?, hasLoadTile: Boolean): Boolean {
        var hasLoad = false
        try {
            //反转顺序
            mapServers?.reverse()

            var index = 0
            mapServers?.forEach {
                // Server types outside the four branches leave tileLayer null and are skipped
                // without advancing index.
                var tileLayer: TileLayer? = null
                when (it.mapServerType) {
                    // The fifth argument is true only when hasLoadTile is false and no server
                    // layer has been added yet.
                    MapServerType.TYPE_WMTS -> tileLayer = MapTools.addWMTSServerTileLayer(mapView, it.serverUrl, it.layerName,
                            it.params, !hasLoadTile && index == 0, cachePath = it.cachePath, addToBottomLayer = true)
                    MapServerType.TYPE_GEO_TILE -> tileLayer = MapTools.addGeoServerTileLayer(mapView, it.serverUrl, it.layerName,
                            it.params, !hasLoadTile && index == 0, cachePath = it.cachePath, addToBottomLayer = true)
                    MapServerType.TYPE_ARCGIS_REST -> tileLayer = MapTools.addArcGISRestServerTileLayer(mapView, it.serverUrl, it.layerName,
                            it.params, !hasLoadTile && index == 0, cachePath = it.cachePath, addToBottomLayer = true)
                    MapServerType.TYPE_ARCGIS_WMTS -> tileLayer = MapTools.addArcGISWMTSServerTileLayer(mapView, it.serverUrl, it.layerName,
                            it.params, !hasLoadTile && index == 0, cachePath = it.cachePath, addToBottomLayer = true)
                }
                if (tileLayer == null) {
                    return@forEach
                }

                ++index
                // Visible only if the server entry is visible and the main map does not hide a
                // layer of the same name.
                tileLayer.isVisible = if (it.visible) !isTileLayerHide(tileLayer.name) else false
            }
            // Falls back to the default pyramid when no bottom tile layer exists; then hasLoad is
            // true either way.
            hasLoad = if (MapTools.getBottomTileLayer(mapView) == null) {
                loadDefaultPyramid(mapView)
            } else {
                true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return hasLoad
    }

    /**
     * 判断地图图层是否隐藏
     *
     * @param layerName 图层名称
     *
     * @return
     */
    private fun isTileLayerHide(layerName: String): Boolean {
        // True only when the main map has a tile layer with this name that is invisible; missing
        // layers count as shown.
        if (MapApplication.mapView != null) {
            //判断主地图中是否隐藏
            val tileLayer = MapTools.getTileLayer(MapApplication.mapView!!, layerName)
            if (tileLayer != null && !tileLayer.isVisible) {
                return true
            }
        }
        return false
    }


    /**
     * 按默认金字塔设置空间参考
     */
    fun loadDefaultPyramid(mapView: com.zalnero.android.map.MapView): Boolean {
        // Spatial reference comes from the project's configured EPSG code and bounds; the method
        // always returns true.
        val defaultPyramid = GeoArteryConfig.projectConfigInterface.defaultPyramid
        MapTools.setDefaultSpatialReference(mapView, defaultPyramid.epsg, MapBounds(MapPos(defaultPyramid.minX, defaultPyramid.minY),
                MapPos(defaultPyramid.maxX, defaultPyramid.maxY)))
        return true
    }

    // 更新 layer visible
    fun updateMemoryMapViewLayerVisible(layerName: String, visible: Boolean) {
        if (mapView == null) {
            return
        }
        val layer = MapTools.getLayer(mapView!!, layerName)
        // Also returns when the layer is missing and visible is false, since null != false makes
        // the check fail only for a found layer.
        if (layer?.isVisible == visible) {
            return
        }
        if (layer != null) {
            layer.isVisible = visible
        }
    }

    // 更新 layer 中图层顺序
    fun updateMemoryMapViewLayerSort(fromLayerName: String, toLayerName: String) {
        if (mapView == null) {
            return
        }
        val layers = mapView?.layers
        if (layers == null) {
            return
        }

        var fromLayerIndex = -1
        var toLayerIndex = -1
        // The stop check runs at the top of each pass, so the scan ends one iteration after both
        // names are found.
        for (i in 0 until layers.count()) {
            if (fromLayerIndex != -1 && toLayerIndex != -1) {
                break
            }
            val layer = layers.get(i)
            if (layer.name == fromLayerName) {
                fromLayerIndex = i
            } else if (layer.name == toLayerName) {
                toLayerIndex = i
            }
        }
        if (fromLayerIndex == -1 || toLayerIndex == -1) {
            return
        }
        val fromTileLayer = layers.get(fromLayerIndex)
        // Removal happens before insertion, so indices after the removed layer shift: [A,B,C]
        // moving A to C gives [B,C,A]; moving C to A gives [C,A,B].
        layers.remove(fromTileLayer)
        layers.insert(toLayerIndex, fromTileLayer)
    }

    // 更新主地图 layer 排序到 缓存 layer
    fun updateMemoryMapViewLayerSortByMainMapView() {
        if (MapApplication.mapView == null) {
            return
        }
        if (mapView == null) {
            return
        }
        val mainLayers = MapApplication.mapView?.layers
        // Walks the main map from top to bottom, moving each match to the front, so matches end up
        // in main-map order ahead of the others: main [A,B,C] and cached [C,X,A,B] become
        // [A,B,C,X].
        for (i in mainLayers!!.count() - 1 downTo 0) {
            val layerName = mainLayers.get(i).name
            for (j in 0 until mapView?.layers!!.count()) {
                val tempLayer = mapView?.layers?.get(j)
                if (layerName == tempLayer!!.name) {
                    mapView?.layers!!.remove(tempLayer)
                    mapView?.layers!!.insert(0, tempLayer)
                    break
                }
            }
        }
    }

    // 更新主地图 layer visible 到 缓存 layer
    fun updateMemoryMapViewLayerVisibleByMainMapView() {
        if (MapApplication.mapView == null) {
            return
        }
        if (mapView == null) {
            return
        }
        val mainLayers = MapApplication.mapView?.layers
        // Layers are matched by name; cached layers missing from the main map keep their
        // visibility.
        for (j in 0 until mapView?.layers!!.count()) {
            val tempLayer = mapView?.layers?.get(j)
            for (i in 0 until mainLayers!!.count()) {
                val mainLayer = mainLayers.get(i)
                if (tempLayer!!.name == mainLayer.name) {
                    if (tempLayer.isVisible != mainLayer.isVisible) {
                        tempLayer.isVisible = mainLayer.isVisible
                    }
                    break
                }
            }
        }
    }

}
