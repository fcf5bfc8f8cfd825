/*
 * Lets a concrete data-manager page supply the type list, the default start and end time strings
 * and the maximum query span in days, and receive the time the user confirms in a calendar dialog.
 */
package com.zalnero.business.page.datamanager

import com.zalnero.base.base.BaseBusinessConfig
import com.zalnero.business.bean.DataManagerDataSourceBean

interface BaseDataManagerConfig : BaseBusinessConfig {

    /**
     * 注入数据管理类型
     */
    fun injectDataManagerDataSource(): MutableList<DataManagerDataSourceBean>

    /**
     * 设置初始开始时间
     */
    fun setInitStartTime(): String

    /**
     * 设置初始结束时间
     */
    fun setInitEndTime(): String

    /**
     * 设置查询可查询最大天数
     */
    fun setQueryMaxDay(): Long

    /**
     * 当日历日期点击确定
     */
    fun onDialogSelectStartTimeCallBackListener(startTime: String)

    /**
     * 当日历日期点击确定
     */
    fun onDialogSelectEndTimeCallBackListener(endTime: String)

}
