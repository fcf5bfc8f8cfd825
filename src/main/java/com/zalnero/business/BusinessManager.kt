/*
 * Singleton holding process-wide mutable business state and a builder for the three analysis-menu
 * entries.
 */
package com.zalnero.business

import androidx.collection.ArraySet
import com.zalnero.business.bean.BaseQuestionsAnswersBean
import com.zalnero.map.bean.MapMenuModel
import com.zalnero.map.enums.MainMapState

object BusinessManager {

    /**
     * Starts full-screen; any caller may reassign it, and all readers see the one shared value.
     */
    var currentMainMapState = MainMapState.STATE_FULL_SCREEN

    //无人机注册是否成功
    var uavIsRegisterSuccess = false

    internal val listQuestionsAnswersData = mutableListOf<BaseQuestionsAnswersBean>()

    internal var isFirstLoadQuestionsPage = true

    /**
     * ArraySet keeps the strings unique, so adding one that is already present leaves the set
     * unchanged.
     */
    internal var handyPatPhotoSet: MutableSet<String> = ArraySet()

    /**
     * Builds a new list on every call, so callers may edit it freely; entries come in the order
     * manual, GPS, patch analysis.
     */
    internal fun getAnalysisTypeList(): MutableList<MapMenuModel> {
        val analysisMenuList = mutableListOf<MapMenuModel>()
        analysisMenuList.add(
            MapMenuModel(
                "ANALYSIS_MANUAL",
                R.drawable.icon_analysis_manual,
                "手动采点",
                true
            )
        )
        analysisMenuList.add(
            MapMenuModel(
                "ANALYSIS_GPS",
                R.drawable.icon_analysis_gps,
                "GPS采点",
                true
            )
        )
        analysisMenuList.add(
            MapMenuModel(
                "ANALYSIS_SPECKLE",
                R.drawable.icon_analysis_patch,
                "图斑分析",
                true
            )
        )

        return analysisMenuList
    }

}
