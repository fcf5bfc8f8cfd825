/*
 * Adds, deletes, updates and queries features of a vector layer in two ways: through the data
 * source's vector elements (VectorElementTools) and directly on the kernel GsFeatureClass (the
 * "WithKernel" methods). Adds build a styled VectorElement only when the Geometry subtype fits the
 * class's geometry type. Deletes and updates by OID or where clause try the vector element route
 * first and fall back to the kernel. Queries drain a cursor into a list, and queryFeatureModel
 * turns kernel features into FeatureModel objects filled according to QueryMode. Helper builders
 * produce the where clauses, and getFeatureClass opens a class from a file path through the sqlite
 * factory.
 */
package com.zalnero.map.tool

import android.text.TextUtils

import com.zalnero.android.core.core.StringVariantMap
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.android.core.geometry.LineGeometry
import com.zalnero.android.core.geometry.MultiGeometry
import com.zalnero.android.core.geometry.MultiLineGeometry
import com.zalnero.android.core.geometry.MultiPointGeometry
import com.zalnero.android.core.geometry.MultiPolygonGeometry
import com.zalnero.android.core.geometry.PointGeometry
import com.zalnero.android.core.geometry.PolygonGeometry
import com.zalnero.android.core.vectorelements.GeometryCollection
import com.zalnero.android.core.vectorelements.Line
import com.zalnero.android.core.vectorelements.Point
import com.zalnero.android.core.vectorelements.Polygon
import com.zalnero.android.core.vectorelements.VectorElement
import com.zalnero.android.datasource.GeoVectorDataSource
import com.zalnero.android.utils.FeatureUtils
import com.zalnero.base.util.GLogUtils
import com.zalnero.kernel.GsConfig
import com.zalnero.kernel.GsConnectProperty
import com.zalnero.kernel.GsFeature
import com.zalnero.kernel.GsFeatureClass
import com.zalnero.kernel.GsField
import com.zalnero.kernel.GsFieldType
import com.zalnero.kernel.GsFile
import com.zalnero.kernel.GsGeometry
import com.zalnero.kernel.GsGeometryType
import com.zalnero.kernel.GsQueryFilter
import com.zalnero.kernel.GsSpatialQueryFilter
import com.zalnero.kernel.GsSqliteGeoDatabaseFactory
import com.zalnero.map.bean.FeatureModel
import com.zalnero.map.bean.FieldModel
import com.zalnero.map.enums.QueryMode

import java.util.ArrayList
import java.util.HashMap

/**
 * Holds no state; every method works only on its arguments and the objects they reach.
 */
object FeatureTools {

    /**
     * Converts the map geometry to a kernel geometry, passing null as the second argument, then
     * writes it through the private overload, bypassing the vector element layer.
     */
    fun addFeatureWithKernel(gsFeatureClass: GsFeatureClass, geometry: Geometry, attrs: HashMap<String, out Any?>?) {
        val gsGeo = FeatureUtils.toGsGeometry(geometry, null)
        addFeatureWithKernel(gsFeatureClass, gsGeo, attrs)
    }

    /**
     * Creates a new feature, sets its geometry, copies the matching attributes and stores it. A
     * value is written only when its map key equals a field name exactly, since the lookup is a
     * case-sensitive HashMap get. Keys with no matching field are ignored.
     */
    private fun addFeatureWithKernel(gsFeatureClass: GsFeatureClass, gsGeo: GsGeometry, attrs: HashMap<String, out Any?>?) {
        val gsFe = gsFeatureClass.CreateFeature()
        gsFe.Geometry(gsGeo)
        //有属性时按字段写入属性值
        if (attrs != null) {
            val fields = gsFeatureClass.Fields()
            // The counter is a Long so it compares with size() directly; it is converted to Int
            // only for indexing.
            var fc = 0L
            val fieldSize = fields.getFields().size()
            while (fc < fieldSize) {
                // The post-increment gives i the value before the increment, so the first pass
                // reads field 0.
                val i = fc++
                val gsField = fields.getFields()[i.toInt()]
                val key = gsField.getName()
                // OID and GEOMETRY columns are skipped whatever their case, so "oid" or "Geometry"
                // are never written from attrs.
                if (!TextUtils.equals(key.toUpperCase(), "OID") && !TextUtils.equals(key.toUpperCase(), "GEOMETRY")) {
                    val value = attrs[key]
                    // A null value, or a missing key, leaves that column at whatever CreateFeature
                    // gave it.
                    if (value != null) {
                        // The field's position is passed as the column index; setFeatureAttr reads
                        // the column type at that index to pick the cast.
                        setFeatureAttr(gsFe, i.toInt(), value)
                    }
                }
            }
        }
        // Store runs even when attrs is null, so a geometry-only feature is still saved.
        gsFe.Store()
    }

