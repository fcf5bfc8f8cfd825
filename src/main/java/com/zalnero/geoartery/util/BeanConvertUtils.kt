/*
 * Turns a parcel analysis result into an analysis-details bean. Each analysed layer is matched by
 * real alias name against the correspondence list from the app's analysis config. Only matched
 * layers become Results, and each parcel piece in them becomes a Record with land-type name and
 * code details, parsed geometry and a random colour.
 */
package com.zalnero.geoartery.util

import android.graphics.Color
import com.zalnero.base.util.GsonUtils
import com.zalnero.business.bean.BaseAnalyzeDetailsBean
import com.zalnero.business.bean.Record
import com.zalnero.business.bean.RecordDetail
import com.zalnero.business.bean.Result
import com.zalnero.geoartery.AppManager
import com.zalnero.geoartery.bean.analyze.DkResultBean
import com.zalnero.geoartery.bean.configinforedis.Corresponding

object BeanConvertUtils {

    /**
     * 将地块分析结果转为数据分析详情实体
     */
    fun convertAnalyzeDetailBean(dkResultBean: DkResultBean): BaseAnalyzeDetailsBean {
        //映射列表
        val mapConfig = AppManager.getAnalyzeConfig()
        // With no config the list stays null, so no layer gets a name and the result list comes
        // back empty.
        val mapDlCodeList: List<Corresponding>? = if (mapConfig == null) null else mapConfig.correspondingList
        val resultList = ArrayList<Result>()
        val dkArea = dkResultBean.processValue.analysisResults.dkArea

        for (dkResult in dkResultBean.processValue.getALLDKResult()) {
            val recordList = ArrayList<Record>()
            var name = ""
            var showNameOrCode = 0

            //处理 名称字段
            if (mapDlCodeList != null) {
                // The loop never breaks, so when several entries share the alias, the last one
                // sets both the name and the flag.
                for (code in mapDlCodeList) {
                    if (code.realAliasName == dkResult.realAliasName) {
                        name = code.showName.toString()
                        showNameOrCode = code.isShowNameOrCode
                    }
                }
            }
            // A layer with no matching mapping keeps its empty name and is skipped entirely.
            if (name.isNotEmpty()) {
                for (dkAreaDetailBean in dkResult.dkAnalysis) {
                    val recordDetailList = ArrayList<RecordDetail>()
                    // A flag of 1 overwrites the parcel's name with its code in place, so the DLMC
                    // detail then shows the code.
                    if (showNameOrCode == 1) {
                        dkAreaDetailBean.name = dkAreaDetailBean.code
                    }
                    val recordDetail1 = RecordDetail(
                        "地类名称",
                        "DLMC", dkAreaDetailBean.name, true
                    )
                    val recordDetail2 = RecordDetail(
                        "地类编码",
                        "DLBM", dkAreaDetailBean.code, false
                    )
                    recordDetailList.add(recordDetail1)
                    recordDetailList.add(recordDetail2)
                    val geo = ArcJsonUtils.arcGisJsonToGeo(GsonUtils.beanToJson(dkAreaDetailBean.geometry))
                    // Each channel is drawn from 0 to 255 inclusive, and the Record gets the
                    // channels both separately and packed by Color.rgb.
                    val colorR = (0..255).random()
                    val colorG = (0..255).random()
                    val colorB = (0..255).random()
                    val record = Record(
                        colorB,
                        colorG,
                        null,
                        dkAreaDetailBean.area,
                        dkAreaDetailBean.areaPercent,
                        colorR,
                        recordDetailList,
                        geo,
                        Color.rgb(colorR,colorG,colorB)
                    )
                    recordList.add(record)
                }

                // The layer's alias on the input bean is replaced by the display name, which then
                // titles the Result.
                dkResult.realAliasName = name
                val result = Result(dkResult.realAliasName,"","",recordList,true,"")
                resultList.add(result)
            }
        }
        return BaseAnalyzeDetailsBean(resultList,dkArea,1)
    }
}
