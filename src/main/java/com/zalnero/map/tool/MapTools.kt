/*
 * Wraps a MapView and the kernel geodatabase classes with helpers that build layers from local
 * tile files, local feature-class files, online tile and feature services, and in-memory feature
 * classes, and that find, reorder, move to and release those layers. Online tile layers follow one
 * path: an encoded URL goes to a URI parser, and the parsed capabilities feed a tile column info
 * and a tile class in a web database. That tile class is wrapped in a GeoTileDataSource, and in
 * most helpers also in a MemoryCacheTileDataSource, before a RasterTileLayer joins the view's
 * layer list. Vector helpers open a feature class, pick a style that fits its geometry type, and
 * add a VectorLayer or EditableVectorLayer. Layer lookups scan the list from index 0, which the
 * code treats as the bottom, and coordinate conversions share one cached transformation under the
 * object's lock.
 */
package com.zalnero.map.tool

import android.text.TextUtils

import com.zalnero.android.core.core.MapBounds
import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.core.ScreenBounds
import com.zalnero.android.core.core.ScreenPos
import com.zalnero.android.core.datasources.MemoryCacheTileDataSource
import com.zalnero.android.core.datasources.TileDataSource
import com.zalnero.android.core.datasources.VectorDataSource
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.android.core.geometry.PointGeometry
import com.zalnero.android.core.graphics.Color
import com.zalnero.android.core.layers.EditableVectorLayer
import com.zalnero.android.core.layers.Layer
import com.zalnero.android.core.layers.RasterTileLayer
import com.zalnero.android.core.layers.TileLayer
import com.zalnero.android.core.layers.VectorElementSymbolizationListener
import com.zalnero.android.core.layers.VectorLayer
import com.zalnero.android.core.projections.DirectProjection
import com.zalnero.android.core.styles.GeometryCollectionStyle
import com.zalnero.android.core.styles.LineStyle
import com.zalnero.android.core.styles.MarkerStyle
import com.zalnero.android.core.styles.PointStyle
import com.zalnero.android.core.styles.PolygonStyle
import com.zalnero.android.core.styles.PolygonStyleBuilder
import com.zalnero.android.core.styles.Style
import com.zalnero.android.core.utils.Log
import com.zalnero.android.core.vectorelements.VectorElement
import com.zalnero.android.datasource.GeoTileDataSource
import com.zalnero.android.datasource.GeoVectorDataSource
import com.zalnero.android.map.MapView
import com.zalnero.base.bean.PyramidModel
import com.zalnero.base.util.CommonUtils
import com.zalnero.base.util.GLogUtils
import com.zalnero.kernel.GsArcGISRestServerUriParser
import com.zalnero.kernel.GsArcGISWMTSUriParser
import com.zalnero.kernel.GsConfig
import com.zalnero.kernel.GsConnectProperty
import com.zalnero.kernel.GsDataRoomType
import com.zalnero.kernel.GsDataSourceType
import com.zalnero.kernel.GsFeatureType
import com.zalnero.kernel.GsFields
import com.zalnero.kernel.GsFile
import com.zalnero.kernel.GsGeoDatabaseFactory
import com.zalnero.kernel.GsGeoTileUriParser
import com.zalnero.kernel.GsGeometryColumnInfo
import com.zalnero.kernel.GsGeometryType
import com.zalnero.kernel.GsGlobalConfig
import com.zalnero.kernel.GsGlobeConfig
import com.zalnero.kernel.GsLogLevel
import com.zalnero.kernel.GsLogger
import com.zalnero.kernel.GsMemoryGeoDatabaseFactory
import com.zalnero.kernel.GsProjectCoordinateTransformation
import com.zalnero.kernel.GsPyramid
import com.zalnero.kernel.GsSpatialReference
import com.zalnero.kernel.GsSqliteGeoDatabaseFactory
import com.zalnero.kernel.GsStringVector
import com.zalnero.kernel.GsTMSTileClass
import com.zalnero.kernel.GsTMSUriParser
import com.zalnero.kernel.GsTileClass
import com.zalnero.kernel.GsTileColumnInfo
import com.zalnero.kernel.GsWMSLayerInformation
import com.zalnero.kernel.GsWMSLayerInformationVector
import com.zalnero.kernel.GsWMSUriParser
import com.zalnero.kernel.GsWMTSUriParser
import com.zalnero.kernel.GsWebGeoDatabaseFactory

import java.io.File
import java.util.HashMap

import kotlin.jvm.JvmStatic
import kotlin.math.max
import kotlin.math.pow

/**
 * 地图工具类
 */
object MapTools {


    /**
     * Single transformation reused by getGsProjectCoordinateTransformation; it is created on first
     * use and afterwards only retargeted, so every changeEPSG call works on this same instance
     * while holding the object's lock.
     */
    private var gsProjectCoordinateTransformation: GsProjectCoordinateTransformation? = null


    /**
     * 设置地图基础坐标系
     */
    fun setDefaultSpatialReference(mapView: MapView, mEPSG: Int, pyramidExtent: MapBounds): PyramidModel {
        // The projection is set before the pyramid extent, and the returned PyramidModel copies
        // the EPSG and the extent corners, e.g. EPSG 4326 with extent (-180,-90)-(180,90) gives
        // PyramidModel(4326, -180, -90, 180, 90).
        mapView.options.baseProjection = DirectProjection(mEPSG)
        mapView.options.setPyramidExtent(pyramidExtent)

        return PyramidModel(
            mEPSG,
            pyramidExtent.min.x,
            pyramidExtent.min.y,
            pyramidExtent.max.x,
            pyramidExtent.max.y
        )
    }

    /**
     * 设置地图基础坐标系
     */
    @JvmStatic
    fun setDefaultSpatialReference(mapView: MapView, geoTileDataSource: GeoTileDataSource): PyramidModel {
        // Both projection and pyramid extent come from the tile source, so the view takes on that
        // source's grid; addWMSServerTileLayer and addServerLayer call this when their
        // setSpatialReference flag is true.
        mapView.options.baseProjection = geoTileDataSource.projection
        val pyramidExtent = geoTileDataSource.pyramidExtent
        mapView.options.setPyramidExtent(pyramidExtent)
        return PyramidModel(
            geoTileDataSource.projection.epsg,
            pyramidExtent.min.x,
            pyramidExtent.min.y,
            pyramidExtent.max.x,
            pyramidExtent.max.y
        )
    }

