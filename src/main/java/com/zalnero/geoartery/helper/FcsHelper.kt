/*
 * Forwards vector-feature queries and edits on fcs data to FeatureTools, addressing the data by a
 * GeoVectorDataSource, a GsFeatureClass or a file path. Query methods pass their arguments through
 * and copy the results into mutable lists. Every add, update, delete and clear method holds a
 * monitor on the source or feature class object it was given, so writes through one object run one
 * at a time. Queries, counts and getFeatureClass take no lock and can run alongside those writes.
 */
package com.zalnero.geoartery.helper

import com.zalnero.android.core.geometry.Geometry
import com.zalnero.android.datasource.GeoVectorDataSource
import com.zalnero.kernel.GsFeature
import com.zalnero.kernel.GsFeatureClass
import com.zalnero.map.bean.FeatureModel
import com.zalnero.map.enums.QueryMode
import com.zalnero.map.tool.FeatureTools

/**
 * fcs（矢量）的增删改查
 */
object FcsHelper {

    /**
     * Builds a where clause from one field and value; the overload below takes several pairs in a
     * map.
     */
    fun getQueryWhere(fieldName: String, fieldValue: String): String = FeatureTools.getQueryWhere(fieldName, fieldValue)

    fun getQueryWhere(wheres: HashMap<String, String>): String = FeatureTools.getQueryWhere(wheres)

    /**
     * @des 通过GeoVectorDataSource查询Feature
     */
    fun queryFeatureModel(geoVectorDataSource: GeoVectorDataSource, queryWhere: String?, queryMode: QueryMode = QueryMode.ALL): MutableList<FeatureModel> {
        // The copy into a mutable list lets callers add or remove entries; the mode defaults to
        // QueryMode.ALL.
        return FeatureTools.queryFeatureModel(geoVectorDataSource, queryWhere, queryMode).toMutableList()
    }

    /**
     * Adds an optional geometry filter and filter type to the where clause; all three may be null.
     */
    fun queryFeatureModel(
        gsFeatureClass: GsFeatureClass,
        geometry: Geometry?,
        queryWhere: String?,
        strFilterType: String?,
        queryMode: QueryMode = QueryMode.ALL
    ): MutableList<FeatureModel> {
        return FeatureTools.queryFeatureModel(gsFeatureClass, geometry, queryWhere, strFilterType, queryMode).toMutableList()
    }

    /**
     * Opens the data by file path; password defaults to null.
     */
    fun queryFeatureModel(fcsPath: String, queryWhere: String?, password: String? = null, queryMode: QueryMode = QueryMode.ALL): MutableList<FeatureModel> {
        return FeatureTools.queryFeatureModel(fcsPath, queryWhere, password, queryMode).toMutableList()
    }


    fun queryFeatureCount(geoVectorDataSource: GeoVectorDataSource, queryWhere: String): Long {
        return FeatureTools.queryFeatureCount(geoVectorDataSource, queryWhere)
    }

    /**
     * The result can be null, so callers must check it before querying or writing.
     */
    fun getFeatureClass(fcsPath: String, password: String? = null): GsFeatureClass? {
        return FeatureTools.getFeatureClass(fcsPath, password)
    }

    /**
     * @des 通过GsFeatureClass查询Feature
     */
    fun queryFeature(gsFeatureClass: GsFeatureClass, queryWhere: String?): MutableList<GsFeature> {
        return FeatureTools.queryFeature(gsFeatureClass, queryWhere).toMutableList()
    }

    /**
     * 增加单个对象
     * 因为对同一个容器进行操作，所以添加同步锁（如果有多个GeoVectorDataSource操作同一个文件，则不能使用synchronized）
     */
    fun addFeature(geoVectorDataSource: GeoVectorDataSource, geometry: Geometry, attrs: HashMap<String, Any>?): Boolean {
        // The monitor is the data source instance itself; returning from inside the block still
        // releases it.
        synchronized(geoVectorDataSource) {
            return FeatureTools.addFeature(geoVectorDataSource, geometry, attrs)
        }
    }

    /**
     * 批量添加对象
     */
    fun addFeatures(geoVectorDataSource: GeoVectorDataSource, featureModels: MutableList<FeatureModel>) {
        // The whole batch runs under one lock, so other writes through the same source cannot
        // interleave with it.
        synchronized(geoVectorDataSource){
            FeatureTools.addFeatures(geoVectorDataSource, featureModels)
        }
    }

    /**
     * 用底层包直接增加
     * 因为对同一个容器进行操作，所以添加同步锁（如果有多个GeoVectorDataSource操作同一个文件，则不能使用synchronized）
     */
    fun addFeatureWithKernel(gsFeatureClass: GsFeatureClass, geometry: Geometry, attrs: HashMap<String, Any>?) {
        // This locks the feature class, not a data source, so it does not exclude writes made
        // through a GeoVectorDataSource.
        synchronized(gsFeatureClass) {
            FeatureTools.addFeatureWithKernel(gsFeatureClass, geometry, attrs)
        }
    }

    /**
     * 更新Feature
     */
    fun updateFeature(geoVectorDataSource: GeoVectorDataSource, queryWhere: String?, geometry: Geometry?, attrs: HashMap<String, Any>?): Boolean {
        // Matches features by where clause; the overload below matches by feature id.
        synchronized(geoVectorDataSource) {
            return FeatureTools.updateFeature(geoVectorDataSource, queryWhere, geometry, attrs)
        }
    }

    /**
     * 更新Feature
     */
    fun updateFeature(geoVectorDataSource: GeoVectorDataSource, featureId: Long, geometry: Geometry?, attrs: HashMap<String, Any>?): Boolean {
        synchronized(geoVectorDataSource) {
            return FeatureTools.updateFeature(geoVectorDataSource, featureId, geometry, attrs)
        }
    }

    /**
     * 删除Feature
     */
    fun deleteFeature(vectorDataSource: GeoVectorDataSource, featureId: Long): Boolean {
        synchronized(vectorDataSource) {
            return FeatureTools.deleteFeature(vectorDataSource, featureId)
        }
    }

    /**
     * Deletes the features matched by the where clause, which may be null, under the same lock as
     * the id variant.
     */
    fun deleteFeature(vectorDataSource: GeoVectorDataSource, queryWhere: String?): Boolean {
        synchronized(vectorDataSource) {
            return FeatureTools.deleteFeature(vectorDataSource, queryWhere)
        }
    }

    /**
     * 用底层包直接删除
     */
    fun deleteFeatureWithKernel(gsFeatureClass: GsFeatureClass, queryWhere: String?): Boolean {
        synchronized(gsFeatureClass) {
            return FeatureTools.deleteFeatureWithKernel(gsFeatureClass, queryWhere)
        }
    }

    /**
     * 清空图层元素
     */
    fun removeAll(geoVectorDataSource: GeoVectorDataSource): Boolean {
        // Clears every feature in the source while holding its lock.
        synchronized(geoVectorDataSource) {
            return FeatureTools.removeAll(geoVectorDataSource)
        }
    }
}
