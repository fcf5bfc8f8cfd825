/*
 * Builds the grouped field lists for a task's handling screen from a layer's project config and
 * the task's attribute map. getTaskHandleInfoList collects the configured fields.
 * setTaskHandleInfoData then filters them through TaskCheckHelper and splits them into
 * investigation and basic groups. Each group is bucketed by titleType in first-seen order, and the
 * results are posted to two LiveData lists. Before posting, it blanks in the attribute map every
 * visible config field that did not end up in either list.
 */
package com.zalnero.geoartery.page.task.taskhandle.taskhandleinfo

import androidx.lifecycle.MutableLiveData
import com.zalnero.base.base.BaseViewModel
import com.zalnero.geoartery.bean.Field
import com.zalnero.geoartery.bean.task.TaskHandleDataBean
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import com.zalnero.geoartery.page.task.helper.TaskCheckHelper

class TaskHandleInfoViewModel : BaseViewModel() {
    var taskHandleInfoList = MutableLiveData<List<TaskHandleDataBean>>()
    var taskBaseInfoList = MutableLiveData<List<TaskHandleDataBean>>()
    /**
     * When the layer has no project config, the list stays empty and an empty field list is still
     * passed on.
     */
    fun getTaskHandleInfoList(layerName: String, attribute: HashMap<String, Any>) {
        val taskHandleList = mutableListOf<Field>()
        CurrencyConfigHelper.getProjectConfig(layerName)?.also { item ->
            item.fieldsData?.fields?.forEach {
                if (it.fieldName == "thwyyy") {

                    // thwyyy is hidden when its attribute is missing or its string form is empty;
                    // the flag is set on the Field object the config returned.
                    it.isGone = attribute["thwyyy"]?.toString().isNullOrEmpty()
                }
                taskHandleList.add(it)
            }
        }
        setTaskHandleInfoData(attribute,taskHandleList)
    }

    fun setTaskHandleInfoData(
        attribute: HashMap<String, Any>,
        taskHandleList: MutableList<Field>?
    ) {
        // The helper decides which fields remain; the cast only widens the map's value type for
        // its signature.
        val taskHandleResultList = TaskCheckHelper.taskHandleHadCheckInfo(attribute as HashMap<String, Any?>,taskHandleList)
        val taskInvestigationInformationList = mutableListOf<Field>()
        val taskBaseInformationList = mutableListOf<Field>()
        taskHandleResultList.forEach {
            // Fields without a titleType get a default group title by check type, so
            // setTaskHandleTabMap, which skips null titles, keeps every field.
            if (it.isCheckType) {
                if (it.titleType== null){
                    it.titleType = "调查信息"
                }
                taskInvestigationInformationList.add(it)
            } else {
                if (it.titleType== null){
                    it.titleType = "基本信息"
                }

                taskBaseInformationList.add(it)
            }
        }
        val result = mutableListOf<TaskHandleDataBean>()
        val baseInfoList = mutableListOf<TaskHandleDataBean>()

        // Each title becomes one parent node whose children are that title's fields, in map order.
        setTaskHandleTabMap(taskInvestigationInformationList).forEach { (title, dataList) ->
            result.add(TaskHandleDataBean(title,dataList.toMutableList(),null))
        }

        setTaskHandleTabMap(taskBaseInformationList).forEach { (title, dataList) ->
            baseInfoList.add(TaskHandleDataBean(title,dataList.toMutableList(),null))
        }

        //配置中未隐藏、但不在调查信息里的字段，在属性中置为空字符串
        CurrencyConfigHelper.getProjectConfig(attribute["xmmc"].toString())
            ?.also { item ->
                val itemFieldsData = item.fieldsData?.fields.orEmpty().asSequence()
                    .filter{it.isNotGone()}
                    .map{it.fieldName}
                    .toMutableList()
                // This collects every field name shown in either list. Example: visible config
                // fields a, b, c and shown fields a, c sets attribute["b"] to "".
                val nodeFields = mutableListOf<String>()
                (result + baseInfoList).forEach {
                    it.childNode.forEach { nodeItem ->
                        nodeFields.add((nodeItem as Field).fieldName)
                    }
                }
                // Fields shown in either list keep their values; the others (hidden by the check
                // rules) are blanked in the caller's attribute map, in place.
                itemFieldsData.forEach {
                    if (!nodeFields.contains(it)){
                        attribute[it] = ""
                    }
                }
            }


        // postValue allows calls off the main thread; observers get the lists later on the main
        // thread.
        taskBaseInfoList.postValue(baseInfoList)
        taskHandleInfoList.postValue(result)
    }
    
    
    /**
     * Groups fields by titleType in order of first appearance. Example: titles A, B, A, C give A
     * with the first and third fields, B with the second, and C with the fourth.
     */
    private fun setTaskHandleTabMap(handleList: MutableList<Field>): LinkedHashMap<String, List<Field>> {
        val fieldMap = LinkedHashMap<String, List<Field>>()

        val titleTypeList = LinkedHashSet<String>()

        handleList.forEach {
            if (it.titleType != null){
                titleTypeList.add(it.titleType!!)
            }
        }

        // One full pass over the list per distinct title keeps the fields' original order within
        // each group.
        titleTypeList.forEach { titleType ->
            val itemList = mutableListOf<Field>()
            handleList.forEach {
                if (it.titleType == titleType) {
                    itemList.add(it)
                }
            }
            fieldMap[titleType] = itemList

        }

        return fieldMap
    }
}
