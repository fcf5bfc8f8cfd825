/*
 * Converts the map library's Geometry objects to kernel GsGeometry through FeatureUtils and runs
 * kernel operations on them: union, intersection, containment, simplicity, area, length, distance
 * and label points. Most methods convert with a null transformation, so they work in the input's
 * own coordinates. Length and distance instead reproject from the given EPSG code to 3857 while
 * holding a lock on MapTools. Polygon calls are reached by downcasting to GsGeometryCollection and
 * then to GsPolygon; inputs that do not match fall back to null, false or 0.0.
 */
package com.zalnero.map.tool

import android.graphics.Color
import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.android.core.geometry.LineGeometry
import com.zalnero.android.core.geometry.MultiGeometry
import com.zalnero.android.core.geometry.MultiPolygonGeometry
import com.zalnero.android.core.geometry.PointGeometry
import com.zalnero.android.core.geometry.PolygonGeometry
import com.zalnero.android.core.geometry.WKTGeometryReader
import com.zalnero.android.core.geometry.WKTGeometryWriter
import com.zalnero.android.core.layers.VectorLayer
import com.zalnero.android.core.vectorelements.GeometryCollection
import com.zalnero.android.core.vectorelements.Line
import com.zalnero.android.core.vectorelements.Point
import com.zalnero.android.core.vectorelements.Polygon
import com.zalnero.android.core.vectorelements.VectorElement
import com.zalnero.android.datasource.GeoVectorDataSource
import com.zalnero.android.map.MapView
import com.zalnero.android.utils.FeatureUtils
import com.zalnero.base.util.GLogUtils
import com.zalnero.kernel.GsCoordinateTransformation
import com.zalnero.kernel.GsGeoJSONOGCReader
import com.zalnero.kernel.GsGeoJSONOGCWriter
import com.zalnero.kernel.GsGeometry
import com.zalnero.kernel.GsGeometryCollection
import com.zalnero.kernel.GsGeometryRelationResult
import com.zalnero.kernel.GsGeometryType
import com.zalnero.kernel.GsPath
import com.zalnero.kernel.GsPolygon
import com.zalnero.kernel.GsSpatialReference

object GeometryTools {


    /**
     * 获取MVectorLayer的几何类型
     * @param mVectorLayer VectorLayer
     * @return GsGeometryType(Gs内核类型)
     */
    fun getGeometryType(mVectorLayer: VectorLayer): GsGeometryType {
        // Throws RuntimeException if a null layer arrives from a Java caller.
        CommonTools.checkEmpty(mVectorLayer)
        // Stays eGeometryTypeUnknown, after a log entry, when the data source is not a
        // GeoVectorDataSource.
        var geometryType = GsGeometryType.eGeometryTypeUnknown
        val dataSource = mVectorLayer.dataSource
        if (dataSource is GeoVectorDataSource) {
            geometryType = dataSource.geometryType
        } else {
            GLogUtils.tag("ZALNERO_GEOMAP", 5, "getGeometryTypeByLayer  GeoVectorDataSource type error")
        }
        return geometryType
    }


    /**
     * 判断面是否简单  如果结果返回true说明是异形 如果返回false 明是非异形
     * 规则认为 自身相交面为不符合条件（异形）
     */
    fun isIntersect(geometry: Geometry?): Boolean {
        // Returns false for null input, for non-polygon geometries, and for polygons whose kernel
        // type is not eGeometryTypePolygon, so only single polygons are tested.
        if (geometry == null) {
            return false
        }
        if (geometry !is PolygonGeometry) {
            return false
        }
        val gsGeometry = FeatureUtils.toGsGeometry(geometry, null)
        val gsGeometryType = gsGeometry.GeometryType()
        if (gsGeometryType != GsGeometryType.eGeometryTypePolygon) {
            return false
        }
        // The kernel polygon is reached by downcasting to GsGeometryCollection first, then to
        // GsPolygon.
        val gsPolygon = GsPolygon.DowncastTo(GsGeometryCollection.DowncastTo(gsGeometry))

        //是否是简单图形  若为假 线面自相交 线面首尾重合
        return !(gsPolygon.IsSimple(Double.MIN_VALUE) || gsPolygon.Reverse().IsSimple(Double.MIN_VALUE))
    }

