/*
 * Saves drone info and mission records through the shared GreenDAO session. Info rows are written
 * as given. A mission bean is copied onto the table row that matches its mission id and the
 * current user's id, with its point list stored as a JSON string.
 */
package com.zalnero.base.manager

import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.bean.UavMissionBaseBean
import com.zalnero.base.greendao.GeoDaoManager
import com.zalnero.base.greendao.dao.UavMissionTableBeanDao
import com.zalnero.base.greendao.db.UavInfoTableBean
import com.zalnero.base.greendao.db.UavMissionTableBean
import com.zalnero.base.util.GsonUtils

object UavDBManager {

    fun insertUavInfo(uavInfoTableBean: UavInfoTableBean) {
        GeoDaoManager.getDaoSession().insertOrReplace(uavInfoTableBean)
    }

    /**
     * The lookup by mission id and user id lets a mission saved again update the row it already
     * has. The loaded entity keeps its primary key, so insertOrReplace overwrites that row instead
     * of adding a second one. If several rows match, only the first is updated.
     */
    fun saveUavMission(bean: UavMissionBaseBean) {
        var tableBean = UavMissionTableBean()
        val userId = GeoArteryConfig.getProjectConfigInterface().uniqueUserId
        val list = GeoDaoManager.getDaoSession()
            .uavMissionTableBeanDao
            .queryBuilder()
            .where(
                UavMissionTableBeanDao.Properties.MissionId.eq(bean.missionId),
                UavMissionTableBeanDao.Properties.UserId.eq(userId)
            )
            .list()
        // Reuse the stored row of this mission for the current user, if any
        if (list.size > 0) {
            tableBean = list[0]
        }
        tableBean.userId = userId
        tableBean.missionId = bean.missionId
        tableBean.time = bean.time
        tableBean.completedState = bean.completedState
        tableBean.patrolType = bean.patrolType
        tableBean.remarks = bean.remarks
        tableBean.title = bean.title
        // Points are serialized with Gson into one text column, so any reader must parse them back
        // from JSON.
        tableBean.points = GsonUtils.getGson().toJson(bean.points)
        tableBean.isProved = bean.isProved
        GeoDaoManager.getDaoSession().insertOrReplace(tableBean)
    }

}