    /**
     * Uses the data source's feature class and writes straight to the kernel, with no vector
     * element added or committed.
     */
    fun addFeatureWithKernel(geoVectorDataSource: GeoVectorDataSource, geometry: Geometry, attrs: HashMap<String, out Any?>?) {
        val gsFeatureClass = geoVectorDataSource.featureClass
        addFeatureWithKernel(gsFeatureClass, geometry, attrs)
    }

    /**
     * Builds a vector element only for a matching pair of geometry subtype and class geometry
     * type. A mismatch, such as a PointGeometry into a polyline class, leaves vectorElement null,
     * so nothing is written and false is returned. Otherwise the result of
     * VectorElementTools.addVectorElement is returned.
     */
    @JvmStatic
    fun addFeature(geoVectorDataSource: GeoVectorDataSource, geometry: Geometry, attrs: HashMap<String, out Any?>?): Boolean {
        var vectorElement: VectorElement? = null
        val type = geoVectorDataSource.featureClass.GeometryType()
        when (geometry) {
            is PointGeometry -> {
                when (type) {
                    GsGeometryType.eGeometryTypePoint -> {
                        // Styles are hard-coded here and in the other branches, so every added
                        // element gets the same look.
                        vectorElement = Point(geometry, StyleTools.getPointStyle(0xFFFF00, 10f))
                    }
                    else -> {}
                }
            }
            is LineGeometry -> {
                when (type) {
                    GsGeometryType.eGeometryTypePolyline -> {
                        vectorElement = Line(geometry, StyleTools.getLineStyle(0xFFFF00, 3f))
                    }
                    else -> {}
                }
            }
            is PolygonGeometry -> {
                when (type) {
                    GsGeometryType.eGeometryTypePolygon -> {
                        vectorElement = Polygon(geometry
                                , StyleTools.getPolygonStyle(0xFFFF00, 0xFFFF00
                                , 4f))
                    }
                    else -> {}
                }
            }
            is MultiGeometry -> {
                val lineStyle = StyleTools.getLineStyle(0xFFFF00, 3f)
                val pointStyle = StyleTools.getPointStyle(0xFFFF00, 10f)
                val polygonStyle = StyleTools.getPolygonStyle(0x55FFFF00, 0xFFFF00, 4f)
                val geometryCollectionStyle = StyleTools.getGeometryCollectionStyle(pointStyle,
                        lineStyle, polygonStyle)
                when (geometry) {
                    is MultiPointGeometry -> {
                        when (type) {
                            GsGeometryType.eGeometryTypePoint, GsGeometryType.eGeometryTypeMultiPoint -> {
                                vectorElement = GeometryCollection(
                                        geometry, geometryCollectionStyle)
                            }
                            else -> {}
                        }
                    }

                    is MultiLineGeometry -> {
                        when (type) {
                            GsGeometryType.eGeometryTypePolyline -> {
                                vectorElement = GeometryCollection(
                                        geometry, geometryCollectionStyle)
                            }
                            else -> {}
                        }
                    }
                    is MultiPolygonGeometry -> {
                        when (type) {
                            GsGeometryType.eGeometryTypePolygon -> {
                                vectorElement = GeometryCollection(
                                        geometry, geometryCollectionStyle)
                            }
                            else -> {}
                        }
                    }
                }
            }
        }

        // Null here means no accepted combination was found, including geometry types not covered
        // by any branch.
        if (vectorElement != null) {
            return VectorElementTools.addVectorElement(
                    geoVectorDataSource, vectorElement, attrs)
        }
        return false
    }

