/*
 * Records user actions in the local database and reads them back. Each collect method builds a
 * record from the current account, user name, last known location and a BuriedPoint. It marks the
 * record unreported and inserts it on an IO scheduler without blocking the caller. The query
 * methods return results directly and always filter by the current account; one of them also
 * filters by a collection-time range.
 */
package com.zalnero.geoartery.helper

import android.location.Location
import com.blankj.utilcode.util.TimeUtils
import com.zalnero.base.http.RxSchedulers
import com.zalnero.base.location.GLocationManager
import com.zalnero.geoartery.enums.BuriedPoint
import com.zalnero.geoartery.greendao.MainDbDao
import com.zalnero.geoartery.greendao.dao.BehaviorCollectionBeanDao
import com.zalnero.geoartery.greendao.db.BehaviorCollectionBean
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.geoartery.util.CommonObserver

object BehaviorCollectionHelper {


    /**
     * These suffixes turn date-only bounds into whole-day timestamps: a begin of D becomes "D
     * 00:00:00" and an end of D becomes "D 23:59:59". The range compares as text, so collectTime
     * must share this date-time layout.
     */
    private const val starTxt = " 00:00:00"
    private const val endTxt = " 23:59:59"
    /**
     * When no location fix exists, longitude and latitude are stored as empty strings rather than
     * null. Insert errors reach only CommonObserver; the caller gets no result.
     */
    fun clickActionCollect(collect: BuriedPoint) {

        val location: Location? = GLocationManager.getInstance().location
        val behaviorCollectionBean = BehaviorCollectionBean()
        behaviorCollectionBean.userId = UserManager.getUserAccount()
        behaviorCollectionBean.collector = UserManager.getUserName()
        behaviorCollectionBean.collectLon = location?.longitude?.toString() ?: ""
        behaviorCollectionBean.collectLat = location?.latitude?.toString() ?: ""
        behaviorCollectionBean.collectType = "click"
        behaviorCollectionBean.collectCode = collect.code.toString()
        behaviorCollectionBean.collectName = collect.name
        behaviorCollectionBean.collectValue = collect.value
        behaviorCollectionBean.collectTime = TimeUtils.getNowString()
        behaviorCollectionBean.isReport = 0
        MainDbDao.insertBehaviorCollection(behaviorCollectionBean)
            .compose(RxSchedulers.observableIO2IO())
            .subscribe(CommonObserver())
    }

    /**
     * Builds the record the same way as clickActionCollect, except the collect type is "page".
     */
    fun pageActionCollect(collect: BuriedPoint) {
        val location: Location? = GLocationManager.getInstance().location
        val behaviorCollectionBean = BehaviorCollectionBean()
        behaviorCollectionBean.userId = UserManager.getUserAccount()
        behaviorCollectionBean.collector = UserManager.getUserName()
        behaviorCollectionBean.collectLon = location?.longitude?.toString() ?: ""
        behaviorCollectionBean.collectLat = location?.latitude?.toString() ?: ""
        behaviorCollectionBean.collectType = "page"
        behaviorCollectionBean.collectCode = collect.code.toString()
        behaviorCollectionBean.collectName = collect.name
        behaviorCollectionBean.collectValue = collect.value
        behaviorCollectionBean.collectTime = TimeUtils.getNowString()
        behaviorCollectionBean.isReport = 0
        MainDbDao.insertBehaviorCollection(behaviorCollectionBean)
            .compose(RxSchedulers.observableIO2IO())
            .subscribe(CommonObserver())
    }

    /**
     * Returns every stored record for the current account, whether reported or not.
     */
    fun queryActionCollect(): List<BehaviorCollectionBean> {
        return MainDbDao.syncQueryBehavior(
            BehaviorCollectionBeanDao.Properties.UserId.eq(UserManager.getUserAccount())
        )

    }

    /**
     * Both dates are inclusive. It matches times from the first second of beginTime's day to the
     * last second of endTime's day, combined with the current-account condition.
     */
    fun queryTimeActionCollect(beginTime: String, endTime: String): List<BehaviorCollectionBean> {
        return MainDbDao.syncQueryBehavior(
            BehaviorCollectionBeanDao.Properties.CollectTime.between(
                "$beginTime${starTxt}",
                "$endTime${endTxt}"
            ),
            BehaviorCollectionBeanDao.Properties.UserId.eq(UserManager.getUserAccount())
        )
    }
}
