/*
 * Provides stateless helpers that add, delete, query and update vector elements in a
 * GeoVectorDataSource, and convert them to and from GeoJSON. Every write stages changes on the
 * data source and then calls commit, and success means the vector returned by commit is non-empty.
 * Attributes move between plain Kotlin maps and the element's StringVariantMap metadata in both
 * directions. The two GeoJSON writers and the reader go through the GsGeoJSONOGC classes.
 * FeatureUtils converts between the kernel geometry and the element geometry.
 */
package com.zalnero.map.tool

import com.zalnero.android.core.core.StringVariantMap
import com.zalnero.android.core.core.Variant
import com.zalnero.android.core.core.VariantType
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.android.core.geometry.LineGeometry
import com.zalnero.android.core.geometry.LineGeometryVector
import com.zalnero.android.core.geometry.MultiGeometry
import com.zalnero.android.core.geometry.MultiLineGeometry
import com.zalnero.android.core.geometry.MultiPointGeometry
import com.zalnero.android.core.geometry.MultiPolygonGeometry
import com.zalnero.android.core.geometry.PointGeometry
import com.zalnero.android.core.geometry.PointGeometryVector
import com.zalnero.android.core.geometry.PolygonGeometry
import com.zalnero.android.core.geometry.PolygonGeometryVector
import com.zalnero.android.core.graphics.Color
import com.zalnero.android.core.styles.LineStyleBuilder
import com.zalnero.android.core.styles.PointStyleBuilder
import com.zalnero.android.core.styles.PolygonStyleBuilder
import com.zalnero.android.core.vectorelements.GeometryCollection
import com.zalnero.android.core.vectorelements.Line
import com.zalnero.android.core.vectorelements.Marker
import com.zalnero.android.core.vectorelements.Point
import com.zalnero.android.core.vectorelements.Polygon
import com.zalnero.android.core.vectorelements.VectorElement
import com.zalnero.android.core.vectorelements.VectorElementVector
import com.zalnero.android.datasource.GeoVectorDataSource
import com.zalnero.android.utils.FeatureUtils
import com.zalnero.base.util.GLogUtils
import com.zalnero.kernel.GsFeatureClass
import com.zalnero.kernel.GsFieldType
import com.zalnero.kernel.GsGeoJSONOGCReader
import com.zalnero.kernel.GsGeoJSONOGCWriter
import com.zalnero.kernel.GsGeometryType
import com.zalnero.kernel.GsVarType

/**
 * Singleton with no fields. All state lives in the data source or element passed to each call, so
 * the methods can be called in any order.
 */
object VectorElementTools {

    /**
     * Opens the data source at fcsPath through MapTools, passing null as the second argument and
     * the optional password. It then delegates to the data-source overload, and returns false when
     * no data source is obtained.
     */
    fun addVectorElement(
        fcsPath: String,
        vectorElement: VectorElement,
        attrs: HashMap<String, out Any?>?,
        password: String? = null
    ): Boolean {
        val vectorDataSource = MapTools.getVectorDataSource(fcsPath, null, password) ?: return false
        return addVectorElement(vectorDataSource, vectorElement, attrs)
    }

    /**
     * Builds the element's metadata from attrs, adds the element and commits. For example, attrs
     * {"name": "a", "n": 2} becomes a String variant and a Long variant on the element before it
     * is added.
     */
    fun addVectorElement(
        vectorDataSource: GeoVectorDataSource,
        vectorElement: VectorElement,
        attrs: HashMap<String, out Any?>?
    ): Boolean {
        // A fresh map is passed in, so any metadata the element already carried is replaced by
        // attrs alone. A null attrs leaves the element with an empty map.
        vectorElement.metaData = getVectorElementVariantMap(StringVariantMap(), attrs)
        vectorDataSource.add(vectorElement)
        val vector = vectorDataSource.commit()
        return vector.size() > 0
    }

    /**
     * Stages removal of one element and commits, reporting success when the commit result is
     * non-empty.
     */
    private fun deleteVectorElement(vectorDataSource: GeoVectorDataSource, vectorElement: VectorElement): Boolean {
        vectorDataSource.remove(vectorElement)
        val vector = vectorDataSource.commit()
        return vector.size() > 0
    }