    /**
     * 合并面的集合
     *
     */
    fun union(geometries: List<Geometry>): Geometry? {
        // Empty input gives null, and a single geometry is returned as the same object without a
        // kernel round trip.
        if (geometries.isEmpty()) {
            return null
        }
        if (geometries.size == 1) {
            return geometries[0]
        }
        // Merges left to right, so for [a, b, c] the result is (a ∪ b) ∪ c. If any input fails to
        // convert, the whole union returns null.
        var mGsGeometry = FeatureUtils.toGsGeometry(geometries[0], null) ?: return null
        for (i in 1 until geometries.size) {
            val gsGeometryTmp = FeatureUtils.toGsGeometry(geometries[i], null) ?: return null
            mGsGeometry = mGsGeometry.Union(gsGeometryTmp)
        }
        GLogUtils.tag("ZALNERO_GEOMAP", 3, "合并后的类型 ", mGsGeometry.GeometryType())
        // Converted back with a null transformation, so coordinates stay in the inputs' system.
        return FeatureUtils.toGeometry(mGsGeometry, null)
    }


    /**
     * 根据geometry 对象 新建可以显示的要素
     * @param geometry 几何对象
     * @return 点/线/面 vectorElement
     */
    fun toVectorElement(geometry: Geometry): VectorElement? {
        // Styles are fixed per type: points and lines are yellow (10f and 3f), and polygons are
        // outlined in Color.RED with 4f. A MultiGeometry not matched earlier gets a collection
        // style built from all three styles, and any other geometry yields null.
        return when (geometry) {
            is PointGeometry -> Point(geometry, StyleTools.getPointStyle(Color.YELLOW, 10f))
            is LineGeometry -> Line(geometry, StyleTools.getLineStyle(Color.YELLOW, 3f))
            is PolygonGeometry -> Polygon(geometry,
                StyleTools.getPolygonStyle(0x55FF0000, Color.RED, 4f))
            is MultiGeometry -> {
                val lineStyle = StyleTools.getLineStyle(Color.YELLOW, 3f)
                val pointStyle = StyleTools.getPointStyle(Color.YELLOW, 10f)
                val polygonStyle = StyleTools.getPolygonStyle(0x55FF0000, Color.RED, 4f)
                GeometryCollection(geometry,
                    StyleTools.getGeometryCollectionStyle(pointStyle, lineStyle, polygonStyle))
            }
            //暂不支持 Text和Model
            else -> null
        }
    }


    /**
     * Four kernel types count as lines: polyline, line, path and circle arc. Any other type gives
     * false.
     */
    fun isGeometryTypePolyline(geometryType: GsGeometryType): Boolean {
        return GsGeometryType.eGeometryTypePolyline == geometryType ||
                GsGeometryType.eGeometryTypeLine == geometryType ||
                GsGeometryType.eGeometryTypePath == geometryType ||
                GsGeometryType.eGeometryTypeCircleArc == geometryType
    }


    fun isGeometryTypePoint(geometryType: GsGeometryType): Boolean {
        return GsGeometryType.eGeometryTypePoint == geometryType ||
                GsGeometryType.eGeometryTypeMultiPoint == geometryType
    }


    /**
     * 获取面积
     *
     * @param geometry    geometry  要测量的几何对象polygon
     * @param sourceEPSG  图层参考投影
     * @return 面积 double 值
     */
    fun getPolygonArea(geometry: Geometry, sourceEPSG: Int): Double {
        // The EPSG code decides the method. Geographic references use GeodesicArea, projected ones
        // use planar Area, and a reference that is neither returns 0.0.
        val gsSpatialReference = GsSpatialReference(sourceEPSG)

        //获取GS的参考投影，并根据参考投影是地理坐标系还是平面坐标系采取不同的方式进行测量
        var area = 0.0
        val gsGeometry = FeatureUtils.toGsGeometry(geometry, null)
        // A geometry that does not downcast through GsGeometryCollection to GsPolygon falls
        // through to the initial 0.0.
        if (GsGeometryCollection.CanDowncast(gsGeometry)) {
            val gsGeometryCollection =
                GsGeometryCollection.DowncastTo(gsGeometry)
            if (GsPolygon.CanDowncast(gsGeometryCollection)) {
                val gsPolygon = GsPolygon.DowncastTo(gsGeometryCollection)
                //地理
                if (gsSpatialReference.IsGeographic()) {
                    area = gsPolygon.GeodesicArea()
                    return area
                }
                //平面
                if (gsSpatialReference.IsProjected()) {
                    area = gsPolygon.Area()
                    return area
                }
                return 0.0
            }
        }
        return area
    }


