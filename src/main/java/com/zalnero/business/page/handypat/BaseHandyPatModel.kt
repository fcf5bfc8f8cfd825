/*
 * Backs the handy-pat screens. It reads one feature by GEOID from the fcs file at
 * MapManager.handyPatFcsPath and writes edited attributes back after a required-field check. It
 * also keeps media records in a greenDAO table, scoped to the current user. Results reach the UI
 * through LiveData: featureModel, saveState, readDbMediaTableData and mediaTableData. Every method
 * checks the fcs path, or works on the database, on its own.
 */
package com.zalnero.business.page.handypat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.greendao.GeoDaoManager
import com.zalnero.base.greendao.dao.GeoMediaTableBeanDao
import com.zalnero.base.greendao.db.GeoMediaTableBean
import com.zalnero.base.util.ToastUtils
import com.zalnero.map.MapApplication
import com.zalnero.map.MapManager
import com.zalnero.map.bean.FeatureModel
import com.zalnero.map.tool.FeatureTools
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 *
 * <p>
 *     随手拍基础model
 * </p>
 *
 */
class BaseHandyPatModel : BaseViewModel() {

    // 默认按GEOID查询
    private val queryType = "GEOID"

    // 要素属性字典
    var featureModel: MutableLiveData<FeatureModel> = MutableLiveData()

    // 保存状态
    var saveState: MutableLiveData<Boolean> = MutableLiveData()

    // 从数据库读取的媒体表数据
    val readDbMediaTableData: MutableLiveData<List<GeoMediaTableBean>> by lazy { MutableLiveData<List<GeoMediaTableBean>>() }

    /**
     * Filled only by readMediaDbData. It is kept separate from readDbMediaTableData, so the two
     * queries feed different observers.
     */
    var mediaTableData: MutableLiveData<List<GeoMediaTableBean>> = MutableLiveData()

    /**
     * 查询随手拍数据
     */
    fun queryHandyPatData(geoId: String) {
        try {
            // Without a map view the query returns quietly, with no toast and no posted value.
            if (MapApplication.mapView == null) return
            if (MapManager.handyPatFcsPath.isEmpty() || !File(MapManager.handyPatFcsPath).exists()) {
                ToastUtils.showShort("fcs文件不存在！")
                return
            }
            val queryWhere: String = FeatureTools.getQueryWhere(queryType, geoId)
            val list = FeatureTools.queryFeatureModel(MapManager.handyPatFcsPath, queryWhere,
                MapManager.handyPatFcsPassword)

            // Only the first match is posted. If nothing matches, featureModel keeps its previous
            // value.
            if (list.isNotEmpty()) {
                featureModel.postValue(list[0])
            }

        } catch (e: Exception) {
            // Any failure while building or running the query is shown as a toast and not
            // rethrown.
            ToastUtils.showShort("读取fcs数据失败！" + (e.message ?: ""))
        }

    }


    /**
     * 保存要素
     */
    fun saveHandyPatData(attributes: HashMap<String, Any>) {
        if (MapManager.handyPatFcsPath.isEmpty() || !File(MapManager.handyPatFcsPath).exists()) {
            ToastUtils.showShort("fcs文件不存在！")
            return
        }
        val checkFillContent: Boolean = checkFillContent(attributes)
        if (checkFillContent) {
            // attributes must hold "OID" with a value whose text parses as a Long. Otherwise the
            // conversion throws before the update runs.
            val bRet: Boolean = FeatureTools.updateFeatureWithKernel(
                MapManager.handyPatFcsPath,
                attributes["OID"].toString().toLong(),
                null,
                attributes,
                MapManager.handyPatFcsPassword
            )
            // Posts the update's result whether it succeeded or not, so observers can tell the two
            // apart.
            saveState.postValue(bRet)
        } else {
            ToastUtils.showShort("请填写完必填数据~")
        }

    }

    /**
     * Only the first config entry whose layerName is "随手拍" is checked. A must-fill field counts as
     * filled when its value's text is non-empty. Example: three must-fill fields with two filled
     * gives 3 != 2, so the result is false. With no such entry, the result is true.
     */
    fun checkFillContent(attributes: HashMap<String, Any>): Boolean {
        GeoArteryConfig.assistConfig.config.forEach {
            if (it.layerName == "随手拍") {
                var needFill = 0
                var hasFilled = 0
                it.assistFields.forEach {
                    if (it.mustFill) {
                        needFill++
                        if (attributes[it.fieldName]?.toString()?.isNotEmpty() == true) {
                            hasFilled++
                        }
                    }
                }

                return needFill == hasFilled

            }
        }

        return true
    }


    /**
     * 插入表
     */
    fun insertHandyPatDb(tableBean: GeoMediaTableBean) {
        // insertOrReplace writes over an existing row with the same key instead of adding a
        // duplicate.
        GeoDaoManager.daoSession.geoMediaTableBeanDao.insertOrReplace(tableBean)
    }


    /**
     * 删除表数据
     */
    fun deleteHandyPatDb(mediaId: String) {
        // Deletes rows matching both the file name and the current user, so other users' records
        // with the same name stay.
        GeoDaoManager.daoSession.geoMediaTableBeanDao.queryBuilder()
            .where(
                GeoMediaTableBeanDao.Properties.FileName.eq(mediaId),
                GeoMediaTableBeanDao.Properties.UserId.eq(GeoArteryConfig.projectConfigInterface.getUniqueUserId())
            )
            .buildDelete().executeDeleteWithoutDetachingEntities()
    }

    /**
     * 读取媒体表数据
     */
    private fun readDb(id: String) {
        // Runs the query on the IO dispatcher. The result is posted, since this coroutine is off
        // the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val recordList = GeoDaoManager.daoSession.geoMediaTableBeanDao.queryBuilder()
                .where(
                    GeoMediaTableBeanDao.Properties.UserId.eq(GeoArteryConfig.projectConfigInterface.getUniqueUserId()),
                    GeoMediaTableBeanDao.Properties.GeoId.eq(id)
                ).list()
            readDbMediaTableData.postValue(recordList)
        }
    }

    fun readDb(id: String, type: Int) {
        // A type of 0 means all types for the GEOID. Any other value adds an exact Type match.
        if (type == 0) {
            readDb(id)
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                val recordList = GeoDaoManager.daoSession.geoMediaTableBeanDao.queryBuilder()
                    .where(
                        GeoMediaTableBeanDao.Properties.UserId.eq(GeoArteryConfig.projectConfigInterface.getUniqueUserId()),
                        GeoMediaTableBeanDao.Properties.GeoId.eq(id),
                        GeoMediaTableBeanDao.Properties.Type.eq(type)
                    ).list()
                readDbMediaTableData.postValue(recordList)
            }
        }
    }


    fun readMediaDbData(geoId: String) {

        // Unlike readDb, this query runs on the caller's thread. postValue still hands the result
        // to the main thread.
        val recordList = GeoDaoManager.daoSession.geoMediaTableBeanDao.queryBuilder()
            .where(
                GeoMediaTableBeanDao.Properties.UserId.eq(GeoArteryConfig.projectConfigInterface.getUniqueUserId()), GeoMediaTableBeanDao.Properties.GeoId.eq(geoId)
            ).list()
        mediaTableData.postValue(recordList)
    }


}
