/*
 * Builds the figures for a usage statistics page: foreground time, track length, task reports and
 * behavior collection counts. Each single-day query measures a given day and yesterday, then
 * returns a Category with a label, the day's value and a ratio string. The ratio is -1 when
 * yesterday is not positive and -2 when yesterday is positive but the day is not. Each
 * "querySpecified" method walks back timeInterval days and returns one DayData per day. Track and
 * task figures come from feature queries filtered by getQueryDateWhere, which turns a date into a
 * millisecond range on one field.
 */
package com.zalnero.geoartery.page.userstatistics

import com.blankj.utilcode.util.NumberUtils
import com.zalnero.base.helper.AppForegroundHelper
import com.zalnero.base.util.TimeUtils
import com.zalnero.business.page.setting.userstatistics.BaseUseStatisticsModel
import com.zalnero.business.page.setting.userstatistics.Category
import com.zalnero.business.page.setting.userstatistics.DayData
import com.zalnero.geoartery.AppManager
import com.zalnero.geoartery.Config
import com.zalnero.geoartery.helper.BehaviorCollectionHelper
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import com.zalnero.geoartery.helper.FcsHelper
import com.zalnero.map.MapApplication
import com.zalnero.map.tool.GeometryTools
import com.zalnero.map.tool.MapTools

/**
 * Fills in the BaseUseStatisticsModel overrides using AppForegroundHelper, FcsHelper, map layers
 * and BehaviorCollectionHelper as data sources.
 */
class UserStatisticsModel : BaseUseStatisticsModel() {

    override fun queryAppForeTime(dayTime: String): Category {
        //前台使用时长
        val toDayCount = AppForegroundHelper.queryTimeData(dayTime)
        // Yesterday is taken relative to the current date, not to dayTime, so passing an older
        // dayTime still compares it against yesterday.
        val yesterdayCount = AppForegroundHelper.queryTimeData(TimeUtils.getSpecifiedDate(-1, "yyyy-MM-dd"))
        // The count is multiplied by 10 and divided by 3600, so a count of 360 gives 1.0, and the
        // result is rounded to two decimals.
        val foreDrurationHour = NumberUtils.format(toDayCount.toDouble() * 10 / 60 / 60, 2).toDouble()//保留2位小数
        val foreYesterday =
            NumberUtils.format(yesterdayCount.toDouble() * 10 / 60 / 60, 2).toDouble() //保留2位小数

        // Today's value is divided by yesterday's, so 3.0 today against 1.5 yesterday gives 2.0.
        val percentage: Float = when {
            foreYesterday > 0.0 -> {
                if (foreDrurationHour > 0) {
                    (foreDrurationHour / foreYesterday).toFloat()
                } else {
                    -2f
                }
            }
            else -> -1f
        }

        return Category("前台使用时长", foreDrurationHour.toString(), percentage.toString())
    }

    override fun querySpecifiedAppForgeTimeDuration(
        startQueryTime: String?,
        timeInterval: Int
    ): List<DayData> {
        // When timeInterval is zero or negative, the loop is skipped and an empty list is
        // returned.
        val dayDatas = mutableListOf<DayData>()
        if (timeInterval > 0) {
            var tempStartQueryTime = ""
            for (i in 0 until timeInterval) {
                // The first pass uses startQueryTime, or today's date when it is null or empty.
                // Later passes use the date i days before startQueryTime.
                tempStartQueryTime = when {
                    tempStartQueryTime.isEmpty() -> {
                        if (!startQueryTime.isNullOrEmpty()) {
                            startQueryTime
                        } else com.blankj.utilcode.util.TimeUtils.getNowString(
                            com.blankj.utilcode.util.TimeUtils.getSafeDateFormat("yyyy-MM-dd")
                        )
                    }
                    else -> TimeUtils.getSpecifiedDate(
                        startQueryTime,
                        -(i),
                        "yyyy-MM-dd"
                    )
                }

                // Uses the same scale as queryAppForeTime: the count times 10, divided by 3600,
                // rounded to two decimals.
                val foreDruation: Double = AppForegroundHelper.queryTimeData(tempStartQueryTime).toDouble() * 10
                val foreDrurationHour = NumberUtils.format ((foreDruation/60/60),2)// 保留2位小数
                // x is the day offset i, so 0 is the start day and 1 the day before. y is that
                // day's value.
                dayDatas.add(DayData(NumberUtils.format(i.toFloat(), 2, false).toFloat(), NumberUtils.format(foreDrurationHour.toFloat(),2,false).toFloat()))
            }
        }

        return dayDatas
    }

