/*
 * Checks a list of project configuration items and builds a readable report of which form sections
 * are faulty. An empty result means every item passed, while an empty input list returns a fixed
 * error message instead.
 */
package com.zalnero.geoartery.manager

import com.zalnero.geoartery.bean.CurrencyConfigBeanItem

object FromCheckManager {
    /**
     * 检查配置文件中是否存在任务表单，任务搜索表单，任务列表表单
     */
    fun checkConfigData(configDataList: MutableList<CurrencyConfigBeanItem>): String {
        val infoList = StringBuilder()
        if (configDataList.isEmpty()) {
            return "配置文件缺少默认的项目配置属性！"
        }
        for (bean in configDataList) {
            val str = StringBuilder()
            // A null fieldsData also counts as faulty here, because the safe call yields null
            // fields; the search check below only flags "-999", so a missing searchData passes.
            if ("-999" == bean.fieldsData?.vision || bean.fieldsData?.fields.isNullOrEmpty()) {
                str.append("“任务属性表单”异常。\n")
            }
            if ("-999" == bean.searchData?.vision) {
                str.append("”任务搜索表单“异常。\n")
            }
            if ("-999" == bean.taskListData?.vision || bean.taskListData?.taskList.isNullOrEmpty()) {
                str.append("“任务列表表单”异常。\n")
            }
            if (str.isNotEmpty()) {
                infoList.append("【${bean.layerName}】项目缺少相关配置信息，具体如下：\n$str")
            }
        }
        return infoList.toString()
    }
}
