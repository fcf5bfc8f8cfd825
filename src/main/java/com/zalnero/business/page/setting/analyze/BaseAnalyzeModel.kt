/*
 * Backs the analysis settings screens: it toggles per-layer states and publishes them through
 * LiveData, and it reads and deletes the current user's analysis history in the greenDAO table.
 * Every history query filters on GeoArteryConfig's uniqueUserId, so rows of other users are never
 * listed or deleted here. selectHistory is the shared lookup that deleteHistoryData builds on.
 */
package com.zalnero.business.page.setting.analyze

import androidx.lifecycle.MutableLiveData

import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.greendao.GeoDaoManager
import com.zalnero.base.greendao.dao.AnalysisTableBeanDao
import com.zalnero.base.greendao.db.AnalysisTableBean
import com.zalnero.business.bean.BaseAnalyzeHistoryBean
import com.zalnero.business.bean.BaseAnalyzeStateBean
import com.zalnero.business.bean.StateResult

open class BaseAnalyzeModel:BaseViewModel() {
        /**
         * Observers receive a new BaseAnalyzeStateBean wrapping the updated list each time
         * setState runs.
         */
        val baseAnalyzeModel :MutableLiveData<BaseAnalyzeStateBean> = MutableLiveData<BaseAnalyzeStateBean>()
        /**
         * Replaces every entry whose layerName equals state.layerName with a copy carrying
         * isBoolean. The list is changed in place, so the caller's bean changes too. Because it
         * assigns value, this must run on the main thread.
         */
        fun setState(state: StateResult, bean: BaseAnalyzeStateBean, isBoolean:Boolean){
                val list = bean.result
                list.listIterator().apply {
                        while (hasNext()) {
                                val stateResult1 = next()
                                if (state.layerName == stateResult1.layerName){
                                        set(StateResult(state.layAliasName,state.layerName,isBoolean))
                                }
                        }
                }
                baseAnalyzeModel.value = BaseAnalyzeStateBean(list)
        }

        fun getAnalyzeHistoryData(): List<BaseAnalyzeHistoryBean> {
                val analyzeList = mutableListOf<BaseAnalyzeHistoryBean>()
                // Rows come newest first. Each row becomes a label built from number and type, so
                // number 3 and type A give "3-A", plus the row's geometry and time.
                val analyzeHistoryList: List<AnalysisTableBean> = GeoDaoManager.daoSession.analysisTableBeanDao.queryBuilder()
                        .where(AnalysisTableBeanDao.Properties.UserId.eq(GeoArteryConfig.projectConfigInterface.uniqueUserId))
                        .orderDesc(AnalysisTableBeanDao.Properties.Time)
                        .build().list()
                analyzeList.clear()
                for (bean in analyzeHistoryList) {
                        analyzeList.add(
                                BaseAnalyzeHistoryBean(
                                        bean.number + "-" + bean.type,
                                        bean.geometry,
                                        bean.time
                                )
                        )
                }
                return analyzeList
        }
        fun selectHistory(geometryJson:String):List<AnalysisTableBean>{
                // Matches the geometry JSON as an exact string, combined with the current user,
                // newest first.
                val analyzeHistoryList: List<AnalysisTableBean> = GeoDaoManager.daoSession.analysisTableBeanDao.queryBuilder()
                        .where(AnalysisTableBeanDao.Properties.Geometry.eq(geometryJson),
                                AnalysisTableBeanDao.Properties.UserId.eq(GeoArteryConfig.projectConfigInterface.uniqueUserId))
                        .orderDesc(AnalysisTableBeanDao.Properties.Time)
                        .build().list()
                return  analyzeHistoryList
        }
        fun deleteHistoryData(geometryJson: String):Boolean{
                val selectHistory = selectHistory(geometryJson)
                // Only index 0, the newest row by time, is deleted, even when several rows share
                // the geometry. True is returned whether or not anything matched.
                if (selectHistory.size>0){
                        GeoDaoManager.daoSession.analysisTableBeanDao.delete(selectHistory[0])
                }
                return true
        }
}