    /**
     * 按字段条件删除要素
     * @param geoVectorDataSource GeoVectorDataSource 地理空间数据源
     * @param queryWhere String 查询条件
     * @return Boolean
     */
    fun deleteVectorElement(geoVectorDataSource: GeoVectorDataSource, queryWhere: String?): Boolean {
        var isSuccess = false
        // Every matching element is removed, not just the first. The first and third query
        // arguments are passed as null here and in queryVectorElement.
        val vectorElements = geoVectorDataSource.queryElement(null, queryWhere, null)
        // When the query returns null or nothing, no commit is made and false is returned.
        if (vectorElements != null && vectorElements.size() > 0) {
            for (i in 0..<vectorElements.size()) {
                geoVectorDataSource.remove(vectorElements[i.toInt()])
            }
            // One commit covers all the staged removals, so they are written together.
            val commitVector = geoVectorDataSource.commit()
            if (commitVector.size() > 0) {
                isSuccess = true
            }
        }
        return isSuccess
    }

    /**
     * 移除所有
     * @param geoVectorDataSource GeoVectorDataSource 地理空间数据源
     */
    private fun removeAll(geoVectorDataSource: GeoVectorDataSource) {
        // Delegates with an empty condition and discards the Boolean result.
        deleteVectorElement(geoVectorDataSource, "")
    }

    /**
     * 根据查询条件查询矢量要素
     * @param geoVectorDataSource GeoVectorDataSource 地理空间数据源
     * @param queryWhere String?
     */
    fun queryVectorElement(geoVectorDataSource: GeoVectorDataSource, queryWhere: String?): VectorElementVector {
        // Returns the query result directly without committing. The update path uses it to find
        // the element to edit.
        return geoVectorDataSource.queryElement(null, queryWhere, null)
    }


    /**
     * 修改矢量图层要素Element
     * @param geoVectorDataSource GeoVectorDataSource 地理空间数据源
     * @param queryWhere String 条件
     * @param geometry Geometry
     * @param attrs HashMap<String, Any?>?
     * @return Boolean
     */
    fun updateVectorElement(
        geoVectorDataSource: GeoVectorDataSource,
        queryWhere: String?,
        geometry: Geometry?,
        attrs: HashMap<String, out Any?>?
    ): Boolean {
        //检查信息
        if (geometry == null && attrs == null) {
            // At least one of geometry or attrs must be supplied, otherwise nothing is queried and
            // false is returned.
            return false
        }
        var result = false
        try {
            //查找要素
            val vectorVector = queryVectorElement(geoVectorDataSource, queryWhere)
            // With no match the method returns false before any commit.
            if (vectorVector.isEmpty()) {
                return false
            }
            //找到要素
            val vectorElement = vectorVector[0] ?: return false
            //更新属性
            if (attrs != null) {
                // The element's existing metadata map is passed in and extended. Keys absent from
                // attrs keep their old values, and null values leave the existing entry untouched.
                vectorElement.metaData = getVectorElementVariantMap(vectorElement.metaData, attrs)
            }
            //更新几何
            if (geometry != null) {
                // A geometry whose kind does not fit the element aborts the update before commit,
                // so neither the attribute nor the geometry change is committed.
                if (!updateVectorElementGeometry(vectorElement, geometry)) {
                    return false
                }
            } else if (vectorElement.id > 0) {
                // With no new geometry, the stored feature's geometry is reloaded by id and
                // reapplied. A mismatch at this point is ignored, so an attributes-only update can
                // still commit.
                val feature = FeatureTools.queryFeature(geoVectorDataSource, vectorElement.id)
                FeatureUtils.toGeometry(feature?.Geometry(), null)?.let {
                    updateVectorElementGeometry(vectorElement, it)
                }
            }
            //修改数据
            val vector = geoVectorDataSource.commit()
            result = vector.size() > 0
        } catch (e: Exception) {
            e.printStackTrace()
            GLogUtils.tag(
                "ZALNERO_GEOMAP", 5,
                "updateVectorElement", e.toString()
            )
        }
        return result

    }