    override fun querySpecifiedTrackLength(path: String, startQueryTime: String?, timeInterval: Int): List<DayData> {
        val dayDatas = mutableListOf<DayData>()
        if (timeInterval > 0) {
            var tempStartQueryTime = ""
            for (i in 0 until timeInterval) {
                // Days count back from startQueryTime, or from today when it is null or empty.
                tempStartQueryTime = when {
                    tempStartQueryTime.isEmpty() -> {
                        if (!startQueryTime.isNullOrEmpty()) {
                            startQueryTime
                        } else com.blankj.utilcode.util.TimeUtils.getNowString(
                            com.blankj.utilcode.util.TimeUtils.getSafeDateFormat("yyyy-MM-dd")
                        )
                    }
                    else -> TimeUtils.getSpecifiedDate(
                        startQueryTime,
                        -(i),
                        "yyyy-MM-dd"
                    )
                }
                // Each day's value is the summed track length of features whose STIME falls within
                // that date.
                val trackLength = getTrackLength(path,getQueryDateWhere("STIME",tempStartQueryTime))
                dayDatas.add(DayData(NumberUtils.format(i.toFloat(), 2, false).toFloat(), NumberUtils.format(trackLength.toFloat(),2,false).toFloat()))
            }
        }

        return dayDatas
    }

    override fun querySpecifiedTaskReport(
        startQueryTime: String?,
        timeInterval: Int
    ): List<DayData> {
        val dayDatas = mutableListOf<DayData>()
        if (timeInterval > 0) {
            var tempStartQueryTime = ""
            for (i in 0 until timeInterval) {
                tempStartQueryTime = when {
                    tempStartQueryTime.isEmpty() -> {
                        if (!startQueryTime.isNullOrEmpty()) {
                            startQueryTime
                        } else com.blankj.utilcode.util.TimeUtils.getNowString(
                            com.blankj.utilcode.util.TimeUtils.getSafeDateFormat("yyyy-MM-dd")
                        )
                    }
                    else -> TimeUtils.getSpecifiedDate(
                        startQueryTime,
                        -(i),
                        "yyyy-MM-dd"
                    )
                }
                // Each day's value is the number of task features, across all configured layers,
                // whose lclzsj falls within that date.
                val count = getTaskReportNumber(getQueryDateWhere("lclzsj",tempStartQueryTime))
                dayDatas.add(DayData(NumberUtils.format(i.toFloat(), 2, false).toFloat(), NumberUtils.format(count.toFloat(),2,false).toFloat()))
            }
        }

        return dayDatas
    }

    override fun querySpecifiedBehaviorCollection(
        startQueryTime: String?,
        timeInterval: Int
    ): List<DayData> {
        val dayDatas = mutableListOf<DayData>()
        if (timeInterval > 0) {
            var tempStartQueryTime2 = ""
            for (i2 in 0 until timeInterval) {
                tempStartQueryTime2 = when {
                    tempStartQueryTime2.isEmpty() -> {
                        if (!startQueryTime.isNullOrEmpty()) {
                            startQueryTime
                        } else com.blankj.utilcode.util.TimeUtils.getNowString(
                            com.blankj.utilcode.util.TimeUtils.getSafeDateFormat("yyyy-MM-dd")
                        )
                    }
                    else -> TimeUtils.getSpecifiedDate(
                        startQueryTime,
                        -(i2),
                        "yyyy-MM-dd"
                    )
                }
                // Start and end dates are the same, so each point counts the records collected on
                // that single date.
                val sumAction2 =
                    BehaviorCollectionHelper.queryTimeActionCollect(
                        tempStartQueryTime2,
                        tempStartQueryTime2
                    ).size
                dayDatas.add(DayData(NumberUtils.format(i2.toFloat(), 2, false).toFloat(), NumberUtils.format(sumAction2.toFloat(),2,false).toFloat()))
            }
        }

        return dayDatas
    }


    /**
     * The day's track length is compared with yesterday's. Yesterday is relative to the current
     * date, not to toDayTime.
     */
    override fun queryTrackLength(path: String, toDayTime: String): Category {
        val todayWhere = getQueryDateWhere("STIME", toDayTime)
        val yesterdayWhere = getQueryDateWhere("STIME",TimeUtils.getSpecifiedDate(-1, "yyyy-MM-dd"))

        val inflatingNumber: Float
        val todayTrackLength = getTrackLength(path, todayWhere)
        val yesterdayTrackLength = getTrackLength(path, yesterdayWhere)
        inflatingNumber = when {
            // The ratio uses the already rounded values from getTrackLength, so 4.0 against 2.0
            // gives 2.0.
            yesterdayTrackLength > 0 -> {
                if (todayTrackLength > 0){
                    (todayTrackLength/yesterdayTrackLength).toFloat()
                }else{
                    -2f
                }
            }
            else -> -1f
        }
        // The day's length is formatted again to two decimals for display.
        return Category(
            "轨迹",
            NumberUtils.format(todayTrackLength, 2).toString(),
            inflatingNumber.toString()
        )
    }

    /**
     * Sums the geodesic length of each matching feature's geometry in Config.EPSG, divides the
     * total by 1000 and rounds to two decimals. For example, lengths of 1234.5 and 765.5 give 2.0.
     */
    private fun getTrackLength(path: String, queryWhere: String): Double {
        var sum = 0.0
        // Features are read from the store at path with the given where clause and
        // AppManager.fcsPassword.
        val layerModels = FcsHelper.queryFeatureModel(
            path,
            queryWhere,
            AppManager.fcsPassword
        )
        layerModels.forEach {
            sum += GeometryTools.getGeoDesicLength(it.geometry, Config.EPSG)
        }

        return NumberUtils.format((sum/1000).toFloat(),2).toDouble()
    }