    /**
     * 批量添加Feature,利用VectorElement反向添加到FeatureClass
     */
    @JvmStatic
    fun addFeatures(geoVectorDataSource: GeoVectorDataSource, featureModels: List<FeatureModel>) {
        // An empty list returns before commit, so no commit is made for it.
        if (featureModels.isEmpty()) return
        val type = geoVectorDataSource.featureClass.GeometryType()
        // Each feature is matched with the same rules as addFeature. Mismatched ones are skipped
        // without notice and the loop goes on.
        for (feature in featureModels) {
            val geometry = feature.geometry
            val attributes = feature.attributes
            var vectorElement: VectorElement? = null
            when (geometry) {
                is PointGeometry -> {
                    when (type) {
                        GsGeometryType.eGeometryTypePoint -> {
                            vectorElement = Point(geometry,
                                    StyleTools.getPointStyle(0xFFFF00, 10f))
                        }
                        else -> {}
                    }
                }
                is LineGeometry -> {
                    when (type) {
                        GsGeometryType.eGeometryTypePolyline -> {
                            vectorElement = Line(geometry, StyleTools.getLineStyle(0xFFFF00, 3f))
                        }
                        else -> {}
                    }
                }
                is PolygonGeometry -> {
                    when (type) {
                        GsGeometryType.eGeometryTypePolygon -> {
                            vectorElement = Polygon(geometry
                                    , StyleTools.getPolygonStyle(0xFFFF00, 0xFFFF00
                                    , 4f))
                        }
                        else -> {}
                    }
                }
                is MultiGeometry -> {
                    val lineStyle = StyleTools.getLineStyle(0xFFFF00, 3f)
                    val pointStyle = StyleTools.getPointStyle(0xFFFF00, 10f)
                    val polygonStyle = StyleTools.getPolygonStyle(0x55FFFF00, 0xFFFF00, 4f)
                    val geometryCollectionStyle = StyleTools.getGeometryCollectionStyle(pointStyle,
                            lineStyle, polygonStyle)
                    when (geometry) {
                        is MultiPointGeometry -> {
                            when (type) {
                                GsGeometryType.eGeometryTypePoint, GsGeometryType.eGeometryTypeMultiPoint -> {
                                    vectorElement = GeometryCollection(
                                            geometry, geometryCollectionStyle)
                                }
                                else -> {}
                            }
                        }

                        is MultiLineGeometry -> {
                            when (type) {
                                GsGeometryType.eGeometryTypePolyline -> {
                                    vectorElement = GeometryCollection(
                                            geometry, geometryCollectionStyle)
                                }
                                else -> {}
                            }
                        }
                        is MultiPolygonGeometry -> {
                            when (type) {
                                GsGeometryType.eGeometryTypePolygon -> {
                                    vectorElement = GeometryCollection(
                                            geometry, geometryCollectionStyle)
                                }
                                else -> {}
                            }
                        }
                    }
                }
            }

            if (vectorElement != null) {
                // The feature's attributes are converted into a fresh StringVariantMap and set as
                // the element's metadata before it is added.
                val vectorElementVariantMap = VectorElementTools.getVectorElementVariantMap(StringVariantMap(), attributes)
                vectorElement.metaData = vectorElementVariantMap
                geoVectorDataSource.add(vectorElement)
            }
        }

        // A single commit covers every element added in the loop. Only the size of its result is
        // logged, and no success value is returned.
        val commit = geoVectorDataSource.commit()
        GLogUtils.tag("ZALNERO_GEOMAP", 3, "addFeatures： ", commit.size())
    }

    private fun deleteFeatureWithKernel(gsFeatureClass: GsFeatureClass, OID: Long): Boolean {
        // Feature(OID) yields null when no feature has that OID, and the method then returns false
        // without deleting anything.
        val gsFeature = gsFeatureClass.Feature(OID)
        if (gsFeature != null) {
            gsFeature.Delete()
            return true
        }
        return false
    }

    fun deleteFeatureWithKernel(fcsPath: String, OID: Long, password: String? = null): Boolean {
        // False when the class cannot be opened from the path, for example when the database open
        // returns null.
        val gsFeatureClass = getFeatureClass(fcsPath, password) ?: return false
        return deleteFeatureWithKernel(gsFeatureClass, OID)
    }

