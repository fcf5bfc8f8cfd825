/*
 * Counts the features on a map layer that match each tab and publishes the counts as LiveData.
 * getMyTaskCount runs on the IO dispatcher. For each tab title it builds a filter without
 * pagination and asks queryFeatureCount for the total. It posts one map from tab title to count
 * after every tab is done. queryFeatureCount finds the layer's vector data source through the
 * global map view and returns 0 when there is no view or no source.
 */
package com.zalnero.geoartery.page.task.mytask

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalnero.base.base.BaseViewModel
import com.zalnero.geoartery.bean.task.FilterQueryWhereBean
import com.zalnero.geoartery.helper.FcsHandleHelper
import com.zalnero.geoartery.helper.FcsHelper
import com.zalnero.map.MapApplication
import com.zalnero.map.tool.MapTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyTaskViewModelV2 : BaseViewModel() {

    /**
     * Observers get the counts only once per getMyTaskCount call, because postValue runs after the
     * whole loop.
     */
    val myTaskDataList: MutableLiveData<Map<String, Long>> by lazy {
        MutableLiveData<Map<String, Long>>()
    }

    fun getMyTaskCount(
        tabTitles: MutableList<String>, layerName: String,
        queryMap: MutableMap<String, FilterQueryWhereBean>,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val map = mutableMapOf<String, Long>()
            tabTitles.forEach {
                val queryWhere = FcsHandleHelper.getQueryWhere(it, queryMap, isPagination = false)
                val count = queryFeatureCount(layerName, queryWhere)
                // A repeated tab title overwrites the earlier entry, so the map can hold fewer
                // entries than tabTitles.
                map[it] = count
            }
            myTaskDataList.postValue(map)
        }
    }

    private fun getQueryWhere(
        tag: String,
        queryMap: MutableMap<String, FilterQueryWhereBean>
    ): String {
        val queryWhere: StringBuilder = StringBuilder()
        // The quote doubling turns a tag O'Neil into "TAG" = 'O''Neil'.
        queryWhere.append("\"TAG\" = '${sqlText(tag)}'")
        //添加动态筛选条件
        queryMap.forEach { (dynamicQueryKey, filterQueryWhereBean) ->
            when (filterQueryWhereBean.queryWhereType) {
                "=" -> {
                    queryWhere.append(" AND ")
                    queryWhere.append(
                        "\"${dynamicQueryKey}\" ${filterQueryWhereBean.queryWhereType} '${sqlText(filterQueryWhereBean.queryWhereValue)}'"
                    )
                }

                "like" -> {
                    // A value ab becomes "col" like '%ab%'. Any queryWhereType other than "=" or
                    // "like" adds no clause.
                    queryWhere.append(" AND ")
                    queryWhere.append(
                        "\"${dynamicQueryKey}\" ${filterQueryWhereBean.queryWhereType} '%${sqlText(filterQueryWhereBean.queryWhereValue)}%'"
                    )
                }
            }
        }
        return queryWhere.toString()
    }

    /**
     * A null value becomes the text null, because toString on Any? gives that text.
     */
    private fun sqlText(value: Any?): String = value.toString().replace("'", "''")

    fun queryFeatureCount(
        layerName: String, queryWhere: String
    ): Long {
        MapApplication.mapView?.let {
            val vectorDataSource =
                MapTools.getVectorDataSource(it as com.zalnero.android.map.MapView, layerName)
            if (vectorDataSource != null) {
                return FcsHelper.queryFeatureCount(
                    vectorDataSource, queryWhere
                )
            }
        }
        return 0
    }

}