    /**
     * 更新矢量要素的几何
     * @param vectorElement VectorElement 矢量要素
     * @param geometry Geometry
     * @return Boolean
     */
    private fun updateVectorElementGeometry(vectorElement: VectorElement, geometry: Geometry): Boolean {
        // 单部件要素不接受多部件几何
        val isGeometryCollection =
            ((vectorElement is Polygon
                    || vectorElement is Line
                    || vectorElement is Point)
                    && geometry is MultiGeometry)
        // A Polygon, Line or Point never accepts a MultiGeometry, so the method returns false
        // before the per-type checks.
        if (isGeometryCollection) {
            return false
        }
        // The element and the geometry must be of the same single-part kind. For example, a Line
        // given a PolygonGeometry reaches the final return false.
        if (vectorElement is Polygon && geometry is PolygonGeometry) {
            vectorElement.geometry = geometry
            return true
        } else if (vectorElement is Line && geometry is LineGeometry) {
            vectorElement.geometry = geometry
            return true
        } else if (vectorElement is Point && geometry is PointGeometry) {
            vectorElement.geometry = geometry
            return true
        } else if (vectorElement is Marker && geometry is PointGeometry) {
            vectorElement.geometry = geometry
            return true
        } else if (vectorElement is GeometryCollection) {
            val geometryCollection = vectorElement as GeometryCollection
            // For a collection, the kind of the geometry it already holds decides what is
            // accepted. A collection whose current geometry is none of the three multi kinds
            // rejects every input.
            if (geometryCollection.geometry is MultiPointGeometry) {
                if (geometry is MultiPointGeometry) {
                    geometryCollection.geometry = geometry
                    return true
                } else if (geometry is PointGeometry) {
                    // A single point is wrapped in a one-element MultiPointGeometry. For example,
                    // a collection holding three points and given one PointGeometry ends up
                    // holding just that one point.
                    val pointGeometryVector = PointGeometryVector()
                    pointGeometryVector.add(geometry)
                    geometryCollection.geometry = MultiPointGeometry(pointGeometryVector)
                    return true
                }
            } else if (geometryCollection.geometry is MultiLineGeometry) {
                if (geometry is MultiLineGeometry) {
                    geometryCollection.geometry = geometry
                    return true
                } else if (geometry is LineGeometry) {
                    // A single line is wrapped as a one-element MultiLineGeometry, which replaces
                    // all existing parts.
                    val lineGeometryVector = LineGeometryVector()
                    lineGeometryVector.add(geometry)
                    geometryCollection.geometry = MultiLineGeometry(lineGeometryVector)
                    return true
                }
            } else if (geometryCollection.geometry is MultiPolygonGeometry) {
                if (geometry is MultiPolygonGeometry) {
                    geometryCollection.geometry = geometry
                    return true
                } else if (geometry is PolygonGeometry) {
                    // A single polygon is wrapped as a one-element MultiPolygonGeometry, which
                    // replaces all existing parts.
                    val polygonGeometryVector = PolygonGeometryVector()
                    polygonGeometryVector.add(geometry)
                    geometryCollection.geometry = MultiPolygonGeometry(polygonGeometryVector)
                    return true
                }
            }
        }
        return false
    }