    fun deleteFeatureWithKernel(gsFeatureClass: GsFeatureClass, queryWhere: String?): Boolean {
        // A null where is sent as an empty string.
        val gsFeatureCursor = gsFeatureClass.Search(queryWhere ?: "")
        var gsFeature = gsFeatureCursor.Next()
        // Becomes true once at least one feature is deleted, so a where that matches nothing
        // returns false.
        var isSuccess = false
        while (gsFeature != null) {
            gsFeature.Delete()
            gsFeature = gsFeatureCursor.Next()
            isSuccess = true
        }
        return isSuccess
    }

    fun deleteFeature(vectorDataSource: GeoVectorDataSource, OID: Long): Boolean {
        // Example: OID 42 gives "OID" = '42', the same clause shape the vector element route
        // searches with.
        val queryWhere = getQueryWhere("OID", OID.toString())
        val result = VectorElementTools.deleteVectorElement(vectorDataSource, queryWhere)
        // Only a false result from the vector element route falls through to the kernel delete by
        // OID.
        if (result) {
            return true
        }
        val gsFeatureClass = vectorDataSource.featureClass
        return deleteFeatureWithKernel(gsFeatureClass, OID)
    }

    @JvmStatic
    fun deleteFeature(geoVectorDataSource: GeoVectorDataSource, queryWhere: String?): Boolean {
        // The vector element result is ignored; the count below decides success instead.
        VectorElementTools.deleteVectorElement(geoVectorDataSource, queryWhere)
        //走要素类删除
        val gsFeatureClass = geoVectorDataSource.featureClass ?: return false
        val gsQueryFilter = GsQueryFilter(queryWhere)
        // No feature left matching the filter counts as success, for example when the vector
        // element delete already removed them all or none ever matched.
        if (gsFeatureClass.FeatureCount(gsQueryFilter) <= 0) {
            return true
        }
        return deleteFeatureWithKernel(gsFeatureClass, queryWhere)
    }

    fun removeAll(geoVectorDataSource: GeoVectorDataSource): Boolean {
        // Passes an empty where clause to the where-based deleteFeature.
        return deleteFeature(geoVectorDataSource, "")
    }

    fun queryFeature(gsFeatureClass: GsFeatureClass, queryWhere: String?): List<GsFeature> {
        val featureList = ArrayList<GsFeature>()
        // Features are returned in the order the cursor yields them.
        val gsFeatureCursor = gsFeatureClass.Search(queryWhere ?: "")
        var gsFeature = gsFeatureCursor.Next()
        while (gsFeature != null) {
            featureList.add(gsFeature)
            gsFeature = gsFeatureCursor.Next()
        }
        return featureList
    }

    /**
     * Spatial filtering is used only when a geometry is given and strFilterType is non-empty.
     * Otherwise the geometry is ignored and only the where clause filters.
     */
    private fun queryFeature(gsFeatureClass: GsFeatureClass, geometry: Geometry?, queryWhere: String?,
                             strFilterType: String?): List<GsFeature> {
        val featureList = ArrayList<GsFeature>()
        val gsGeo: GsGeometry?

        gsGeo = if (geometry != null) {
            FeatureUtils.toGsGeometry(geometry, null)
        } else {
            null
        }
        val gsQueryFilter: GsQueryFilter
        if (gsGeo != null && !TextUtils.isEmpty(strFilterType)) {
            gsQueryFilter = GsSpatialQueryFilter(gsGeo, queryWhere
                    ?: "", strFilterType ?: "")
        } else {
            gsQueryFilter = GsQueryFilter(queryWhere ?: "")
        }
        val gsFeatureCursor = gsFeatureClass.Search(gsQueryFilter)
        var gsFeature = gsFeatureCursor.Next()
        while (gsFeature != null) {
            featureList.add(gsFeature)
            gsFeature = gsFeatureCursor.Next()
        }
        return featureList
    }