    /**
     * 获取原始长度
     * @param geometry 要测算的geometry 对象 line
     * @param sourceEPSG 图层参考投影
     * @return 长度
     */
    fun getGeoDesicLength(geometry: Geometry, sourceEPSG: Int): Double {
        // Only LineGeometry inputs are measured; any other geometry returns 0.0.
        if ((geometry !is LineGeometry)) {
            return 0.0
        }
        // Converts while reprojecting from sourceEPSG to 3857, so the length is in that target
        // system's units. The transformation is fetched inside a block synchronized on MapTools,
        // which serializes it with any other code that locks the same object.
        val gsGeometry = synchronized(MapTools) { FeatureUtils.toGsGeometry(geometry, MapTools.getGsProjectCoordinateTransformation(sourceEPSG, 3857)as GsCoordinateTransformation?) }
        var length = 0.0
        if (GsPath.CanDowncast(gsGeometry)) {
            val gsPath = GsPath.DowncastTo(gsGeometry)
            length = gsPath.Length()
        }
        return length
    }


    /**
     * 获取原始两个要素的距离
     * @param geometry1 几何要素1
     * @param geometry2 几何要素2
     * @param sourceEPSG 当前参考坐标系
     * @return 距离
     */
    fun getDistance(geometry1: Geometry, geometry2: Geometry, sourceEPSG: Int): Double {
        // Each geometry is reprojected from sourceEPSG to 3857 under its own lock on MapTools, and
        // the kernel distance is measured in the projected coordinates.
        val gsGeometry1 = synchronized(MapTools) { FeatureUtils.toGsGeometry(geometry1, MapTools.getGsProjectCoordinateTransformation(sourceEPSG, 3857)as GsCoordinateTransformation?) }
        val gsGeometry2 = synchronized(MapTools) { FeatureUtils.toGsGeometry(geometry2, MapTools.getGsProjectCoordinateTransformation(sourceEPSG, 3857)as GsCoordinateTransformation?) }
        return gsGeometry1.Distance(gsGeometry2)
    }


    /**
     * 通过两个点的坐标，计算两点之间的距离
     * @param mapPos1 开始点
     * @param mapPos2 结束点
     * @param sourceEPSG 当前参考坐标系
     * @return 距离
     */
    fun getDistance(mapPos1: MapPos, mapPos2: MapPos, sourceEPSG: Int): Double {
        return getDistance(PointGeometry(mapPos1), PointGeometry(mapPos2), sourceEPSG)
    }



    /**
     * 判断两个几何要素的关系是否包含
     * @param sourceGeometry 原始的要素
     * @param targetGeometry 包含的目标要素
     * @return 是否包含
     */
    fun isContain(sourceGeometry: Geometry, targetGeometry: Geometry): Boolean {
        // Both sides are converted with no transformation, so they are compared in their own
        // coordinates.
        val relationResult = FeatureUtils.toGsGeometry(sourceGeometry, null)
            .IsContain(FeatureUtils
                .toGsGeometry(targetGeometry, null))
        // Only eIsTrue counts as containment; every other relation result returns false.
        return relationResult == GsGeometryRelationResult.eIsTrue
    }


    /**
     * 判断两个几何要素的关系是否包含
     * @param sourceGeometry 原始的要素
     * @param targetMapPos 包含的目标点
     * @return 是否包含
     */
    fun isContain(sourceGeometry: Geometry, targetMapPos: MapPos): Boolean {
        return isContain(sourceGeometry, PointGeometry(targetMapPos))
    }


    /**
     * 判断是否是面
     * @param geometry 几何对象pointer
     */
    fun isPolygon(geometry: Geometry): Boolean {
        return geometry is PolygonGeometry || geometry is MultiPolygonGeometry
    }


    /**
     * 获取面的参考点；不是面时返回null
     *
     * @return 面的参考点
     */
    fun getLabelPoint(geometry: Geometry): MapPos? {
        // MultiPolygonGeometry passes isPolygon but still needs the GsPolygon downcast below. If
        // that downcast fails or LabelPoint gives no point, the method returns null.
        if (isPolygon(geometry)) {
            val gsGeometry = FeatureUtils.toGsGeometry(geometry, null)
            if (GsGeometryCollection.CanDowncast(gsGeometry)) {
                val gsGeometryCollection =
                    GsGeometryCollection.DowncastTo(gsGeometry)
                if (GsPolygon.CanDowncast(gsGeometryCollection)) {
                    val gsPolygon = GsPolygon.DowncastTo(gsGeometryCollection)
                    val gsRawPoint = gsPolygon.LabelPoint()
                    return if (gsRawPoint != null) {
                        MapPos(gsRawPoint.getX(), gsRawPoint.getY())
                    } else {
                        null
                    }
                }
            }
        }
        return null
    }