    /**
     * 设置VectorElement对应的GsFeatureClass元数据
     * @param gsFeatureClass GsFeatureClass
     * @param attrs HashMap<String, Any?>?
     * @return StringVariantMap
     */
    fun getVectorElementVariantMap(gsFeatureClass: GsFeatureClass, attrs: HashMap<String, out Any?>?): StringVariantMap {
        // Builds a new map typed by the feature class schema instead of by the runtime type of
        // each value. Keys that match no field name exactly, with case counted, are dropped.
        val metaData = StringVariantMap()
        val gsFields = gsFeatureClass.Fields()
        val gsFieldVector = gsFields.fields
        // The fields are read before this check, yet a null attrs still yields an empty map.
        if (attrs == null) {
            return metaData
        }
        val attrsKeys = attrs.keys
        for (attrsKey in attrsKeys) {
            val value = attrs[attrsKey]
            // Each key is compared against every field, so the cost grows with the number of keys
            // times the number of fields.
            for (i in 0..<gsFieldVector.size()) {
                val fieldName = gsFieldVector[i.toInt()].name
                if (fieldName == attrsKey) {
                    val fileName = gsFieldVector[i.toInt()].name
                    val fieldType = gsFieldVector[i.toInt()].type
                    if (fieldType != null) {
                        when (fieldType) {
                            // A float field accepts any Number and stores it as a double. A null
                            // value stores an empty Variant instead of being skipped.
                            GsFieldType.eFloatType -> {
                                val vls = (value as Number?)?.toDouble()
                                metaData[fileName] = if (vls != null) Variant(vls) else Variant()
                            }

                            GsFieldType.eDoubleType -> {
                                val vls = (value as Number).toDouble()
                                metaData[fileName] = Variant(vls)
                            }

                            // Int and UInt64 fields both take Number.toLong(). For example, 2.9
                            // becomes 2.
                            GsFieldType.eIntType, GsFieldType.eUInt64Type -> {
                                val vls = (value as Number).toLong()
                                metaData[fileName] = Variant(vls)
                            }

                            GsFieldType.eStringType -> {
                                val vls = value as String?
                                metaData[fileName] = Variant(vls)
                            }

                            // Field types outside the listed cases, and a null field type, leave
                            // the key unset.
                            GsFieldType.eBoolType -> {
                                val vls = value as Boolean
                                metaData[fileName] = Variant(vls)
                            }
                            else -> Unit
                        }
                    }
                }
            }
        }
        return metaData
    }

    /**
     * Merges attrs into the given map, or into a new map when it is null. The map is typed by the
     * runtime value: Int and Long become Long variants, Float and Double become Double variants,
     * Boolean and String are stored as they are, and any other non-null value is stored as its
     * toString().
     */
    fun getVectorElementVariantMap(variantMap: StringVariantMap?, attrs: HashMap<String, out Any?>?): StringVariantMap {
        val metaData = variantMap ?: StringVariantMap()
        if (attrs == null) {
            return metaData
        }
        val attrsKeys = attrs.keys
        for (attrsKey in attrsKeys) {
            val value = attrs[attrsKey]
            when (value) {
                is Long, is Int -> metaData[attrsKey] = Variant((value as Number).toLong())
                is Double, is Float -> metaData[attrsKey] = Variant((value as Number).toDouble())
                is Boolean -> metaData[attrsKey] = Variant(value)
                is String -> metaData[attrsKey] = Variant(value)
                else -> {
                    // A null value writes nothing, so an existing entry under that key survives.
                    if (value != null) {
                        metaData[attrsKey] = Variant(value.toString())
                    }
                }
            }
        }
        return metaData
    }

    /**
     * get attrs
     * @param vectorElement VectorElement
     * @return HashMap<String, Any>
     */
    fun getVectorElementAttribute(vectorElement: VectorElement): HashMap<String, Any> {
        // Returns a new map built from the element's metadata. Values come back as Boolean,
        // String, Double or Long. ARRAY and OBJECT variants are read as strings, and any other
        // variant type is left out.
        val metaData = vectorElement.metaData
        val attrs: HashMap<String, Any> = HashMap()
        for (i in 0..<metaData.size()) {
            val key = metaData.get_key(i)
            val value = metaData.get(key)
            // A key named geometry in any letter case is skipped, so geometry never appears among
            // the returned attributes.
            when (key.uppercase()) {
                "GEOMETRY" -> continue
            }
            when (value.type) {
                VariantType.VARIANT_TYPE_BOOL -> {
                    attrs[key] = value.bool
                }

                VariantType.VARIANT_TYPE_STRING -> {
                    attrs[key] = value.string
                }

                VariantType.VARIANT_TYPE_DOUBLE -> {
                    attrs[key] = value.double
                }

                VariantType.VARIANT_TYPE_INTEGER -> {
                    attrs[key] = value.long
                }

                VariantType.VARIANT_TYPE_ARRAY -> {
                    attrs[key] = value.string
                }

                VariantType.VARIANT_TYPE_OBJECT -> {
                    attrs[key] = value.string
                }
                else -> Unit
            }
        }
        return attrs
    }


