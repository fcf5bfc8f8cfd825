/*
 * Creates and extends FCS vector data-source files for configured layers, and reads, adds, updates
 * and deletes features of layers in the current map view. The creation methods read layer
 * configuration and turn its field definitions into GsField lists. Each then creates the file if
 * it is missing or adds the fields to the existing one, so running them again extends a file
 * rather than replacing it. The feature methods look up a vector data source by layer name on
 * MapApplication.mapView and pass a where-clause string to FcsHelper or FeatureTools. Most of them
 * give false, null or an empty list when there is no map view or data source. getQueryWhere builds
 * the filtered, paginated clause that getSearchFeature uses, and getTagColor with getColor turns
 * renderer symbol colours into hex strings.
 */
package com.zalnero.geoartery.helper

import com.blankj.utilcode.util.NumberUtils
import com.blankj.utilcode.util.TimeUtils
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.base.GeoArteryConfig
import com.zalnero.geoartery.AppManager
import com.zalnero.geoartery.DirectoryConfig
import com.zalnero.geoartery.bean.CurrencyConfigBeanItem
import com.zalnero.geoartery.bean.Field
import com.zalnero.geoartery.bean.task.FilterQueryWhereBean
import com.zalnero.geoartery.enums.FcsFieldDataType
import com.zalnero.geoartery.enums.TaskTag
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.geoartery.util.squareMeterToAcre
import com.zalnero.kernel.GsField
import com.zalnero.kernel.GsFieldType
import com.zalnero.kernel.GsGeometryType
import com.zalnero.kernel.GsSpatialReference
import com.zalnero.map.MapApplication
import com.zalnero.map.bean.FeatureModel
import com.zalnero.map.tool.FcsTools
import com.zalnero.map.tool.FeatureTools
import com.zalnero.map.tool.GeometryTools
import com.zalnero.map.tool.MapTools
import com.zalnero.map.view.MapView
import java.io.File
import java.util.Locale

object FcsHandleHelper {

    /**
     * 创建任务Fcs
     */
    fun createTaskFcs(filePath: String, password: String? = null) {
        // Each configured layer gets a main file and a backup file with the same field list and
        // polygon geometry, both in filePath.
        val currencyConfig = CurrencyConfigHelper.getLayerConfig()
        currencyConfig.config.forEach {
            val fileName = "${it.layerName}.fcs"
            val path = "$filePath/$fileName"
            val list = it.fieldsData?.fields ?: arrayListOf()
            // Configured fields are converted by the private getGsFields, then passed through
            // FcsTools.getGsFields before they are used, as in the other creators.
            val gsFields = FcsTools.getGsFields(getGsFields(list))
            if (File(path).exists()) {
                FcsTools.addGsFields(path, gsFields, password)
            } else {
                FcsTools.createFcs(
                    filePath,
                    fileName,
                    gsFields,
                    GsGeometryType.eGeometryTypePolygon,
                    GsSpatialReference(GeoArteryConfig.EPSG),
                    password
                )
            }

            // The backup sits beside the main file as layerName_backup.fcs and is handled the same
            // way: fields are added if it exists, otherwise it is created.
            val backupFileName = "${it.layerName}_backup.fcs"
            val backupPath = "$filePath/$backupFileName"
            if (File(backupPath).exists()) {
                FcsTools.addGsFields(backupPath, gsFields, password)
            } else {
                FcsTools.createFcs(
                    filePath,
                    backupFileName,
                    gsFields,
                    GsGeometryType.eGeometryTypePolygon,
                    GsSpatialReference(GeoArteryConfig.EPSG),
                    password
                )
            }

            // Plot point and line sources go to the plot directory and use AppManager.fcsPassword,
            // not the password argument given to this method.
            if (it.canCreatePlot) {
                createTaskPlotPointFcs(DirectoryConfig.getInstance().filePlotFcsPath, it, AppManager.fcsPassword)
                createTaskPlotLineFcs(DirectoryConfig.getInstance().filePlotFcsPath, it, AppManager.fcsPassword)
            }
        }
    }