    /**
     * 影像目录
     */
    @JvmStatic
    fun getLocalTileDataSource(tilePath: String): GeoTileDataSource {
        // A missing file throws instead of returning, so addLocalTileLayer stops before any layer
        // is built.
        val file = File(tilePath)
        if (!file.exists()){
            throw RuntimeException("影像文件不存在")
        }
        // The SQLite database is opened on the file's folder and the tile class is looked up by
        // the file's own name, e.g. a path ending in tiles/world.tile opens folder tiles and class
        // world.tile.
        val property = GsConnectProperty(file.parentFile.absolutePath)
        val gtc = GsSqliteGeoDatabaseFactory().Open(property).OpenTileClass(file.name)
        return GeoTileDataSource(gtc)
    }


    /**
     * 查找出指定地图控件上最后一个影像图层的索引
     */
    fun getLastTileLayerIndex(mapView: MapView): Int {
        // Scans every layer and keeps the last TileLayer index it sees; with layers [tile, vector,
        // tile, vector] the result is 2. A list with no tile layer and a list whose only tile
        // layer is at index 0 both give 0.
        var index = 0
        if (mapView.layers != null) {
            val count = mapView.layers.count()
            if (count > 0) {
                var i = 0
                do {
                    if (mapView.layers.get(i) is TileLayer) index = i
                    i++
                } while (i < count)
            }
        }
        return index
    }

    /**
     * 移除图层
     */
    fun removeLayer(mapView: MapView, layerName: String) {
        // Removes only the first layer whose name matches, because getLayer stops at the first
        // hit; when no name matches nothing changes.
        getLayer(mapView, layerName)?.apply {
            mapView.layers.remove(this)
        }
    }