    /**
     * 按OID查询要素并转为GeoJSON
     * @param geoVectorDataSource GeoVectorDataSource 地理空间数据源
     * @param oid Long
     * @return String?
     */
    fun featureToJsonByOID(geoVectorDataSource: GeoVectorDataSource, oid: Long): String? {
        // Looks the feature up by oid in the source's feature class, and returns null when
        // Feature(oid) gives null.
        val gsFeatureClass = geoVectorDataSource.featureClass
        val gsFeature = gsFeatureClass.Feature(oid)
        var geoJSON: String? = null
        if (gsFeature != null) {
            // The writer calls are nested: the geometry is written between BeginFeature and
            // EndFeature, and the attributes between BeginAttribute and EndAttribute. GeoJSON is
            // read only after both are closed.
            val reader = GsGeoJSONOGCWriter()
            reader.BeginFeature()
            reader.Write(gsFeature.Geometry())
            reader.BeginAttribute()
            // OID is written first from the feature itself. The loop then skips any field named
            // OID or GEOMETRY in any case, so neither is written twice.
            reader.Attribute("OID", gsFeature.OID())
            val gsFields = gsFeatureClass.Fields()
            for (i in 0..<gsFields.fields.size()) {
                val gsField = gsFields.fields[i.toInt()]
                val name = gsFields.fields[i.toInt()].name
                if (name.uppercase() == "OID") continue
                if (name.uppercase() == "GEOMETRY") continue
                // Only int, string and double fields are exported, and other field types are
                // silently left out. Each value is fetched by looking up its field index by name.
                when (gsField.type) {
                    GsFieldType.eIntType -> {
                        reader.Attribute(
                            name,
                            gsFeature.ValueInt(gsFeature.FindFieldIndex(name))
                        )
                    }

                    GsFieldType.eStringType -> {
                        reader.Attribute(
                            name,
                            gsFeature.ValueString(gsFeature.FindFieldIndex(name))
                        )
                    }

                    GsFieldType.eDoubleType -> {
                        reader.Attribute(
                            name,
                            gsFeature.ValueDouble(gsFeature.FindFieldIndex(name))
                        )
                    }
                    else -> Unit
                }
            }
            reader.EndAttribute()
            reader.EndFeature()
            geoJSON = reader.GeoJSON()
        }
        return geoJSON
    }