    /**
     * 创建地块点数据源
     */
    fun createTaskPlotPointFcs(
        fileDirPath: String,
        config: CurrencyConfigBeanItem,
        password: String? = null
    ) {
        val fileName = DirectoryConfig.getInstance().getProjectPlotPointLayerName(config.layerName)
        val path = "$fileDirPath/$fileName.fcs"
        val list = config.fieldsData?.fields ?: arrayListOf()
        val gsFields = getGsFields(list)
        // Three fields are appended after the configured ones: two ids as 50-length strings and a
        // creation time as a 64-bit integer.
        gsFields.add(GsField("GEO_PLOT_POINT_ID", GsFieldType.eStringType, 50, 0, "GEO_PLOT_POINT_ID"))
        gsFields.add(GsField("GEO_TASK_ID", GsFieldType.eStringType, 50, 0, "GEO_TASK_ID"))
        gsFields.add(GsField("GEO_CREATE_TIME", GsFieldType.eInt64Type, 150, 0, "GEO_CREATE_TIME"))
        if (File(path).exists()) {
            FcsTools.addGsFields(path, FcsTools.getGsFields(gsFields), password)
        } else {
            FcsTools.createFcs(
                fileDirPath,
                "$fileName.fcs",
                FcsTools.getGsFields(gsFields),
                GsGeometryType.eGeometryTypePoint,
                GsSpatialReference(GeoArteryConfig.EPSG),
                password
            )
        }
    }

    /**
     * 创建采点线数据源
     */
    fun createTaskPlotLineFcs(
        fileDirPath: String,
        config: CurrencyConfigBeanItem,
        password: String? = null
    ) {
        val fileName = DirectoryConfig.getInstance().getProjectPlotLineLayerName(config.layerName)
        val path = "$fileDirPath/$fileName.fcs"
        // The line source is only created when missing; an existing line file is left as it is,
        // with no fields added, unlike the point source. Its fields come from AppManager, not from
        // the layer config.
        if (File(path).exists().not()) {
            FcsTools.createFcs(
                fileDirPath,
                "$fileName.fcs",
                AppManager.getTaskPlotLineDataSourceFields(),
                GsGeometryType.eGeometryTypePolyline,
                GsSpatialReference(GeoArteryConfig.EPSG),
                password
            )
        }
    }

    private fun getGsFields(fields: List<Field>): MutableList<GsField> {
        val gsFields = mutableListOf<GsField>()
        fields.forEach {
            // A null or empty length falls back to 150 and a missing scale falls back to 2; a
            // non-numeric text value makes toInt throw, and this method does not catch it.
            val length = if (it.length.isNullOrEmpty()) {
                150
            } else {
                it.length?.toInt() ?: 150
            }
            val scale = if (it.scale.isNullOrEmpty()) {
                2
            } else {
                it.scale?.toInt() ?: 2
            }
            // An unknown data type falls back to the STRING field type. The stored length is the
            // configured length times 3, so a length of 50 becomes 150 and the default 150 becomes
            // 450.
            val gsField = GsField(
                it.fieldName,
                FcsFieldDataType.find(it.fieldDataType)?.gsFieldType ?: FcsFieldDataType.STRING.gsFieldType,
                length * 3,
                scale,
                it.aliasName
            )
            gsFields.add(gsField)
        }
        return gsFields
    }

    /**
     * 判断要素是否存在
     */
    fun isExistFeature(geoId: String, layerName: String): Boolean {
        // Gives false when there is no map view or the layer has no data source; otherwise it
        // counts features whose "id" equals geoId.
        MapApplication.mapView ?: return false
        val vectorDataSource = MapTools.getVectorDataSource(MapApplication.mapView as MapView, layerName)
        val queryWhere = FcsHelper.getQueryWhere("id", geoId)
        return if (vectorDataSource != null && FcsHelper.queryFeatureCount(
                vectorDataSource,
                queryWhere
            ) > 0
        ) {
            true
        } else {
            false
        }
    }