    /**
     * 将gsGeometry 强制转换为GsPolygon
     * @param gsGeometry 内核级别gsGeometry
     * @return gsPolygon
     */
    fun gsGeometryDowncastToGsPolygon(gsGeometry: GsGeometry): GsPolygon? {
        // Performs the same two-step downcast that other methods here do inline, and returns null
        // when either step is not possible.
        if (GsGeometryCollection.CanDowncast(gsGeometry)) {
            val gsGeometryCollection =
                GsGeometryCollection.DowncastTo(gsGeometry)
            if (GsPolygon.CanDowncast(gsGeometryCollection)) {
                return GsPolygon.DowncastTo(gsGeometryCollection)
            }
        }
        return null
    }

    /**
     * 将geometry对象 转为以GeoJson表示的字符串
     * @param geometry 几何图形
     */
    fun geometryToJson(geometry: Geometry): String {
        // Calls run BeginFeature, Write, EndFeature, then GeoJSON, which returns the text the
        // writer has built. The geometry is converted with no transformation.
        val writer = GsGeoJSONOGCWriter()
        writer.BeginFeature()
        writer.Write(FeatureUtils.toGsGeometry(geometry, null))
        writer.EndFeature()
        return writer.GeoJSON()
    }


    /**
     * 将以GeoJson表示的字符串 转为几何要素对象
     * @param json 几何要素json表示
     * @return geometry 几何对象
     */
    fun jsonToGeometry(json: String): Geometry? {
        // An empty string returns null without parsing. Any other text is read by the kernel
        // GeoJSON reader and converted back with no transformation.
        return if (json.isEmpty()) null else FeatureUtils.toGeometry(GsGeoJSONOGCReader(json)
            .Read(), null)
    }


    /**
     * Uses the map library's WKT writer directly, with no kernel conversion; wktStringToGeometry
     * below does the reverse.
     */
    fun geometryToWktString(geometry: Geometry): String? {
        val wktGeometryWriter = WKTGeometryWriter()
        return wktGeometryWriter.writeGeometry(geometry)
    }


    /**
     * 将wkt几何要素对象换转为 geometry
     * @param wktString 以wkt文本对象要素
     * @return geometry 几何对象
     */
    fun wktStringToGeometry(wktString: String): Geometry? {
        val wktGeometryReader = WKTGeometryReader()
        return wktGeometryReader.readGeometry(wktString)
    }


    /**
     * Finds the layer's data source by name through MapTools and reads the feature by id; returns
     * null when no data source is found.
     */
    fun getOriginalGeometry(mapView: MapView, layerName: String, featureId: Long): Geometry? {
        val vectorDataSource = MapTools.getVectorDataSource(mapView, layerName)
        if (vectorDataSource != null) {
            val feature = FeatureTools.queryFeature(vectorDataSource, featureId)
            return FeatureUtils.toGeometry(feature?.Geometry(), null)
        }
        return null
    }

    /**
     * Both inputs are converted with no transformation, and the kernel intersection is returned
     * without converting it back.
     */
    fun getIntersection(geometry1: Geometry, geometry2: Geometry): GsGeometry? {
        val mGsGeometry1 = FeatureUtils.toGsGeometry(geometry1, null)
        val mGsGeometry2 = FeatureUtils.toGsGeometry(geometry2, null)
        return mGsGeometry1.Intersection(mGsGeometry2)
    }

    /**
     * 返回true 为交集是面或线
     * 返回false 为交集不是面或线，或交集为null
     * @return Boolean
     */
    fun isIntersectionOrPublicEdge(geometry1: Geometry, geometry2: Geometry): Boolean {
        val intersection = getIntersection(geometry1, geometry2) ?: return false
        // Only polygon and polyline intersections return true; any other type, or a null
        // intersection, returns false.
        return when (intersection.GeometryType()) {
            GsGeometryType.eGeometryTypePolygon -> true
            GsGeometryType.eGeometryTypePolyline -> true
            else -> false
        }
    }
}
