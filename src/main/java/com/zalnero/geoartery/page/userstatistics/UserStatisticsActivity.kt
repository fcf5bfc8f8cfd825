/*
 * Usage statistics screen that answers a shared statistics base activity through its config
 * callbacks. useStatisticsData returns four summary categories for the current day.
 * useStatisticsDayQueryAllData returns four matching day-by-day series from a start date over a
 * given interval, and both read everything through UserStatisticsModel. The chosen start and end
 * dates live on MyApplication: dialog picks are written there and read back by startTime and
 * endTime, so they outlive this activity.
 */
package com.zalnero.geoartery.page.userstatistics

import android.content.Context
import android.content.Intent

import com.blankj.utilcode.util.TimeUtils
import com.zalnero.base.base.BaseViewModel
import com.zalnero.business.page.setting.userstatistics.BaseUseStatisticsActivity
import com.zalnero.business.page.setting.userstatistics.BaseUseStatisticsCategoryBean
import com.zalnero.business.page.setting.userstatistics.BaseUseStatisticsConfig
import com.zalnero.business.page.setting.userstatistics.BaseUseStatisticsDayQueryAllBean
import com.zalnero.business.page.setting.userstatistics.BaseUseStatisticsDayQueryBean
import com.zalnero.business.page.setting.userstatistics.Category
import com.zalnero.geoartery.DirectoryConfig
import com.zalnero.geoartery.MyApplication

/**
 * 用户数据统计
 */
class UserStatisticsActivity : BaseUseStatisticsActivity<UserStatisticsModel>(),
    BaseUseStatisticsConfig {

    /**
     * Day-level date format shared by every date string built here, so the model receives dates
     * with no time part.
     */
    private val pattern = "yyyy-MM-dd"

    companion object {

        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, UserStatisticsActivity::class.java)
            context.startActivity(intent)
        }

    }

    /**
     * Builds the four categories in a fixed order: foreground time, track length, task reports,
     * then behavior collection. Each query is passed today's date formatted with pattern.
     */
    private fun getUserStatisticsData(): BaseUseStatisticsCategoryBean {

        val userStatisticsCategoryBean = ArrayList<Category>()
        val category1 = mViewModel!!.queryAppForeTime(
            TimeUtils.getNowString(TimeUtils.getSafeDateFormat(pattern))
        )
        val category2 = mViewModel!!.queryTrackLength(
            DirectoryConfig.getInstance().trackFcsPath,
            TimeUtils.getNowString(TimeUtils.getSafeDateFormat(pattern))
        )
        val category3 = mViewModel!!.queryTaskReport(
            TimeUtils.getNowString(TimeUtils.getSafeDateFormat(pattern))
        )
        val category4 = mViewModel!!.queryBehaviorCollectionData(
            TimeUtils.getNowString(TimeUtils.getSafeDateFormat(pattern))
        )

        userStatisticsCategoryBean.add(category1)
        userStatisticsCategoryBean.add(category2)
        userStatisticsCategoryBean.add(category3)
        userStatisticsCategoryBean.add(category4)
        return BaseUseStatisticsCategoryBean(userStatisticsCategoryBean)

    }

    override fun injectViewModel(): UserStatisticsModel {
        return UserStatisticsModel()
    }

    /**
     * Left empty, because no data is loaded here. Statistics are produced only when
     * useStatisticsData or useStatisticsDayQueryAllData is called.
     */
    override fun dataLoad() {

    }

    override fun rejectBusinessConfig(): BaseUseStatisticsConfig? {
        return this
    }

    override fun startTime(): String {
        // A stored start date wins. An empty string means nothing has been picked yet, so the
        // result of the base TimeUtils.getSpecifiedDate called with -1 and pattern is used
        // instead.
        return if (MyApplication.userStatisticsStartTime.isNotEmpty()) {
            MyApplication.userStatisticsStartTime
        } else {
            com.zalnero.base.util.TimeUtils.getSpecifiedDate(-1, pattern)
        }
    }

    override fun endTime(): String {
        // Same rule for the end date, which falls back to today's date in pattern.
        return if (MyApplication.userStatisticsEndTime.isNotEmpty()) {
            MyApplication.userStatisticsEndTime
        } else {
            TimeUtils.getNowString(TimeUtils.getSafeDateFormat(pattern))
        }
    }

    override fun dialogSelectStartTime(startTime: String) {
        // Stored on MyApplication rather than on this activity, so reopening the screen keeps the
        // selected range.
        MyApplication.userStatisticsStartTime = startTime
    }

    override fun dialogSelectEndTime(endTime: String) {
        MyApplication.userStatisticsEndTime = endTime
    }

    override fun useStatisticsData(): BaseUseStatisticsCategoryBean {
        return getUserStatisticsData()
    }

    override fun useStatisticsDayQueryAllData(
        startQueryTime: String,
        timeInterval: Int
    ): BaseUseStatisticsDayQueryAllBean {

        // Series are added in the same order as the summary categories, each labeled with its
        // display name. All four use the same startQueryTime and timeInterval.
        val list: MutableList<BaseUseStatisticsDayQueryBean> = java.util.ArrayList()

        val foreTimeList = mViewModel!!.querySpecifiedAppForgeTimeDuration(startQueryTime, timeInterval)
        list.add(BaseUseStatisticsDayQueryBean("前台使用时长", foreTimeList))

        // The track series also gets the track directory.
        val trackLengthList = mViewModel!!.querySpecifiedTrackLength(DirectoryConfig.getInstance().trackFcsPath, startQueryTime, timeInterval)
        list.add(BaseUseStatisticsDayQueryBean("轨迹", trackLengthList))

        val taskReportList = mViewModel!!.querySpecifiedTaskReport(startQueryTime, timeInterval)
        list.add(BaseUseStatisticsDayQueryBean("任务上报", taskReportList))

        val behaviorCollectionList = mViewModel!!.querySpecifiedBehaviorCollection(startQueryTime, timeInterval)
        list.add(BaseUseStatisticsDayQueryBean("行为采集", behaviorCollectionList))

        return BaseUseStatisticsDayQueryAllBean(list)
    }

    override fun setQueryMaxDay(): Int {
        return 31
    }

}
