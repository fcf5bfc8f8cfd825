/*
 * Builds the grouped field list for one layer from GeoArteryConfig and publishes it through
 * LiveData. Only the first config entry whose layer name matches is read, and hidden fields are
 * skipped. If no entry matches, an empty list is posted.
 */
package com.zalnero.business.page.handypat.handypatinfo

import androidx.collection.ArraySet
import androidx.lifecycle.MutableLiveData
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.bean.AssistFields
import com.zalnero.business.bean.BaseHandyPatBean

/**
 * desc: 详情数据源
 */
class BaseHandyPatInfoModel : BaseViewModel() {
    var baseTaskHandleInfo = MutableLiveData<List<BaseHandyPatBean>>()

    /**
     * 根据图层名得到信息对象的内容
     */
    fun getData(layerName: String) {
        val configMap = linkedMapOf<String, List<AssistFields>>()
        val fieldList = mutableListOf<AssistFields>()
        for (archiveConfig in GeoArteryConfig.assistConfig.config) {
            if (archiveConfig.layerName == layerName) {
                for (assistFields in archiveConfig.assistFields) {
                    if (!assistFields.isGone) {
                        fieldList.add(assistFields)
                    }
                }
                break
            }
        }


        // Fields without a title go into a group named 核查信息, which comes first because configMap
        // keeps insertion order. For example, A (no title), B (X), C (Y) and D (X) give 核查信息 [A],
        // X [B, D] and Y [C].
        val nullFieldsList = fieldList.filter { it.titleType == null }
        if (nullFieldsList.size > 0) configMap["核查信息"] = nullFieldsList
        val titleList = ArraySet<String>()
        fieldList.forEach { if (it.titleType != null) titleList.add(it.titleType!!) }
        titleList.forEach { title ->
            configMap[title] = fieldList.filter { it.titleType == title }.toMutableList()
        }
        val list = mutableListOf<BaseHandyPatBean>()
        configMap.forEach { (key, value) ->
            list.add(BaseHandyPatBean(key, value.toMutableList(), null)) }
        // postValue hands the list to the main thread, so observers see it after this call
        // returns.
        baseTaskHandleInfo.postValue(list)
    }

}
