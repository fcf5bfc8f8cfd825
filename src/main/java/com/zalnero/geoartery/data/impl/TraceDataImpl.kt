/*
 * Summarizes the signed-in user's recorded track over a date range. Points are loaded from
 * greenDAO in time order, then walked in pairs to add up distance and elapsed seconds, skipping
 * long gaps.
 */
package com.zalnero.geoartery.data.impl

import com.blankj.utilcode.util.TimeUtils
import com.zalnero.android.core.core.MapPos
import com.zalnero.geoartery.Config
import com.zalnero.geoartery.greendao.DaoManager
import com.zalnero.geoartery.greendao.dao.TrackPointBeanDao
import com.zalnero.geoartery.greendao.db.TrackPointBean
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.map.tool.GeometryTools
import java.util.Date
import kotlin.math.max

class TraceDataImpl {

    private val dao = DaoManager.getInstance().daoSession.trackPointBeanDao

    fun queryTracePoints(startDate: String, endDate: String?): List<TrackPointBean> {
        val nowDate = TimeUtils.date2String(Date(), "yyyy-MM-dd")
        // Dates are yyyy-MM-dd. The range runs from the start of startDate to the last second of
        // endDate, or of today when endDate is null, and both ends are included.
        val startTime = TimeUtils.string2Millis("$startDate 00:00:00")
        val endTime = TimeUtils.string2Millis("${endDate ?: nowDate} 23:59:59")

        return dao.queryBuilder()
            .where(TrackPointBeanDao.Properties.UserId.eq(UserManager.getUserAccount()))
            .where(TrackPointBeanDao.Properties.LocTime.between(startTime, endTime))
            .orderAsc(TrackPointBeanDao.Properties.LocTime)
            .list() ?: emptyList()
    }

    fun calcTrace(startDate: String, endDate: String?): TraceTimeDistance {
        val nowDate = TimeUtils.date2String(Date(), "yyyy-MM-dd")
        return calcTrace(queryTracePoints(startDate, endDate ?: nowDate))
    }

    /**
     * Empty or single-point lists give 0 time and 0 distance; it expects points sorted by locTime.
     */
    fun calcTrace(points: List<TrackPointBean>): TraceTimeDistance {
        var lastTime = 0L
        var lastPos = MapPos(0.0, 0.0)
        var distance = 0.0
        var time = 0L
        points.forEachIndexed { index, item ->
            if (index == 0) {
                lastTime = item.locTime!!
                lastPos = MapPos(item.longitude!!, item.latitude!!)
            } else {
                val current = MapPos(item.longitude!!, item.latitude!!)
                val d = GeometryTools.getDistance(lastPos, current, Config.EPSG)
                // Millisecond gaps are clamped at 0 and truncated to whole seconds, e.g. 1999 ms
                // counts as 1 s.
                val t = max(0L, item.locTime!! - lastTime) / 1000
                // 相邻轨迹相差超过5分钟，不增加时间和距离
                if (t <= 5 * 60) {
                    distance += d
                    time += t
                }
                // Advances even after a skipped gap. Points at 0, 60 and 500 s add 60 s and one
                // leg, and the next leg starts from the 500 s point.
                lastTime = item.locTime!!
                lastPos = current
            }
        }
        return TraceTimeDistance(time, distance)
    }

}
