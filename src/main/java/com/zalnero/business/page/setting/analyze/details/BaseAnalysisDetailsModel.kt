/*
 * Prepares server analysis results for drawing. It turns each record's raw geometry into a map
 * geometry and its r, g, b channels into one colour int, changing the records in place.
 */
package com.zalnero.business.page.setting.analyze.details

import android.graphics.Color

import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.util.GsonUtils
import com.zalnero.business.bean.BaseAnalyzeDetailsBean
import com.zalnero.map.tool.ServerJsonTools

open class BaseAnalysisDetailsModel:BaseViewModel() {
        fun handleData(result: BaseAnalyzeDetailsBean) {
                for (bean in result.result) {
                        // Result groups without records, records without Geometry and records with
                        // empty coordinates are skipped, and they keep their previous geometry and
                        // rgb.
                        val records = bean.records?: continue
                        records.listIterator().apply {
                                while (hasNext()) {
                                        val record = next()
                                        val geometry = record.Geometry ?: continue
                                        if (geometry.coordinates.isEmpty()) continue
                                        // The geometry is serialized back to JSON so
                                        // ServerJsonTools can parse it in the server format. For
                                        // example, r=255, g=128, b=0 then gives rgb 0xFFFF8000.
                                        val recodeJson = GsonUtils.beanToJson(record.Geometry)
                                        record.geometry = ServerJsonTools.serverJsonToGeometry(recodeJson)
                                        //颜色
                                        record.rgb = Color.rgb(record.r, record.g, record.b)
                                }
                        }
                }
        }
}