    /**
     * Element转GeoJSON
     * @param vectorElement VectorElement
     * @return String
     */
    fun vectorElementToJson(vectorElement: VectorElement): String {
        // Writes the element's geometry, converted back to a kernel geometry, and then its
        // metadata as GeoJSON attributes, using the same begin and end nesting as
        // featureToJsonByOID.
        val reader = GsGeoJSONOGCWriter()
        reader.BeginFeature()
        reader.Write(FeatureUtils.toGsGeometry(vectorElement.geometry, null))
        reader.BeginAttribute()
        //Fields
        val metaData = vectorElement.metaData
        for (i in 0..<metaData.size()) {
            val key = metaData.get_key(i)
            val value = metaData.get(key)
            when(key.uppercase()) {
                "GEOMETRY"-> continue
            }
            when (value.type) {
                // STRING, ARRAY and OBJECT variants are all written as strings. Integers are
                // written as Long, and types not listed are omitted.
                VariantType.VARIANT_TYPE_STRING, VariantType.VARIANT_TYPE_ARRAY, VariantType.VARIANT_TYPE_OBJECT -> {
                    reader.Attribute(key, value.string)
                }

                VariantType.VARIANT_TYPE_INTEGER -> {
                    reader.Attribute(key, value.long)
                }

                VariantType.VARIANT_TYPE_BOOL -> {
                    reader.Attribute(key, value.bool)
                }

                VariantType.VARIANT_TYPE_DOUBLE -> {
                    reader.Attribute(key, value.double)
                }
                else -> Unit
            }
        }
        reader.EndAttribute()
        reader.EndFeature()
        return reader.GeoJSON()
    }
    /**
     * GeoJSON转VectorElement
     * @param geoJsonStr String
     * @return VectorElement?
     */
    fun jsonToVectorElement(geoJsonStr: String): VectorElement? {
        var vectorElement: VectorElement? = null
        // Reads the geometry first. Attribute names and values are read from the same reader
        // afterwards.
        val reader = GsGeoJSONOGCReader(geoJsonStr)
        val gsGeometry = reader.Read()
        val geometry = FeatureUtils.toGeometry(gsGeometry, null)
        val gsGeometryType = gsGeometry.GeometryType()
        // Polygon and Ring types become a Polygon, Path and Polyline types become a Line, and
        // Point becomes a Point, each with a fixed color and size. Any other geometry type leaves
        // the element null.
        when (gsGeometryType) {
            GsGeometryType.eGeometryTypePolygon, GsGeometryType.eGeometryTypeRing -> {
                // The polygon is built with a line style for its outline of width 2 and its own
                // fill color.
                val lineStyleBuilder = LineStyleBuilder().apply {
                    color = Color(0xFF00FF00.toInt())
                    setWidth(2f)
                }
                val outlineStyle = lineStyleBuilder.buildStyle()
                val polygonStyle = PolygonStyleBuilder().apply {
                    setLineStyle(outlineStyle)
                    color = Color(0x4000FF00)
                }.buildStyle()
                vectorElement =
                    Polygon(geometry as PolygonGeometry, polygonStyle)
            }

            GsGeometryType.eGeometryTypePath, GsGeometryType.eGeometryTypePolyline -> {
                val lineStyleStoke = LineStyleBuilder().apply {
                    color = Color(0xFF0000FF.toInt())
                    setWidth(2f)
                }.buildStyle()
                vectorElement =
                    Line(geometry as LineGeometry, lineStyleStoke)
            }

            GsGeometryType.eGeometryTypePoint -> {
                // Points get a fixed color and a size of 3.
                val pointStyleStoke = PointStyleBuilder().apply {
                    color = Color(0xFFFF0000.toInt())
                    size = 3f
                }.buildStyle()
                vectorElement =
                    Point(geometry as PointGeometry, pointStyleStoke)
            }

            else -> Unit
        }
        val stringVariantMap = StringVariantMap()
        // Attributes are copied only when an element was created, so for an unsupported geometry
        // type null is returned and the attributes are dropped.
        if (vectorElement != null) {
            for (i in 0..<reader.AttributeSize()) {
                val attributeKey = reader.AttributeName(i)
                val attributeValue = reader.Attribute(i)
                when (attributeValue.type) {
                    GsVarType.eBool -> {
                        stringVariantMap[attributeKey] = Variant(attributeValue.AsBool())
                        // The same map is reassigned after each handled attribute. If every
                        // attribute has an unhandled type, the element keeps the metadata it was
                        // built with.
                        vectorElement.metaData = stringVariantMap
                    }

                    GsVarType.eR4, GsVarType.eR8 -> {
                        stringVariantMap[attributeKey] = Variant(attributeValue.AsDouble())
                        vectorElement.metaData = stringVariantMap
                    }

                    // All integer widths from I1 to I8 are read through AsInt.
                    GsVarType.eI1, GsVarType.eI2, GsVarType.eI4, GsVarType.eI8 -> {
                        stringVariantMap[attributeKey] = Variant(attributeValue.AsInt())
                        vectorElement.metaData = stringVariantMap
                    }

                    GsVarType.eString -> {
                        stringVariantMap[attributeKey] = Variant(attributeValue.AsString())
                        vectorElement.metaData = stringVariantMap
                    }

                    else -> Unit
                }
            }
        }
        // Returns null for geometry types outside the handled cases.
        return vectorElement
    }

}