    /**
     * Matches on any key. Any exception, including the one thrown by !! when the layer has no data
     * source, gives null; when several features match, only the first is returned.
     */
    fun getFeature(key: String, value: String, layerName: String): FeatureModel? {
        return try {
            if (MapApplication.mapView != null) {
                val queryWhere = FeatureTools.getQueryWhere(key, value)
                val vectorDataSource = MapTools.getVectorDataSource(MapApplication.mapView as MapView, layerName)
                val featureModels: List<FeatureModel> =
                    FeatureTools.queryFeatureModel(vectorDataSource!!, queryWhere)
                return if (featureModels.isEmpty()) {
                    null
                } else {
                    featureModels[0]
                }
            }
            null
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Passes the key = value clause to FeatureTools.updateFeature with the model's geometry and
     * attributes. A missing map view or data source throws inside the try, so the stack trace is
     * printed and false is returned.
     */
    fun changeFeatureModel(layerName: String, key: String, value: String, featureModel: FeatureModel): Boolean {
        return try {
            val queryWhere: String = FeatureTools.getQueryWhere(key, value)
            val vectorDataSource = MapTools.getVectorDataSource(MapApplication.mapView!!, layerName)
            FeatureTools.updateFeature(vectorDataSource!!, queryWhere, featureModel.geometry, featureModel.attributes)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Unlike the key/value overload, this one uses FcsHelper, queries on "id", and returns null
     * without an exception when the data source is absent.
     */
    fun getFeature(geoId: String, layerName: String): FeatureModel? {
        MapApplication.mapView ?: return null
        val queryWhere = FcsHelper.getQueryWhere("id", geoId)
        val vectorDataSource = MapTools.getVectorDataSource(MapApplication.mapView as MapView, layerName)
        val featureModels = vectorDataSource?.let {
            FcsHelper.queryFeatureModel(it, queryWhere)
        }
        return if (featureModels.isNullOrEmpty()) {
            null
        } else {
            featureModels[0]
        }
    }

    /**
     * 获取要素
     */
    fun getSearchFeature(
        layerName: String,
        tag: String,
        queryMap: MutableMap<String, FilterQueryWhereBean>,
        pageIndex: Int,
        pageSize: Int
    ): List<FeatureModel> {
        // Gives an empty list when there is no map view or data source; otherwise it queries with
        // pagination turned on.
        MapApplication.mapView ?: return arrayListOf()
        val vectorDataSource = MapTools.getVectorDataSource(MapApplication.mapView as MapView, layerName)
        var list: MutableList<FeatureModel>? = null
        vectorDataSource?.let {
            list = FcsHelper.queryFeatureModel(
                it,
                getQueryWhere(tag, queryMap, pageIndex, pageSize, true)
            ).toMutableList()
        }
        // Replaces a still-null list, from an absent data source, with an empty one.
        list ?: let {
            list = mutableListOf()
        }
        return list ?: arrayListOf()
    }

    /**
     * Example: tag A, a map entry name -> like o'k, page 2, size 50 gives "TAG" = 'A' AND OID > 0
     * AND "name" like '%o''k%' LIMIT 50,50. Map entries whose type is neither "=" nor "like" add
     * nothing to the clause.
     */
    fun getQueryWhere(
        tag: String,
        queryMap: MutableMap<String, FilterQueryWhereBean>,
        pageIndex: Int = 1,
        pageSize: Int = 50,
        isPagination: Boolean
    ): String {
        val sb = StringBuilder()
        // single quotes are doubled so values cannot break out of the SQL string literal
        val tagWhere = "\"TAG\" = '${tag.replace("'", "''")}'"
        sb.append(tagWhere)
        sb.append(" AND ")
        // This constant condition always follows the tag condition, and each filter after it is
        // prefixed with AND.
        val oidWhere = "OID > 0"
        sb.append(oidWhere)
        queryMap.forEach {
            val key = it.key
            val filterQueryWhereBean = it.value
            if (filterQueryWhereBean.queryWhereType == "=") {
                sb.append(" AND ")
                sb.append("\"${key}\" ${filterQueryWhereBean.queryWhereType} '${filterQueryWhereBean.queryWhereValue.toString().replace("'", "''")}'")
            } else if (filterQueryWhereBean.queryWhereType == "like") {
                sb.append(" AND ")
                sb.append("\"${key}\" ${filterQueryWhereBean.queryWhereType} '%${filterQueryWhereBean.queryWhereValue.toString().replace("'", "''")}%'")
            }
        }

        if (isPagination) {
            // pageIndex is 1-based. The offset is (pageIndex - 1) * pageSize, so page 3 of size 20
            // gives LIMIT 40,20, and a pageIndex below 1 gives a negative offset.
            val limitWhere = "LIMIT ${(pageIndex - 1) * pageSize},$pageSize"
            sb.append(" ")
            sb.append(limitWhere)
        }
        return sb.toString()
    }

    /**
     * Deletes by "id" unless another key is given. Any exception, including a missing data source
     * hit by !!, gives false.
     */
    fun deleteFeature(geoId: String, layerName: String, key: String = "id"): Boolean {
        return try {
            if (MapApplication.mapView != null) {
                val queryWhere = FcsHelper.getQueryWhere(key, geoId)
                val vectorDataSource = MapTools.getVectorDataSource(MapApplication.mapView as MapView, layerName)
                return FcsHelper.deleteFeature(vectorDataSource!!, queryWhere)
            }
            false
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * The public entry point passes no remark, and it is stored as an empty string.
     */
    fun newCreateFeature(geometry: Geometry, geoId: String, layerName: String) {
        newCreateFeature(geometry, geoId, layerName, null)
    }

    private fun newCreateFeature(geometry: Geometry, geoId: String, layerName: String, taskRemark: String?) {
        val featureAttributes = hashMapOf<String, Any>()

        // Every configured field starts with a zero of its numeric type or an empty string. The
        // fixed attributes set below overwrite any configured field with the same name.
        val currencyConfig = CurrencyConfigHelper.getProjectConfig(layerName)
        currencyConfig?.fieldsData?.fields?.forEach {
            featureAttributes[it.fieldName] = when (it.fieldDataType) {
                FcsFieldDataType.INT.tag -> 0
                FcsFieldDataType.LONG.tag -> 0L
                FcsFieldDataType.FLOAT.tag -> 0.0F
                FcsFieldDataType.DOUBLE.tag -> 0.0
                else -> ""
            }
        }

        // 面积处理
        val polygonArea = GeometryTools.getPolygonArea(geometry, GeoArteryConfig.EPSG)
        // 核查面积
        featureAttributes["zdmj"] = NumberUtils.format(polygonArea, 2).toString()
        // The area comes from the geometry in the configured EPSG reference. zdmj stores it as
        // text with two decimals, and this field stores it after squareMeterToAcre.
        featureAttributes["geo_tbmj_acre"] = polygonArea.squareMeterToAcre()
        // geoId is stored both as "id", the key that the lookup, update and delete methods here
        // query on, and as "rwbh".
        featureAttributes["id"] = geoId
        // TAG is the column that getQueryWhere always filters on, so this feature is found only by
        // searches for this tag value.
        featureAttributes["TAG"] = TaskTag.TAG_WHC.value
        featureAttributes["xmmc"] = layerName
        // 标记是否是手动绘制
        featureAttributes["isAppCreate"] = true.toString()
        // 是否是重绘
        featureAttributes["isRepainting"] = true.toString()
        featureAttributes["taskRemark"] = taskRemark ?: ""
        // Stores the time of creation as a formatted string.
        val nowDate = TimeUtils.getNowString()
        featureAttributes["lclzsj"] = nowDate
        featureAttributes["rwbh"] = geoId
        featureAttributes["wytbrxm"] = UserManager.getUserName()
        featureAttributes["geoShowAssociationLabel"] = ""
        // The Boolean from addFeature is not passed on to callers of newCreateFeature.
        addFeature(geometry, layerName, featureAttributes)
    }

    /**
     * Gives false when there is no map view or data source, or when FcsHelper.addFeature reports
     * failure; comparing with true turns the null from an absent data source into false.
     */
    fun addFeature(geometry: Geometry, layerName: String, attrs: HashMap<String, Any>): Boolean {
        return if (MapApplication.mapView == null) {
            false
        } else {
            val vectorDataSource = MapTools.getVectorDataSource(
                MapApplication.mapView as MapView,
                layerName
            )
            vectorDataSource?.let {
                return@let FcsHelper.addFeature(
                    it,
                    geometry,
                    attrs
                )
            } == true
        }
    }

    /**
     * Wraps the single key/value pair in a FeatureModel with null geometry and updates the feature
     * whose id equals geoId.
     */
    fun changeFeatureModelAttr(layerName: String, geoId: String, key: String, value: String): Boolean {
        MapApplication.mapView ?: return false

        val atstr = hashMapOf<String, Any>()
        atstr[key] = value
        return changeFeatureModel(layerName, geoId, FeatureModel(null, atstr))
    }

    /**
     * Gives false when there is no map view or data source; otherwise it returns
     * FcsHelper.updateFeature's result for the clause id = geoId.
     */
    fun changeFeatureModel(layerName: String, geoId: String, featureModel: FeatureModel): Boolean {
        MapApplication.mapView ?: return false
        val vectorDataSource = MapTools.getVectorDataSource(MapApplication.mapView as MapView, layerName)
        return vectorDataSource?.let {
            FcsHelper.updateFeature(
                it,
                FcsHelper.getQueryWhere("id", geoId),
                featureModel.geometry,
                featureModel.attributes
            )
        } == true
    }

    /**
     * The first renderer symbol whose value equals tag decides the colour. If the layer has no
     * config, no symbols or no match, a fixed default colour is returned.
     */
    fun getTagColor(layerName: String, tag: String): String {
        val currencyConfig = CurrencyConfigHelper.getProjectConfig(layerName)
        currencyConfig?.renderer?.symbols?.forEach {
            if (it.value == tag) {
                return getColor(it.color)
            }
        }
        return "#EA6724"
    }

    /**
     * Reads the first three entries as red, green and blue, so a shorter list throws. Each becomes
     * uppercase hex padded to two digits, so [10, 200, 5] gives #0AC805; a value above 255 gives
     * more than two digits.
     */
    private fun getColor(rgbList: List<Int>): String {
        val r = Integer.toHexString(rgbList[0]).uppercase(Locale.getDefault())
        val g = Integer.toHexString(rgbList[1]).uppercase(Locale.getDefault())
        val b = Integer.toHexString(rgbList[2]).uppercase(Locale.getDefault())
        return "#${if (r.length == 1) "0$r" else r}${if (g.length == 1) "0$g" else g}${if (b.length == 1) "0$b" else b}"
    }


    /**
     * Uses reflection: declaredFields holds every field declared by the class, private ones
     * included but not inherited ones. Each field whose name does not contain "geometry" becomes a
     * 150-length string field, stored in the custom directory with polygon geometry.
     */
    fun <T> createFcs(clazz: Class<T>, layerName: String) {
        val fileName = "$layerName.fcs"
        val fileDirPath = DirectoryConfig.getInstance().fileCustomFcsPath
        val path = "$fileDirPath/$fileName"
        val list: MutableList<GsField> = mutableListOf()
        clazz.declaredFields.forEach {
            if (it.name.contains("geometry").not()) {
                list.add(
                    GsField(
                        it.name,
                        FcsFieldDataType.STRING.gsFieldType,
                        150,
                        2,
                        it.name
                    )
                )
            }
        }
        val gsFields = FcsTools.getGsFields(list)
        // As with the other creators, an existing file gets the fields added instead of being
        // recreated, using AppManager.fcsPassword.
        if (File(path).exists()) {
            FcsTools.addGsFields(path, gsFields, AppManager.fcsPassword)
        } else {
            FcsTools.createFcs(
                fileDirPath,
                fileName,
                gsFields,
                GsGeometryType.eGeometryTypePolygon,
                GsSpatialReference(GeoArteryConfig.EPSG),
                AppManager.fcsPassword
            )
        }
    }
}