    fun containFeature(geoVectorDataSource: GeoVectorDataSource, queryWhere: String?): Boolean {
        val gsFeatureClass = geoVectorDataSource.featureClass
        val gsFeatureCursor = gsFeatureClass.Search(queryWhere ?: "")
        // Only the first cursor result is fetched; one match is enough for true.
        val gsFeature = gsFeatureCursor.Next()
        return gsFeature != null
    }

    fun containFeature(geoVectorDataSource: GeoVectorDataSource, OID: Int): Boolean {
        val gsFeatureClass = geoVectorDataSource.featureClass
        // The Int OID is widened to Long for the kernel lookup.
        val gsFeature = gsFeatureClass.Feature(OID.toLong())
        return gsFeature != null
    }

    fun queryFeature(geoVectorDataSource: GeoVectorDataSource, OID: Long): GsFeature? {
        val gsFeatureClass = geoVectorDataSource.featureClass
        // Returns null when no feature has that OID.
        return gsFeatureClass.Feature(OID)
    }

    fun queryFeature(fcsPath: String, queryWhere: String?, password: String? = null): List<GsFeature> {
        val gsFeatureClass = getFeatureClass(fcsPath, password)
                ?: return emptyList()
        return queryFeature(gsFeatureClass, queryWhere)
    }

    /**
     * Converts matching kernel features into FeatureModel objects. ONLY_ATTRS leaves geometry
     * null, ONLY_GEOMETRY leaves attributes null, and ALL fills both.
     */
    fun queryFeatureModel(gsFeatureClass: GsFeatureClass, geometry: Geometry?,
                          queryWhere: String?, strFilterType: String?,
                          queryMode: QueryMode = QueryMode.ALL): List<FeatureModel> {
        val resultList = ArrayList<FeatureModel>()
        val gsFeatures = queryFeature(gsFeatureClass, geometry, queryWhere, strFilterType)
        val fieldMap = HashMap<Int, GsField>()
        // The field list is read once, before the feature loop, and only when attributes are
        // wanted.
        if (queryMode == QueryMode.ONLY_ATTRS || queryMode == QueryMode.ALL) {
            val fields = gsFeatureClass.Fields().fields
            var i = 0L
            val fcFieldSize = fields.size()
            while (i < fcFieldSize) {
                val index = i++
                val gsField = fields[index.toInt()]
                fieldMap[index.toInt()] = gsField
            }
        }

        // For an empty result this is -1, and 0..-1 is an empty range, so no model is built.
        val gsFeatureSize = gsFeatures.size - 1
        for (i in 0..gsFeatureSize) {
            val gsFeature = gsFeatures[i]

            val attributesMap: HashMap<String, Any>?
            if (queryMode == QueryMode.ONLY_ATTRS || queryMode == QueryMode.ALL) {
                attributesMap = HashMap()
                // OID comes from the feature itself; fields named OID in any case are skipped
                // below, so this entry is not overwritten.
                attributesMap.put("OID", gsFeature.OID())
                for (index in fieldMap.keys) {
                    val gsField = fieldMap[index]
                    val key = gsField!!.getName()
                    if (key.toUpperCase() == "OID") continue
                    if (key.toUpperCase() == "GEOMETRY") continue
                    // Only int, int64, string, double and float columns are copied. Other types,
                    // such as eBoolType, are logged and left out of the map.
                    when (gsField.getType()) {
                        GsFieldType.eIntType -> {
                            val value = gsFeature.ValueInt(index)
                            attributesMap.put(key, value)
                        }
                        GsFieldType.eInt64Type -> {
                            val value = gsFeature.ValueInt64(index)
                            attributesMap.put(key, value)
                        }
                        GsFieldType.eStringType -> {
                            val valueString = gsFeature.ValueString(index)
                            attributesMap.put(key, valueString)
                        }
                        GsFieldType.eDoubleType -> {
                            val valueDouble = gsFeature.ValueDouble(index)
                            attributesMap.put(key, valueDouble)
                        }
                        GsFieldType.eFloatType -> {
                            val valueFloat = gsFeature.ValueFloat(index)
                            attributesMap.put(key, valueFloat)
                        }
                        else -> {
                            GLogUtils.tag("ZALNERO_GEOMAP", 3, "fcs属性类型非int long string float double")
                        }
                    }
                }
            } else {
                attributesMap = null
            }

            val geo: Geometry?
            if (queryMode == QueryMode.ONLY_GEOMETRY || queryMode == QueryMode.ALL) {
                val gsGeo = gsFeature.Geometry()
                // The kernel geometry is converted back, with null as the second argument, as in
                // the writing methods.
                geo = FeatureUtils.toGeometry(gsGeo, null)
            } else {
                geo = null
            }

            val feature = FeatureModel(geo, attributesMap)
            resultList.add(feature)
        }
        return resultList
    }

