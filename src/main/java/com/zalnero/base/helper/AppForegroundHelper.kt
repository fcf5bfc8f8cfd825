/*
 * Counts app foreground events per user, per day and per hour in a greenDAO table reached through
 * GeoDaoManager's shared session. updateData keys a row on today's date, the current two-digit
 * hour and the user id. It raises that row's count and refreshes its timestamp, or inserts a new
 * row starting at 1. queryTimeData adds up the counts of every hour row for one date, taking the
 * user id from the project configuration.
 */
package com.zalnero.base.helper

import com.blankj.utilcode.util.TimeUtils
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.greendao.GeoDaoManager
import com.zalnero.base.greendao.dao.AppForegroundTableBeanDao
import com.zalnero.base.greendao.db.AppForegroundTableBean

import io.reactivex.disposables.Disposable

/**
 * APP使用时长统计
 * */
object AppForegroundHelper {
    private var userId: String? = null


    private const val pattern = "yyyy-MM-dd HH:mm:ss"

    /**
     * 更新数据库
     * */
    private fun updateData(userId: String) {
        // The row key is built from the clock. For example, a call at 14:05 looks for the row with
        // today's date, hour "14" and this userId.
        val date = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
        val hour = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("HH"))
        val list = GeoDaoManager.getDaoSession().appForegroundTableBeanDao
            .queryBuilder()
            .where(
                AppForegroundTableBeanDao.Properties.Date.eq(date),
                AppForegroundTableBeanDao.Properties.Hour.eq(hour),
                AppForegroundTableBeanDao.Properties.UserId.eq(userId)
            )
            .list()
        // If several rows match, only the first one returned is updated.
        if (list.isNotEmpty()) {
            val appForegroundTableBean = list[0]
            appForegroundTableBean.updateTime = TimeUtils.getNowString(TimeUtils.getSafeDateFormat(pattern))
            appForegroundTableBean.count++
            //更新
            GeoDaoManager.getDaoSession().appForegroundTableBeanDao.update(appForegroundTableBean)
        } else {
            //新增
            val appForegroundTableBean = AppForegroundTableBean()
            appForegroundTableBean.userId = userId
            appForegroundTableBean.date = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
            appForegroundTableBean.hour = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("HH"))
            appForegroundTableBean.count = 1
            appForegroundTableBean.updateTime = TimeUtils.getNowString(TimeUtils.getSafeDateFormat(pattern))
            GeoDaoManager.getDaoSession().appForegroundTableBeanDao.insert(appForegroundTableBean)
        }
    }

    /**
     * 查询某天app使用时长计数
     * */
    fun queryTimeData(time: String): Int {
        // time must use the "yyyy-MM-dd" form stored in the date column, or nothing matches and 0
        // is returned. For example, hour rows with counts 3 and 5 on that date give 8.
        var sum = 0
        val list = GeoDaoManager.getDaoSession().appForegroundTableBeanDao
            .queryBuilder()
            .where(
                AppForegroundTableBeanDao.Properties.Date.eq(time),
                AppForegroundTableBeanDao.Properties.UserId.eq(GeoArteryConfig.projectConfigInterface.getUniqueUserId())
            )
            .list()
        for (appForegroundTableBean in list) {
            sum += appForegroundTableBean.count
        }
        return sum
    }

    private var mUpLoadTrackDisposable: Disposable? = null

    /**
     * APP使用时长计时工具启动
     * */
    fun startAppForeground(userId: String) {

    }

    /**
     * APP使用时长计时工具停止
     * */
    fun stopAppForeground() {
    }
}