    /**
     * Linear scan from index 0 that returns the first layer whose name equals layerName; any
     * exception during the scan is printed, logged and treated as not found, so the result is
     * null.
     */
    fun getLayer(mapView: MapView, layerName: String): Layer? {
        try {
            if (mapView.layers != null) {
                val count = mapView.layers.count()
                if (count > 0) {
                    var i = 0
                    do {
                        val layer = mapView.layers.get(i++)
                        if (TextUtils.equals(layer.name, layerName)) {
                            return layer
                        }
                    } while (i < count)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            GLogUtils.tag("ZALNERO_GEOMAP", 5, "getLayer", e.toString())
        }
        return null
    }


    /**
     * Same first-match scan as getLayer but layers that are not VectorLayer are passed over, so a
     * tile layer with the wanted name never matches; exceptions are not caught here.
     */
    fun getVectorLayer(mapView: MapView, layerName: String): VectorLayer? {
        if (mapView.layers != null) {
            val count = mapView.layers.count()
            if (count > 0) {
                var i = 0
                do {
                    val layer = mapView.layers.get(i++) as? VectorLayer
                    if (layer != null && TextUtils.equals(layer.name, layerName)) {
                        return layer
                    }
                } while (i < count)
            }
        }
        return null
    }


    /**
     * Mirror of getVectorLayer that only matches TileLayer instances.
     */
    fun getTileLayer(mapView: MapView, layerName: String): TileLayer? {
        if (mapView.layers != null) {
            val count = mapView.layers.count()
            if (count > 0) {
                var i = 0
                do {
                    val layer = mapView.layers.get(i++) as? TileLayer
                    if (layer != null && TextUtils.equals(layer.name, layerName)) {
                        return layer
                    }
                } while (i < count)
            }
        }
        return null
    }


    /**
     * Appends to the end of the layer list, so the new layer sits above all existing ones; the
     * data source is used directly, without a memory cache wrapper.
     */
    fun addTileLayer(mapView: MapView, geoTileDataSource: GeoTileDataSource, layerName: String?): TileLayer {
        val layer = RasterTileLayer(geoTileDataSource)
        layer.name = layerName
        mapView.layers.add(layer)
        return layer
    }

    /**
     * 添加本地地图影像到指定的UI图层
     */
    fun addLocalTileLayer(mapView: MapView, tilePath: String, layerName: String?): TileLayer {
        val localTileDataSource = getLocalTileDataSource(tilePath)
        val result = File(tilePath).name
        // An empty or null name falls back to the file name minus its last extension, e.g.
        // world.v2.tile becomes world.v2.
        val name = if (TextUtils.isEmpty(layerName)) result.substring(0, result.lastIndexOf(".")) else layerName
        return addTileLayer(mapView, localTileDataSource, name)
    }


    /**
     * 加载WMTS格式在线地图数据
     * @param mapView 地图
     * @param wmtsUrl WMTS服务链接
     * @param layerName 加载图层名字
     * @param params 额外参数
     * @param setSpatialReference 是否设置为基础坐标系
     * @param cachePath 缓存路径
     */
    fun addWMTSServerTileLayer(mapView: MapView, wmtsUrl: String, layerName: String, params: HashMap<String, String>?, setSpatialReference: Boolean,cachePath:String?,addToBottomLayer:Boolean=false): TileLayer? {
        // Each online tile helper encodes the URL before the parser sees it and passes a fixed
        // retry count of 3 to addServerLayer.
        return addServerLayer(mapView, GsWMTSUriParser(CommonUtils.encodeURI(wmtsUrl)), layerName, params, setSpatialReference, 3,cachePath,addToBottomLayer)
    }


    /**
     * 加载WMS格式在线地图数据
     * @param mapView 地图
     * @param serverUrl 在线服务链接
     * @param setSpatialReference 是否设置为基础坐标系
     */
    fun addWMSServerTileLayer(mapView:MapView,serverUrl:String,setSpatialReference: Boolean){
        val wmsUriParser = GsWMSUriParser(CommonUtils.encodeURI(serverUrl))


        // The parser only knows its layers, levels and pyramid after the capabilities parse; on
        // failure nothing is added and a message is logged.
        if (wmsUriParser.ParseCapability()) {

            // One web database, opened with an empty connection property, holds a tile class for
            // each WMS layer in the loop.
            val geoDatabase = GsWebGeoDatabaseFactory().Open(GsConnectProperty())

            val wmsLayerInformationVector: GsWMSLayerInformationVector = wmsUriParser.LayersVector()
            val layerCount = wmsLayerInformationVector.size()
            var i = 0
            while (i < layerCount) {
                val wmsLayerInformation: GsWMSLayerInformation = wmsLayerInformationVector.get(i)
                val crsStr = wmsLayerInformation.crs
                // The CRS text is split on colons and the second part parsed as the EPSG code,
                // e.g. EPSG:4326 gives 4326; the tile class below is created in that reference
                // system.
                val sr = crsStr.split(":")
                val wkID = sr[1].toInt()
                val gsTileColumnInfo = GsTileColumnInfo()
                gsTileColumnInfo.setFeatureType(GsFeatureType.eImageTileFeature)
                gsTileColumnInfo.setValidBottomLevel(wmsUriParser.BottomLevel())
                gsTileColumnInfo.setValidTopLevel(wmsUriParser.TopLevel())
                // Levels come from the parser, while the valid domain is each layer's own extent,
                // so layers with different extents get different domains.
                gsTileColumnInfo.setXYDomain(wmsLayerInformation.extent)

                val gsTileClass: GsTileClass? = geoDatabase.CreateTileClass(wmsLayerInformation.name, GsSpatialReference(wkID), wmsUriParser.Pyramid(), gsTileColumnInfo)
                // The parser is pointed at this layer after the tile class exists but before
                // FormatUri is read below, so the URL template set on this tile class is built for
                // this layer.
                wmsUriParser.LayerName(wmsLayerInformation.name)

                // Only a TMS tile class takes a URL template; when the downcast gives null the
                // layer is still added, without a template.
                val gsTMSTileClass: GsTMSTileClass? = GsTMSTileClass.DowncastTo(gsTileClass)
                if (gsTMSTileClass != null) {
                    gsTMSTileClass.UrlTemplate(wmsUriParser.FormatUri())
                }


                val geoTileDataSource = GeoTileDataSource(gsTileClass)

                //设置地图的基础坐标系为第一幅图层坐标系
                if (i == 0 && setSpatialReference) {
                    // Because of i == 0, later layers never replace the base projection, even when
                    // their CRS differs.
                    setDefaultSpatialReference(mapView, geoTileDataSource)
                }
                val rasterTileLayer: RasterTileLayer = RasterTileLayer(geoTileDataSource)
                rasterTileLayer.name = wmsLayerInformation.name
                mapView.layers.add(rasterTileLayer)
                i++
            }
        } else {
            GLogUtils.tag("ZALNERO_GEOMAP", 3, "解析在线服务失败")
        }
    }


    /**
     * 加载WFS格式数据到图层
     * @param mapView 地图
     * @param wfsUrl WFS服务链接
     */
    fun addWFSServerVectorLayer(mapView: MapView, wfsUrl: String) {
        // Default styles are built once and shared by every layer this call adds; their colors and
        // widths are fixed values.
        val pointStyle = StyleTools.getPointStyle(-65536,3F)
        val lineStyle = StyleTools.getLineStyle(-16776961,2F)
        val polygonStyle = StyleTools.getPolygonStyle(0x4000FF00.toInt(), -16711936, 2F)

        // The WFS URL is passed to the connection property as given, without encoding; a null
        // database ends the call with no layer added.
        val database = GsWebGeoDatabaseFactory().Open(GsConnectProperty(wfsUrl))
                ?: return
        val dataRooms = GsStringVector()
        // Collects the names of all feature classes the service offers; each one becomes its own
        // VectorLayer named after the class.
        database.DataRoomNames(GsDataRoomType.eFeatureClass, dataRooms)
        var i = 0
        val roomCount = dataRooms.size()
        while (i < roomCount) {
            val fcName = dataRooms.get(i++)
            // A feature class that fails to open ends the whole method through return, so classes
            // listed after it are not added.
            val gsFeatureClass = database.OpenFeatureClass(fcName)
                    ?: return
            val geometryType = gsFeatureClass.GeometryType()
            // Point and multipoint share the point style, path and polyline the line style, ring
            // and polygon the polygon style; any other geometry type also returns from the method.
            val geoVectorDataSource = when (geometryType) {
                GsGeometryType.eGeometryTypePoint,
                GsGeometryType.eGeometryTypeMultiPoint ->
                    GeoVectorDataSource(gsFeatureClass, pointStyle)
                GsGeometryType.eGeometryTypePath, GsGeometryType.eGeometryTypePolyline ->
                    GeoVectorDataSource(gsFeatureClass, lineStyle)
                GsGeometryType.eGeometryTypeRing, GsGeometryType.eGeometryTypePolygon ->
                    GeoVectorDataSource(gsFeatureClass, polygonStyle)
                else ->
                    return
            }
            val layer = VectorLayer(geoVectorDataSource)
            layer.name = fcName
            mapView.layers.add(layer)
        }
    }

    /**
     * 加载Geoserver在线地图数据
     * @param mapView 地图
     * @param serverUrl 在线服务链接
     * @param layerName 加载图层名字
     * @param params 额外参数
     * @param setSpatialReference 是否设置为基础坐标系
     * @param cachePath 图层缓存路径
     */
    fun addGeoServerTileLayer(mapView: MapView, serverUrl: String, layerName: String, params: HashMap<String, String>?, setSpatialReference: Boolean,cachePath:String?,addToBottomLayer:Boolean=false): TileLayer? {
        // Uses GsGeoTileUriParser; everything after parsing is the shared addServerLayer path with
        // 3 attempts.
        return addServerLayer(mapView, GsGeoTileUriParser(CommonUtils.encodeURI(serverUrl)), layerName, params, setSpatialReference, 3,cachePath,addToBottomLayer)
    }


    /**
     * 加载在线服务地图数据
     * @param mapView 地图
     * @param arcgisUrl 在线服务链接
     * @param layerName 加载图层名字
     * @param params 额外参数
     * @param setSpatialReference 是否设置为基础坐标系
     * @param cachePath 图层缓存路径
     * @param addToBottomLayer 是否添加到底图
     */
    fun addArcGISRestServerTileLayer(mapView: MapView, arcgisUrl: String, layerName: String, params: HashMap<String, String>?, setSpatialReference: Boolean,cachePath:String?,addToBottomLayer:Boolean=false): TileLayer? {
        // Uses GsArcGISRestServerUriParser; everything after parsing is the shared addServerLayer
        // path with 3 attempts.
        return addServerLayer(mapView, GsArcGISRestServerUriParser(CommonUtils.encodeURI(arcgisUrl)), layerName, params, setSpatialReference, 3,cachePath,addToBottomLayer)
    }


    /**
     * 加载arcgis在线矢量地图数据
     * @param mapView 地图
     * @param arcgisUrl 在线服务链接
     * @param style 可切换的Style
     */
    fun addArcGISServerVectorLayer(mapView: MapView, arcgisUrl: String, style: Style?) {

        // The URL is used unencoded here, while addArcGisVectorLayer encodes it first.
        val database = GsWebGeoDatabaseFactory().Open(GsConnectProperty(arcgisUrl))
                ?: return
        val dataRooms = GsStringVector()
        database.DataRoomNames(GsDataRoomType.eFeatureClass, dataRooms)

        var i = 0
        val roomCount = dataRooms.size()
        while (i < roomCount) {
            val fcName = dataRooms.get(i++)
            // Unlike addWFSServerVectorLayer, a class that fails to open is skipped with continue
            // and the loop goes on to the next name.
            val gsFeatureClass = database.OpenFeatureClass(fcName)
                    ?: continue

            val geometryType = gsFeatureClass.GeometryType()
            // A passed style is used only when its type fits the geometry, e.g. a LineStyle given
            // for a polygon class is ignored and the default polygon style is built; an unlisted
            // geometry type ends the method.
            val geoVectorDataSource = when (geometryType) {
                GsGeometryType.eGeometryTypePoint,
                GsGeometryType.eGeometryTypeMultiPoint -> {
                    val curStyle = when {
                        style != null && style is PointStyle -> style
                        else -> StyleTools.getPointStyle(-65536,3F)
                    }
                    GeoVectorDataSource(gsFeatureClass, curStyle)
                }
                GsGeometryType.eGeometryTypePath, GsGeometryType.eGeometryTypePolyline -> {
                    val curStyle = when {
                        style != null && style is LineStyle -> style
                        else -> StyleTools.getLineStyle(-65536,3F)
                    }
                    GeoVectorDataSource(gsFeatureClass, curStyle)
                }
                GsGeometryType.eGeometryTypeRing, GsGeometryType.eGeometryTypePolygon -> {
                    val curStyle = when {
                        style != null && style is PolygonStyle -> style
                        else -> StyleTools.getPolygonStyle(-65536,-65536,3F)
                    }
                    GeoVectorDataSource(gsFeatureClass, curStyle)
                }
                else -> return
            }
            // Layers are EditableVectorLayer named after their feature class, so getVectorLayer
            // can find them later by that name.
            val layer = EditableVectorLayer(geoVectorDataSource)
            layer.name = fcName
            mapView.layers.add(layer)
        }
    }

    /**
     * 加载在线WMTS服务地图数据
     * @param mapView 地图
     * @param arcgisUrl 在线服务链接
     * @param layerName 加载图层名字
     * @param params 额外参数
     * @param setSpatialReference 是否设置为基础坐标系
     * @param cachePath 图层缓存路径
     * @param addToBottomLayer 是否添加到底图
     */
    fun addArcGISWMTSServerTileLayer(mapView: MapView, arcgisUrl: String, layerName: String, params: HashMap<String, String>?, setSpatialReference: Boolean,cachePath:String?,addToBottomLayer:Boolean=false): TileLayer? {
        // Uses GsArcGISWMTSUriParser with the same fixed 3 attempts through addServerLayer.
        return addServerLayer(mapView, GsArcGISWMTSUriParser(CommonUtils.encodeURI(arcgisUrl)), layerName, params, setSpatialReference, 3,cachePath,addToBottomLayer)
    }


    /**
     * 加载在线地图数据到图层
     * @param mapView 地图
     * @param parser 数据源Parser
     * @param layerName 加载图层名字
     * @param params 额外参数
     * @param setSpatialReference 是否设置为基础坐标系
     * @param retryCount 重试次数
     * @param cachePath 图层缓存路径
     */
    private fun addServerLayer(mapView: MapView, parser: GsTMSUriParser, layerName: String, params: HashMap<String, String>?, setSpatialReference: Boolean, retryCount: Int,cachePath: String?,addToBottomLayer: Boolean=false): TileLayer? {
        // Tries up to retryCount times and stops at the first non-null layer; with 3, failures on
        // attempts 1 and 2 log counts 1 and 2, and a success on attempt 3 returns that layer. A
        // retryCount of 0 or less makes no attempt and returns null.
        if (retryCount > 0) {
            var i = 0
            do {
                val layer = addServerLayer(mapView, parser, layerName, params, setSpatialReference,cachePath,addToBottomLayer)
                if (layer != null) return layer
                GLogUtils.tag("ZALNERO_GEOMAP", 3, layerName, "地图服务加载失败，重试次数：", ++i)
            } while (i < retryCount)
        }
        return null
    }


    /**
     * 加载在线地图数据到图层
     * @param mapView 地图
     * @param parser 数据源Parser
     * @param layerName 加载图层名字
     * @param params 额外参数
     * @param setSpatialReference 是否设置为基础坐标系
     * @param cachePath 图层缓存路径
     */
    private fun addServerLayer(mapView: MapView, parser: GsTMSUriParser, layerName: String, params: HashMap<String, String>?, setSpatialReference: Boolean,cachePath: String?,addToBottomLayer: Boolean=false): TileLayer? {
        // Extra parameters are added to the parser's user parameters before ParseCapability runs
        // and before FormatUri is read.
        if (params != null) {
            for (key in params.keys) {
                parser.UserParameter().AddPair(key, params[key])
            }
        }

        // A failed parse returns null, which the retrying overload counts as one failed attempt.
        if (!parser.ParseCapability()) {
            GLogUtils.tag("ZALNERO_GEOMAP", 3, "解析在线服务失败")
            return null
        }
        val database = GsWebGeoDatabaseFactory().Open(GsConnectProperty())

        // Levels and valid extent come from the parsed capabilities; this same column info is
        // reused for the cache tile class below, so both classes share levels and domain.
        val gsTileColumnInfo = GsTileColumnInfo()
        gsTileColumnInfo.setFeatureType(GsFeatureType.eImageTileFeature)
        gsTileColumnInfo.setValidBottomLevel(parser.BottomLevel())
        gsTileColumnInfo.setValidTopLevel(parser.TopLevel())
        gsTileColumnInfo.setXYDomain(parser.LayerExtent())

        // The tile class is named after the parser's layer name; the layerName argument only names
        // the map layer.
        val gsTileClass: GsTileClass? = database.CreateTileClass(parser.LayerName(), parser.SpatialReference(), parser.Pyramid(), gsTileColumnInfo)
        val gsTMSTileClass: GsTMSTileClass? = GsTMSTileClass.DowncastTo(gsTileClass)
        if (gsTMSTileClass != null) {
            gsTMSTileClass.UrlTemplate(parser.FormatUri())
            //设置缓存
            cachePath?.let{path->
                if (path.trim().isNotEmpty()){
                    // A null, empty or whitespace-only cache path means no cache; otherwise the
                    // path is split into folder and name, e.g. cache/img gives an SQLite database
                    // in cache and a tile class named img.
                    val file=GsFile(path)
                    //获取数据库操作句柄
                    val gsGeoDatabaseFactory = GsSqliteGeoDatabaseFactory()
                    val gsConnectProperty: GsConnectProperty = GsConnectProperty(file.Parent().Path())
                    gsConnectProperty.setDataSourceType(GsDataSourceType.eSqliteFile)
                    val gsGeoDatabase=gsGeoDatabaseFactory.Open(gsConnectProperty)
                    // An existing tile class of that name is reused; only when none exists is one
                    // created with the service's reference system, pyramid and column info.
                    val openTileClass = gsGeoDatabase.OpenTileClass(file.Name())
                    //创建数据集
                    val tileClass = openTileClass ?: gsGeoDatabase.CreateTileClass(file.Name(),parser.SpatialReference() , parser.Pyramid(), gsTileColumnInfo)
                    // Attaches the local tile class as cache of the online class; this is only
                    // reached when the downcast to GsTMSTileClass succeeded.
                    gsTMSTileClass.Cache(tileClass)
                }
            }
        }
        val geoTileDataSource = GeoTileDataSource(gsTileClass)

        // The layer draws from the memory-cached wrapper, while the unwrapped source is what
        // setDefaultSpatialReference reads its projection and pyramid extent from.
        val mds = MemoryCacheTileDataSource(geoTileDataSource)

        val rasterTileLayer: RasterTileLayer = RasterTileLayer(mds)
        rasterTileLayer.name = layerName
        //设置地图的基础坐标系为该图层坐标系
        if (setSpatialReference) {
            setDefaultSpatialReference(mapView, geoTileDataSource)
        }
       // Inserting at index 0 places the layer below every existing layer; otherwise it is
       // appended on top.
       if (addToBottomLayer){
           mapView.layers.insert(0, rasterTileLayer)
       }else{
           mapView.layers.add(rasterTileLayer)
       }
        return rasterTileLayer
    }


    /**
     * The overloads chain down to the full addVectorLayer: this one passes a null style, the next
     * one a null symbolization listener.
     */
    @JvmOverloads
    fun addVectorLayer(mapView: MapView, fcsPath: String, layerName: String? = null, password: String? = null, simplifier: Int = 0): VectorLayer? {
        return addVectorLayer(mapView, fcsPath, layerName, null, password, simplifier)
    }

    fun addVectorLayer(mapView: MapView, fcsPath: String, layerName: String?, style: Style?, password: String?, simplifier: Int = 0): VectorLayer? {
        return addVectorLayer(mapView, fcsPath, layerName, style, null, password, simplifier)
    }


    /**
     * 加载本地FCS数据到图层
     * @param mapView 地图
     * @param fcsPath fcs数据目录
     * @param layerName 加载图层名字
     * @param style 可切换的style
     * @param symbolizationListener 设置样式回调
     * @param password 加密fcs文件加载时需要用于解密的密码
     * @param simplifier 简化等级 0:不简化
     */
    fun addVectorLayer(mapView: MapView, fcsPath: String, layerName: String?, style: Style?, symbolizationListener: VectorElementSymbolizationListener?, password: String?, simplifier: Int = 0): VectorLayer? {
        // A null data source (unopenable database, missing class or unlisted geometry type)
        // returns null; a missing file throws from getVectorDataSource instead.
        val vectorDataSource: GeoVectorDataSource = getVectorDataSource(fcsPath, style, password) ?: return null
        val file = File(fcsPath)

        // A spatial index is built only when HasSpatialIndex reports none, so a class that already
        // has one is left as is.
        if (!vectorDataSource.featureClass.HasSpatialIndex()) {
            vectorDataSource.featureClass.CreateSpatialIndex()
        }

        // Negative levels are clamped to 0, e.g. -3 becomes 0 while 5 stays 5.
        vectorDataSource.setSimplifier(if (simplifier < 0) 0 else simplifier)

        // Built as an EditableVectorLayer but typed as VectorLayer for the return value.
        val vectorLayer = EditableVectorLayer(vectorDataSource) as VectorLayer
        val result = file.name
        // Empty names fall back to the file name minus its last extension, as in
        // addLocalTileLayer.
        vectorLayer.name = if (TextUtils.isEmpty(layerName)) result.substring(0, result.lastIndexOf(".")) else layerName
        // The listener is set before the layer joins the map; without one the layer keeps its
        // default symbolization.
        symbolizationListener?.let {
            vectorLayer.setVectorElementSymbolizationListener(it)
        }
        mapView.layers.add(vectorLayer)
        return vectorLayer
    }


    /**
     * 获取VectorLayer数据源
     */
    fun getVectorDataSource(vectorLayer: VectorLayer): GeoVectorDataSource? {
        // Returns null when the layer's data source is not a GeoVectorDataSource.
        return vectorLayer.dataSource as? GeoVectorDataSource
    }


    /**
     * 获取图层的dataSource
     */
    fun getVectorDataSource(mapView: MapView, vectorLayerName: String): GeoVectorDataSource? {
        // Goes through getVectorLayer, so only the first vector layer with that name is used.
        val vectorLayer = getVectorLayer(mapView, vectorLayerName) ?: return null
        return vectorLayer.dataSource as? GeoVectorDataSource
    }


    /**
     * 加载fcs feature class
     * @param fcsPath fcs文件路径
     * @param style fcs地图样式
     */
    fun getVectorDataSource(fcsPath: String, style: Style?, password: String? = null): GeoVectorDataSource? {
        // A missing file throws, while an unopenable database or feature class returns null
        // further down.
        if (!File(fcsPath).exists()) {
            throw RuntimeException("fcs路径异常")
        }
        val gsFile = GsFile(fcsPath)
        val factory: GsGeoDatabaseFactory = GsSqliteGeoDatabaseFactory()
        val config = GsConfig()
        // The SQLite factory is configured with the wxsqlite codec before opening, and only a
        // non-empty password is put on the connection; null or empty leaves it unset.
        config.Child("CodecType").Value("wxsqlite")
        factory.Config(config)
        // As in getLocalTileDataSource, the database is the file's folder and the feature class is
        // the file's name.
        val property = GsConnectProperty(gsFile.Parent().Path())
        if (!TextUtils.isEmpty(password)) {
            property.setPassword(password)
        }


        val database = factory.Open(property) ?: return null
        val featureClass = database.OpenFeatureClass(gsFile.Name()) ?: return null
        val geometryType = featureClass.GeometryType()
        // The style is checked against the geometry type and replaced by a default when it does
        // not fit, so a null or wrong-typed style never reaches GeoVectorDataSource; e.g. a
        // PolygonStyle given for a point class yields the default point style.
        return when (geometryType) {
            GsGeometryType.eGeometryTypePoint -> {
                val curStyle = when {
                    // Plain points accept either PointStyle or MarkerStyle.
                    style is PointStyle || style is MarkerStyle -> {
                        style
                    }
                    else -> {
                        val pointStyle = StyleTools.getPointStyle(-65536,3F)
                        pointStyle
                    }
                }
                GeoVectorDataSource(featureClass, curStyle)
            }
            GsGeometryType.eGeometryTypeMultiPoint -> {
                val curStyle = when {
                    // Multipoints need a GeometryCollectionStyle; otherwise the default point
                    // style is wrapped in one with null line and polygon parts.
                    style is GeometryCollectionStyle -> {
                        style
                    }
                    else -> {
                        val pointStyle = StyleTools.getPointStyle(-65536,3F)
                        StyleTools.getGeometryCollectionStyle(pointStyle, null, null)
                    }
                }
                GeoVectorDataSource(featureClass, curStyle)
            }

            // Line, path and polyline share this branch; eGeometryTypeLine is listed here but not
            // in the online vector loaders.
            GsGeometryType.eGeometryTypeLine,
            GsGeometryType.eGeometryTypePath,
            GsGeometryType.eGeometryTypePolyline -> {
                val curStyle = when {
                    style is LineStyle -> {
                        style
                    }
                    else -> {
                        StyleTools.getLineStyle(-16776961,2F)
                    }
                }
                GeoVectorDataSource(featureClass, curStyle)
            }
            GsGeometryType.eGeometryTypeRing, GsGeometryType.eGeometryTypePolygon -> {
                val curStyle = when {
                    style is PolygonStyle -> {
                        style
                    }
                    else -> {
                        StyleTools.getPolygonStyle(0x4000FF00, -16711936, 2F)
                    }
                }
                GeoVectorDataSource(featureClass, curStyle)
            }
            else ->{
                // Any other geometry type gives null, which addVectorLayer passes on as its own
                // null result.
                null
            }
        }
    }


    /**
     * Loads with the type-based default style, since the style passed on is null.
     */
    fun getVectorDataSource(fcsPath: String, password: String? = null): GeoVectorDataSource? {
        return getVectorDataSource(fcsPath, null, password)
    }


    /**
     * 获取地图上所有图层
     */
    fun getLayerList(mapView: MapView): List<Layer> {
        // Copies the layers into a new list in index order, bottom first; changing the returned
        // list leaves the map's layers unchanged.
        val layers = mutableListOf<Layer>()
        if (mapView.layers != null) {
            val count = mapView.layers.count()
            if (count > 0) {
                var i = 0
                do {
                    layers.add(mapView.layers.get(i++))
                } while (i < count)
            }
        }
        return layers
    }

    /**
     * 获取地图上最底下的影像图层
     */
    fun getBottomTileLayer(mapView: MapView): TileLayer? {
        // Returns the first TileLayer from index 0 upward, the lowest one in the list; null when
        // there is none.
        if (mapView.layers != null) {
            val count = mapView.layers.count()
            if (count > 0) {
                var i = 0
                do {
                    val tileLayer = mapView.layers.get(i++) as? TileLayer
                    tileLayer?.let {
                        return it
                    }
                } while (i < count)
            }
        }
        return null
    }


    /**
     * 将指定影像居中以及缩放到指定级别
     */
    fun showMinZoomCenter(mapView: MapView, tileDataSource: TileDataSource) {
        // Centers on the middle of the data extent and sets the source's minimum zoom, both with a
        // duration of 0.
        val mapBounds = tileDataSource.dataExtent
        mapView.setFocusPos(mapBounds.center, 0F)
        mapView.setZoom(tileDataSource.minZoom, 0F)
    }

    /**
     * 设置地图中心位置和缩放级别
     */
    fun setCenter(mapView: MapView, zoom: Float, centerMapPos: MapPos?, durationSeconds: Float) {
        // The zoom call gets durationSeconds, then the center is set with false passed as given,
        // after the zoom call.
        mapView.setZoom(zoom, durationSeconds)
        mapView.setCenter(centerMapPos, false)
    }


    /**
     * 将指定影像居中以及全图
     */
    fun fullFigure(mapView: MapView, tileDataSource: TileDataSource) {
        // Fits the whole data extent into the view rectangle from (0,0) to the view's width and
        // height, with a 0.2 second duration.
        val mapBounds = tileDataSource.dataExtent
        mapView.moveToFitBounds(
            mapBounds,
            ScreenBounds(ScreenPos(0F, 0F), ScreenPos(mapView.width.toFloat(), mapView.height.toFloat())),
            true,
            0.2F
        )
    }

    /**
     * 定位到指定区域
     */
    fun moveToFitBounds(mapView: MapView, mapBounds: MapBounds) {
        // Same screen rectangle and 0.2 second duration as fullFigure, but for any given bounds.
        mapView.moveToFitBounds(
            mapBounds,
            ScreenBounds(ScreenPos(0F, 0F), ScreenPos(mapView.width.toFloat(), mapView.height.toFloat())),
            true,
            0.2F
        )
    }

    /**
     * 将地图中心移到指定几何处
     * @param durationSeconds 动画执行时间，默认0.2秒
     */
    fun moveToGeometry(mapView: MapView, geometry: Geometry, durationSeconds: Float = 0.2f) {
        // Uses the geometry's bounding box, so the fit covers the whole geometry inside the full
        // view rectangle.
        mapView.moveToFitBounds(
            geometry.bounds,
            ScreenBounds(ScreenPos(0F, 0F), ScreenPos(mapView.width.toFloat(), mapView.height.toFloat())),
            true,
            durationSeconds
        )
    }

    /**
     * 将地图中心移到指定几何处
     * @param durationSeconds 动画时间
     */
     fun moveToGeometry(mapView: MapView,geometry: Geometry,screenPosMinX:Float,screenPosMinY:Float,screenPosMaxX:Float,screenPosMaxY:Float,durationSeconds:Float=0.2f){
        // Fits into a screen rectangle given by the caller instead of the whole view; negative
        // durations are clamped to 0, e.g. -1 becomes 0.
        mapView.moveToFitBounds(geometry.bounds, com.zalnero.android.core.core.ScreenBounds(ScreenPos(screenPosMinX, screenPosMinY), ScreenPos(screenPosMaxX, screenPosMaxY)), true, if (durationSeconds < 0f) 0f else durationSeconds)
    }

    /** Same as above, for callers that pass the view width as an Int. */
    fun moveToGeometry(mapView: MapView, geometry: Geometry, screenPosMinX: Float, screenPosMinY: Float, screenPosMaxX: Int, screenPosMaxY: Float, durationSeconds: Float = 0.2f) =
        moveToGeometry(mapView, geometry, screenPosMinX, screenPosMinY, screenPosMaxX.toFloat(), screenPosMaxY, durationSeconds)


    /**
     * 将地图中心点移到指定位置
     */
    fun moveToMapPos(mapView: MapView, mapPos: MapPos) {
        // A point geometry has a zero-size bounding box, so this goes through the same fit call
        // with the default 0.2 second duration.
        val geom = PointGeometry(mapPos)
        moveToGeometry(mapView, geom)
    }


    /**
     * 创建内存数据源
     *
     * @param gsGeometryType 几何类型
     * @param style 指定的样式
     * @param fileName 要素类的名称
     *
     */
    fun createMemoryDataSource(i: Int, gsGeometryType: GsGeometryType, style: Style, fileName: String): GeoVectorDataSource {
        // Delegates with null fields, which the full overload replaces with an empty GsFields.
        return createMemoryDataSource(i, gsGeometryType, style, null, fileName)
    }

    /**
     * Opens a fresh memory database on every call; i goes straight into GsSpatialReference for the
     * new class, and the class gets a spatial index before the data source is returned.
     */
    @JvmStatic
    fun createMemoryDataSource(i: Int, gsGeometryType: GsGeometryType, style: Style, gsFields: GsFields?, fileName: String): GeoVectorDataSource {
        val gsGeoDatabaseFactory = GsMemoryGeoDatabaseFactory()
        val db = gsGeoDatabaseFactory.Open(GsConnectProperty())
        val info = GsGeometryColumnInfo()
        info.setGeometryType(gsGeometryType) //指定要素类要素的几何类型
        val featureClass = db.CreateFeatureClass(fileName, gsFields ?: GsFields(), info, GsSpatialReference(i))
        featureClass.CreateSpatialIndex()
        return GeoVectorDataSource(featureClass, style)
    }


    /**
     * 加载ArcGIS在线服务图层
     * @param mMapView 地图
     * @param arcgisUrl 在线服务链接
     * @param layerName 加载图层名字
     * @param setSpatialReference 是否设置为底图坐标系
     */
    fun addBottomArcGISLayer(mMapView: MapView, arcgisUrl: String, layerName: String, setSpatialReference: Boolean) {
        // This loader has no retries or disk cache and builds its own pyramid; a failed parse
        // returns silently.
        val uri = GsArcGISRestServerUriParser(CommonUtils.encodeURI(arcgisUrl))

        if (!uri.ParseCapability()) {
            return
        }
        val database = GsWebGeoDatabaseFactory().Open(GsConnectProperty())
        val level = 8
        // The larger side of the layer extent makes a square box anchored at the extent's
        // lower-left corner, e.g. a 300 by 200 extent gives a 300 by 300 box.
        val max =
            max(uri.LayerExtent().Height(), uri.LayerExtent().Width())
        val bounds =
            MapBounds(
                MapPos(uri.LayerExtent().xMin, uri.LayerExtent().yMin),
                MapPos(
                    uri.LayerExtent().xMin + max,
                    uri.LayerExtent().yMin + max
                )
            )
        val resolutions = DoubleArray(level)
        // Level i resolution is side / (2^i * 256), halving each level: for a 256000 side, level 0
        // is 1000, level 1 is 500 and level 7 is 7.8125, so one 256-pixel tile spans the whole
        // side at level 0.
        for (i in 0 until level) {
            resolutions[i] =
                bounds.delta.x / (2.0.pow(i.toDouble()) * 256)
        }
        // The pyramid origin is the box's top-left corner (min x, max y), with the 8 resolutions
        // computed above.
        val pyramid =
            GsPyramid.CreatePyramid(
                bounds.min.x,
                bounds.max.y,
                resolutions,
                level
            )
        val tileInfo = GsTileColumnInfo()
        tileInfo.setFeatureType(GsFeatureType.eImageTileFeature)
        // Valid levels run from top 0 to bottom 8, and the valid domain is the original,
        // non-square extent rather than the square box.
        tileInfo.setValidBottomLevel(level)
        tileInfo.setValidTopLevel(0)
        tileInfo.setXYDomain(uri.LayerExtent())
        val tileClass = database.CreateTileClass(
            uri.LayerName(),
            uri.SpatialReference(),
            pyramid,
            tileInfo
        )
        val gsTMSTileClass: GsTMSTileClass? = GsTMSTileClass.DowncastTo(tileClass)
        if (gsTMSTileClass != null) {
            gsTMSTileClass.UrlTemplate(uri.FormatUri())
        }
        val geoTileDataSource = GeoTileDataSource(tileClass)

        val mds = MemoryCacheTileDataSource(geoTileDataSource)


        val rasterTileLayer: RasterTileLayer = RasterTileLayer(mds)
        rasterTileLayer.name = layerName
        //设置地图的基础坐标系为该图层坐标系
        if (setSpatialReference) {
            // Projection and pyramid extent are set directly here, with the square box as the
            // extent.
            mMapView.options.baseProjection = geoTileDataSource.getProjection()
            mMapView.options.setPyramidExtent(bounds)
        }

        // Appended at the end, above the current layers.
        mMapView.layers.add(rasterTileLayer)
    }


    /**
     * 经纬度转投影坐标
     * @param longitude 经度
     * @param latitude 纬度
     */
    fun getMapPos(mapView: MapView, longitude: Double, latitude: Double): MapPos {
        // Input order is longitude then latitude as x and y; fromWgs84 maps the point into the
        // view's base projection.
        return mapView.fromWgs84(MapPos(longitude, latitude))
    }


    /**
     * 加载arcgis在线矢量地图
     * @param mapView 地图
     * @param arcgisUrl 在线矢量地图地址
     * @param layerName 加载图层名字
     */
    fun addArcGisVectorLayer(mapView: MapView, arcgisUrl: String, layerName: String): VectorLayer? {
        // The URL is encoded here, and the method then takes the second listed feature class name,
        // at index 1.
        val database = GsWebGeoDatabaseFactory()
                .Open(GsConnectProperty(CommonUtils.encodeURI(arcgisUrl)))

        val dataRooms = GsStringVector()
        database.DataRoomNames(GsDataRoomType.eFeatureClass, dataRooms)
        val fcName = dataRooms[1]

        //打开要素类并添加到地图中
        val gsFeatureClass = database.OpenFeatureClass(fcName)
        if (gsFeatureClass == null) {
            GLogUtils.tag("ZALNERO_GEOMAP", 3, "addArcGisVectorLayer GsFeatureClass为null")
            return null
        }
        val builder = PolygonStyleBuilder()
        // Every class loaded here gets this single polygon style with a fixed color, whatever its
        // geometry type.
        builder.setColor(Color(-0x70ffff01))
        val geoVectorDataSource = GeoVectorDataSource(gsFeatureClass, builder.buildStyle())
        val vectorLayer = EditableVectorLayer(geoVectorDataSource)
        vectorLayer.name = layerName
        mapView.layers.add(vectorLayer)
        return vectorLayer
    }


    /**
     * 设置ArcGIS Vector超时时间
     * @param timeout 超时时间
     */
    fun setArcgisVectorTimeout(timeout: Int) {
        // Writes the timeout into the kernel's global config rather than onto any single layer.
        GsGlobalConfig.Instance().Child("Kernel/Utility/HttpClient/Download/TimeOut").Value(timeout)
    }


    /***
     * 属性值长度上限检测 开启
     */
    fun setOpenStringFieldLengthCheck(isOpen: Boolean) {
        // Writes into GsGlobeConfig under the SQLite string limit key; true turns the check on and
        // false turns it off.
        GsGlobeConfig.Instance().Child("Kernel/Geodatabase/Sqlite/StringLimit").Value(isOpen)
    }


    /**
     * True only for a non-null GeoVectorDataSource and a non-null element whose id is above 0,
     * e.g. id 0 gives false.
     */
    fun checkSymbolization(dataSource: VectorDataSource?, element: VectorElement?): Boolean {
        return dataSource != null && element != null && element.id > 0L && dataSource is GeoVectorDataSource
    }

    /**
     * With noCommit true the id test is skipped, so id 0 passes; with false it matches the
     * two-argument form.
     */
    fun checkSymbolization(dataSource: VectorDataSource?, element: VectorElement?, noCommit: Boolean): Boolean {
        return dataSource != null && element != null && (noCommit || element.id > 0L) && dataSource is GeoVectorDataSource
    }

    /**
     * 判断是否是最顶层图层
     */
    fun isTopLayer(mapView: MapView, layerName: String): Boolean {
        // A layer named unnamed is never reported as top; otherwise only the last layer's name is
        // compared, so another layer with the same name also counts as top.
        if (TextUtils.equals("unnamed", layerName)) return false
        val layerVector = mapView.layers
        return TextUtils.equals(layerVector.get(layerVector.count() - 1).name, layerName)
    }


    /**
     * 设置为最顶层图层
     */
    fun setLayerToTop(mapView: MapView, layer: Layer) {
        // Remove then add moves the layer to the end of the list, which isTopLayer treats as top;
        // the check is by name, so if a same-named layer is already last the layer stays where it
        // is.
        val topLayerName = layer.name
        if (!isTopLayer(mapView, topLayerName)) {
            val layerVector = mapView.layers
            layerVector.remove(layer)
            layerVector.add(layer)
        }
    }


    /**
     * 地图控件销毁
     */
    @JvmStatic
    fun release(mapView: MapView) {
        // Vector layers drop their element event and symbolization listeners and tile layers their
        // data change listener, all before the layer list is cleared.
        val layerVector = mapView.layers.all
        layerVector?.apply {
            var i = 0
            val layerCount = this.size()
            while (i < layerCount) {
                val layer = this[i++]
                if (layer is VectorLayer) {
                    layer.setVectorElementEventListener(null)
                    layer.setVectorElementSymbolizationListener(null)
                } else if (layer is TileLayer) {
                    layer.setDataChangeEventListener(null)
                }
            }
        }
        mapView.layers.clear()
        // Only the com.zalnero.map.view.MapView subclass gets release(). Other MapView instances
        // just have their layers cleared and the magnifier turned off.
        if (mapView is com.zalnero.map.view.MapView) {
            mapView.release()
        }
        mapView.setEnableMagnifier(false)
    }


    /**
     * 是否开启日志
     * @param openLog 是否输出日志
     */
    fun setMapLog(openLog: Boolean) {
        // The four Log levels follow openLog, but the kernel logger is set to eLOGALL whether
        // openLog is true or false.
        Log.setShowDebug(openLog)
        Log.setShowError(openLog)
        Log.setShowInfo(openLog)
        Log.setShowWarn(openLog)
        GsLogger.Default().LogLevel(GsLogLevel.eLOGALL)
    }


    /**
     * 判断坐标系是否是地理坐标系
     * @param mEPSG
     */
    fun isGeographic(mEPSG: Int): Boolean {
        // A new GsSpatialReference is built on each call from the EPSG code.
        return GsSpatialReference(mEPSG).IsGeographic()
    }

    /**
     * 判断坐标系是否是投影坐标系
     * @param mEPSG
     */
    fun isProjected(mEPSG: Int): Boolean {
        return GsSpatialReference(mEPSG).IsProjected()
    }

    /**
     * 当前地图坐标系EPSG值
     * @param mapView
     */
    fun getEPSG(mapView: MapView): Int {
        // Reads the EPSG from the view's current base projection, such as one set by
        // setDefaultSpatialReference.
        return mapView.options.baseProjection.epsg
    }

    /**
     * Synchronized on the object; the cached instance only has its source or target replaced when
     * that EPSG differs, e.g. 4326 to 3857 followed by 4326 to 4490 keeps the source and replaces
     * only the target.
     */
    @Synchronized
    fun getGsProjectCoordinateTransformation(sourceEPSG: Int, targetEPSG: Int): GsProjectCoordinateTransformation {
        if (gsProjectCoordinateTransformation == null) {
            gsProjectCoordinateTransformation = GsProjectCoordinateTransformation(GsSpatialReference(sourceEPSG), GsSpatialReference(targetEPSG))
        } else {
            if (gsProjectCoordinateTransformation!!.Source().EPSG() != sourceEPSG) {
                gsProjectCoordinateTransformation!!.Source(GsSpatialReference(sourceEPSG))
            }
            if (gsProjectCoordinateTransformation!!.Target().EPSG() != targetEPSG) {
                gsProjectCoordinateTransformation!!.Target(GsSpatialReference(targetEPSG))
            }
        }
        return gsProjectCoordinateTransformation!!
    }


    /**
     * 坐标系转换
     * @param pos  原坐标
     */
    @Synchronized
    fun changeEPSG(pos: MapPos, sourceEPSG: Int, targetEPSG: Int): MapPos {
        // Packs x and y into one array that Transformation rewrites in place; the counts 1 and 2
        // are passed as given.
        val doubleArray = DoubleArray(2)
        doubleArray[0] = pos.x
        doubleArray[1] = pos.y
        // Holding the same lock as getGsProjectCoordinateTransformation keeps another thread from
        // retargeting the shared instance between setup and Transformation.
        var gsProjectCoordinateTransformation = getGsProjectCoordinateTransformation(sourceEPSG, targetEPSG)
        gsProjectCoordinateTransformation.Transformation(doubleArray, 1, 2)
        // z is copied straight from the input, so only x and y are transformed.
        return MapPos(doubleArray[0], doubleArray[1], pos.z)
    }


    /**
     * 指定图层添加绘制的简化等级
     * @param vectorLayer 添加图层
     * @param pixel 简化等级 0:不进行简化
     */
    fun setLayerSimplifier(vectorLayer: VectorLayer, pixel: Int) {
        // Layers without a GeoVectorDataSource keep their simplifier but are still refreshed;
        // pixel is passed unclamped, unlike in addVectorLayer.
        val geoVectorDataSource = vectorLayer.dataSource as? GeoVectorDataSource
        geoVectorDataSource?.let {
            it.setSimplifier(pixel)
        }
        vectorLayer.refresh()
    }

}