    fun queryFeatureModel(geoVectorDataSource: GeoVectorDataSource, queryWhere: String?,
                          queryMode: QueryMode = QueryMode.ALL): List<FeatureModel> {
        val gsFeatureClass = geoVectorDataSource.featureClass
        // An empty filter type makes the private query use the attribute filter only.
        return queryFeatureModel(gsFeatureClass, null, queryWhere, "", queryMode)
    }

    fun queryFeatureModel(fcsPath: String, queryWhere: String?, password: String? = null,
                          queryMode: QueryMode = QueryMode.ALL): List<FeatureModel> {
        val gsFeatureClass = getFeatureClass(fcsPath, password)
                ?: return ArrayList()
        // A null filter type also selects the attribute-only filter; an unopenable path gives an
        // empty list.
        return queryFeatureModel(gsFeatureClass, null, queryWhere, null, queryMode)
    }

    /**
     * 获取一个查询where(单个)
     *
     * @param fieldName   字段名
     * @param fieldValue 字段值
     * @return String
     * 返回一个查询where语句
     */
    fun getQueryWhere(fieldName: String, fieldValue: String): String {
        // 值中的单引号需转义
        val queryWhere = "\"$fieldName\" = '${fieldValue.replace("'", "''")}'"
        // Only the value's single quotes are doubled; the field name is inserted as given.
        // Example: NAME and a'b give "NAME" = 'a''b'.
        return queryWhere
    }

    /**
     * 多个and形式的
     *
     * @param wheres 字段名与字段值
     * @return 用 AND 连接的查询where语句
     */
    fun getQueryWhere(wheres: HashMap<String, String>): String {
        // An empty map returns an empty string. Clause order follows HashMap key iteration, not
        // insertion order.
        val sb = StringBuilder()
        // The counter puts " AND " only between clauses. Example: {A=1, B=2} gives "A" = '1' AND
        // "B" = '2', in either order.
        var i = 0
        for (key in wheres.keys) {
            val value = wheres[key]
            if (i != 0) {
                sb.append(" AND ")
            }
            // A null value is appended by StringBuilder as the text null inside the quotes.
            sb.append("\"").append(key).append("\" = ").append("'").append(value?.replace("'", "''")).append("'")
            i++
        }
        return sb.toString()
    }

    /**
     * 用 OR 连接各字段条件，列表为空时返回空串
     */
    fun getSqlWithOr(list: List<FieldModel>?): String {
        // A null list also returns the empty string.
        if (list == null || list.isEmpty()) return ""
        val sb = StringBuilder()
        var i = 0
        for (fieldModel in list) {
            if (i != 0) {
                sb.append(" OR ")
            }
            // Example: keys K with values x and y give "K" = 'x' OR "K" = 'y'. Each value goes
            // through toString before its quotes are doubled.
            sb.append("\"").append(fieldModel.key).append("\" = ").append("'")
                    .append(fieldModel.value.toString().replace("'", "''")).append("'")
            i++
        }
        return sb.toString()
    }

    fun updateFeatureWithKernel(gsFeatureClass: GsFeatureClass,
                                OID: Long,
                                gsGeo: Geometry?, attrs: HashMap<String, out Any?>?): Boolean {
        // Nothing to change returns false before any lookup.
        if (gsGeo == null && attrs == null) return false

        // An unknown OID returns false without touching the class.
        val gsFeature = gsFeatureClass.Feature(OID)

        if (gsFeature == null) {
            return false
        }

        return updateFeatureWithKernel(gsFeatureClass, gsFeature, gsGeo, attrs)
    }