    /**
     * Counts task reports for toDayTime and for yesterday (relative to now) and forms the same
     * ratio as the other day queries.
     */
    override fun queryTaskReport(toDayTime: String): Category {
        val todayWhere = getQueryDateWhere("lclzsj", toDayTime)
        val yesterdayWhere = getQueryDateWhere("lclzsj",TimeUtils.getSpecifiedDate(-1, "yyyy-MM-dd"))

        val todayTaskReportNumber = getTaskReportNumber(todayWhere)
        val yesterdayTaskReportNumber = getTaskReportNumber(yesterdayWhere)
        val inflatingNumber: Float = when {
            yesterdayTaskReportNumber > 0 -> {
                if(todayTaskReportNumber>0){
                    (todayTaskReportNumber.toDouble()/yesterdayTaskReportNumber).toFloat()
                }else{
                    -2f
                }

            }
            else -> {
                -1f
            }
        }

        return Category(
            "任务上报",
            todayTaskReportNumber.toString(),
            inflatingNumber.toString()
        )
    }

    /**
     * Returns two counts joined by "-": reports with isAppCreate 'true' and reports with
     * isAppCreate 'false'. Both cover lclzsj from 00:00:00 on beginTime through 23:59:59 on
     * endTime. With 4 and 7 matches the result is "4-7".
     */
    override fun queryTaskTypeReport(beginTime: String, endTime: String): String {
        val querytimeStartYUI = "lclzsj >= '" + com.blankj.utilcode.util.TimeUtils.string2Millis(beginTime+" 00:00:00") + "' AND lclzsj <= '" + com.blankj.utilcode.util.TimeUtils.string2Millis(endTime+" 23:59:59") + "' AND isAppCreate = 'true'"
        val querytimeStartYOther = "lclzsj >= '" + com.blankj.utilcode.util.TimeUtils.string2Millis(beginTime+" 00:00:00") + "' AND lclzsj <= '" + com.blankj.utilcode.util.TimeUtils.string2Millis(endTime+" 23:59:59") + "' AND isAppCreate = 'false'"
        return ""+getTaskReportNumber(querytimeStartYUI)+"-"+getTaskReportNumber(querytimeStartYOther)
    }

    //统计各配置图层中满足条件的任务上报数
    private fun getTaskReportNumber(queryWhere: String): Int {
        // With an empty layer configuration, no layer is queried and the result is 0.
        val config = CurrencyConfigHelper.getLayerConfig().config
        var reportCount = 0
        if (config.size > 0) {
            // MapApplication.mapView must be set or the !! throws. A layer with no vector data
            // source is skipped by returning from that lambda only, so the other layers are still
            // counted.
            config.forEach { configBeanItem ->
                val vectorDataSource = MapTools.getVectorDataSource(
                    MapApplication.mapView!!,
                    configBeanItem.layerName
                ) ?: return@forEach
                // Only features with a non-null geometry are counted.
                reportCount += FcsHelper.queryFeatureModel(vectorDataSource, queryWhere).filter { it.geometry != null }.count()
            }

        }
        return reportCount
    }

    //查询计算指定日期的where条件
    private fun getQueryDateWhere(queryField:String,dateWhere:String):String
    {
        // Yields "F >= 'a' AND F <= 'b'", where a is the epoch milliseconds of 00:00:00 on the
        // date and b those of 23:59:59, so the range covers one whole day.
        return queryField + " >= '" + com.blankj.utilcode.util.TimeUtils.string2Millis(dateWhere + " 00:00:00") + "' AND " + queryField + " <= '" + com.blankj.utilcode.util.TimeUtils.string2Millis(dateWhere + " 23:59:59") + "'"
    }

    /**
     * 查询今天的行为采集数量
     */
    override fun queryBehaviorCollectionData(beginTime: String): Category {
        // As in the other day queries, yesterday comes from the current date, independent of
        // beginTime.
        val yesterdayTime = TimeUtils.getSpecifiedDate(-1, "yyyy-MM-dd")

        var sumAction =
            BehaviorCollectionHelper.queryTimeActionCollect(beginTime, beginTime)
        val yesterdaySumAction =
            BehaviorCollectionHelper.queryTimeActionCollect(yesterdayTime, yesterdayTime)
        val percentage: Float

        // Record counts are converted to Double before dividing, so 5 today against 2 yesterday
        // gives 2.5.
        percentage = when {
            yesterdaySumAction.size > 0 -> {
                if(sumAction.size>0){
                    (sumAction.size.toDouble() / yesterdaySumAction.size).toFloat()
                }else{
                    -2f
                }

            }
            else -> {
                -1f
            }
        }
        // The Category value is the number of records collected on beginTime.
        return Category(
            "行为采集",
            sumAction.size.toString(),
            percentage.toString()
        )
    }

}