    fun updateFeatureWithKernel(geoVectorDataSource: GeoVectorDataSource,
                                queryWhere: String?,
                                gsGeo: Geometry?, attrs: HashMap<String, out Any?>?): Boolean {
        if (gsGeo == null && attrs == null) return false
        val gsFeatureClass = geoVectorDataSource.featureClass
        val gsFeatureCursor = gsFeatureClass.Search(queryWhere ?: "")
        // Only the first feature the cursor yields is updated, even when the where matches
        // several.
        val gsFeature = gsFeatureCursor.Next()
        if (gsFeature == null) {
            return false
        }
        return updateFeatureWithKernel(gsFeatureClass, gsFeature, gsGeo, attrs)
    }

    fun updateFeature(geoVectorDataSource: GeoVectorDataSource,
                      queryWhere: String?,
                      gsGeo: Geometry?, attrs: HashMap<String, out Any?>?): Boolean {
        if (gsGeo == null && attrs == null) return false
        // The vector element route is tried first; only its false result falls back to the kernel
        // update with the same where clause.
        val result = VectorElementTools.updateVectorElement(geoVectorDataSource,
                queryWhere, gsGeo, attrs);
        if (result) {
            return true
        }
        return updateFeatureWithKernel(geoVectorDataSource,
                queryWhere, gsGeo, attrs);
    }

    /**
     * 更新feature，先更新VectorElement，失败时再更新FeatureClass
     */
    fun updateFeature(geoVectorDataSource: GeoVectorDataSource,
                      OID: Long,
                      gsGeo: Geometry?, attrs: HashMap<String, out Any?>?): Boolean {
        if (gsGeo == null && attrs == null) return false
        // The OID becomes a quoted string clause, for example "OID" = '7', shared by both routes.
        val queryWhere = getQueryWhere("OID", "" + OID)
        val result = VectorElementTools.updateVectorElement(geoVectorDataSource,
                queryWhere, gsGeo, attrs)
        if (result) {
            return true
        }
        return updateFeatureWithKernel(geoVectorDataSource,
                queryWhere, gsGeo, attrs)
    }

    /**
     * Maps each attribute key to the index of the first field with the same name, case-sensitive.
     * Keys with no such field are dropped, and OID or GEOMETRY keys or fields are skipped in any
     * case. It returns true after Store even when a value failed its cast.
     */
    private fun updateFeatureWithKernel(gsFeatureClass: GsFeatureClass, gsFeature: GsFeature, geometry: Geometry?
                                        , attrs: HashMap<String, out Any?>?): Boolean {
        if (geometry == null && attrs == null) return false
        //要修改的属性在fcs中的位置
        val workFieldMap = HashMap<Int, Any?>()
        if (attrs != null) {
            val fields = gsFeatureClass.Fields()
            val attrKeyIter = attrs.keys
            for (attrKey in attrKeyIter) {
                if (TextUtils.equals(attrKey.toUpperCase(), "OID")) continue
                if (TextUtils.equals(attrKey.toUpperCase(), "GEOMETRY")) continue
                var fc = 0L
                val fieldSize = fields.fields.size()
                while (fc < fieldSize) {
                    val i = fc++
                    val gsField = fields.fields[i.toInt()]
                    val key = gsField.getName()
                    if (TextUtils.equals(key.toUpperCase(), "OID")) continue
                    if (TextUtils.equals(key.toUpperCase(), "GEOMETRY")) continue
                    if (TextUtils.equals(attrKey, key)) {
                        workFieldMap.put(i.toInt(), attrs[attrKey])
                        // Stops at the first field whose name matches, so later fields with that
                        // name are not considered.
                        break
                    }
                }
            }
        }

        //写入要修改的属性值
        for (index in workFieldMap.keys) {
            val newAttr = workFieldMap[index]
            // A null value reaches setFeatureAttr, which returns at once, so that column keeps its
            // stored value.
            setFeatureAttr(gsFeature, index, newAttr)
        }

        // The geometry is replaced only when one is given; an attribute-only update keeps the old
        // shape.
        if (geometry != null) {
            val gsGeometry = FeatureUtils.toGsGeometry(geometry, null)
            gsFeature.Geometry(gsGeometry)
        }
        gsFeature.Store()
        return true
    }

    fun updateFeatureWithKernel(fcsPath: String, OID: Long, gsGeo: Geometry?,
                                attrs: HashMap<String, out Any?>?, password: String? = null): Boolean {
        val featureClass = getFeatureClass(fcsPath, password) ?: return false
        return updateFeatureWithKernel(featureClass, OID, gsGeo, attrs)
    }

    fun getFeatureClass(fcsPath: String, password: String? = null): GsFeatureClass? {
        // The parent directory is the database location, and the file name is the feature class
        // name.
        val gsFile = GsFile(fcsPath)
        val factory = GsSqliteGeoDatabaseFactory()
        val gsConfig = GsConfig()//GsSqlite自定义配置
        // The codec setting is put on the config and applied to the factory before Open, so it is
        // in effect when the connection is made.
        val item = gsConfig.Child("CodecType")
        item.Value("wxsqlite")
        factory.Config(gsConfig)

        val connectPropertyCache = GsConnectProperty(gsFile.Parent().Path())
        // The password is set only when it is non-empty; null or "" opens without one.
        if (!TextUtils.isEmpty(password)) {
            connectPropertyCache.setPassword(password)
        }
        // A null database gives null; OpenFeatureClass's result is returned as is.
        val database = factory.Open(connectPropertyCache) ?: return null
        return database.OpenFeatureClass(gsFile.Name())
    }

    /**
     * Writes one attribute, choosing the conversion from the column type reported by ValueType. A
     * null value returns the feature untouched, and the same feature is always returned.
     */
    private fun setFeatureAttr(gsFeature: GsFeature, columnIndex: Int, attrValue: Any?): GsFeature {
        if (attrValue == null) return gsFeature
        val valueType = gsFeature.ValueType(columnIndex)// GsFieldType
        try {
            // Each branch casts to the exact boxed type of the column, except that an Int is
            // widened for an eInt64Type column and a Double is narrowed for eFloatType. Any other
            // mismatched type throws ClassCastException. The
            // exception is caught below and logged, that column keeps its previous value, and the
            // caller still goes on to Store.
            when (valueType) {
                GsFieldType.eIntType -> {
                    val attrIntValue = attrValue as Int
                    gsFeature.Value(columnIndex, attrIntValue)
                }
                GsFieldType.eInt64Type -> {
                    // Example: Int 5 is stored as 5L, a Long passes unchanged, and any other type
                    // throws and is caught below.
                    val attrLongValue = if (attrValue is Int) attrValue.toLong() else attrValue as Long
                    gsFeature.Value(columnIndex, attrLongValue)
                }
                GsFieldType.eStringType -> {
                    val attrStringValue = attrValue as String
                    gsFeature.Value(columnIndex, attrStringValue)
                }
                GsFieldType.eDoubleType -> {
                    val attrDoubleValue = attrValue as Double
                    gsFeature.Value(columnIndex, attrDoubleValue)
                }
                GsFieldType.eFloatType -> {
                    // Example: Double 1.5 is stored as 1.5f; doubles that a float cannot represent
                    // exactly are rounded to the nearest float.
                    val attrFloatValue = if (attrValue is Double) attrValue.toFloat() else attrValue as Float
                    gsFeature.Value(columnIndex, attrFloatValue)
                }
                GsFieldType.eBoolType -> {
                    val attrBoolValue = attrValue as Boolean
                    gsFeature.Value(columnIndex, attrBoolValue)
                }
                else -> {
                    // Column types with no branch, such as unlisted kernel types, are only logged
                    // and left unwritten.
                    GLogUtils.tag("ZALNERO_GEOMAP", 3, "类型匹配失败")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            GLogUtils.tag("ZALNERO_GEOMAP", 3, "属性类型强转异常")
        }

        return gsFeature
    }

    /**
     * 查询满足条件的要素数量
     */
    fun queryFeatureCount(geoVectorDataSource: GeoVectorDataSource, queryWhere: String): Long {
        // Counts through an attribute filter built from the where clause, without fetching the
        // features.
        val gsFeatureClass = geoVectorDataSource.featureClass
        val queryFilter = GsQueryFilter(queryWhere)
        return gsFeatureClass.FeatureCount(queryFilter)
    }

}
