/*
 * Reads and updates media records kept in greenDAO, scoped to the signed-in account and excluding
 * records whose IsDelete is the string "true". Lookups match ProjectName to a layer name and GeoId
 * to a task id.
 */
package com.zalnero.geoartery.data.impl

import com.blankj.utilcode.util.UriUtils
import com.zalnero.geoartery.greendao.DaoManager
import com.zalnero.geoartery.greendao.dao.MediaBeanDao
import com.zalnero.geoartery.greendao.db.MediaBean
import com.zalnero.geoartery.manager.MediaDataManager
import com.zalnero.geoartery.manager.UserManager
import org.greenrobot.greendao.query.QueryBuilder
import java.io.File

class MediaDataImpl {

    private val dao = DaoManager.getInstance().daoSession.mediaBeanDao

    private fun newBuilder(): QueryBuilder<MediaBean> {
        // Conditions from chained where calls are ANDed. The account is read on each call, so a
        // user switch applies from the next query on.
        return dao.queryBuilder()!!
            .where(MediaBeanDao.Properties.UserId.eq(UserManager.getUserAccount()))
            .where(MediaBeanDao.Properties.IsDelete.notEq("true"))
    }

    fun queryMedias(layerName: String, taskId: String): List<MediaBean> {
        return newBuilder()
            .where(MediaBeanDao.Properties.ProjectName.eq(layerName))
            .where(MediaBeanDao.Properties.GeoId.eq(taskId))
            .list() ?: emptyList()
    }

    fun querySingleMedia(layerName: String, taskId: String): MediaBean? {
        return newBuilder()
            .where(MediaBeanDao.Properties.ProjectName.eq(layerName))
            .where(MediaBeanDao.Properties.GeoId.eq(taskId))
            .list()
            .firstOrNull()
    }

    fun getFilePath(mediaBean: MediaBean?): File? {
        // A null media gives null; otherwise the media's URI is resolved to a File.
        return if (mediaBean == null) null
        else UriUtils.uri2File(MediaDataManager.getMediaUri(mediaBean))
    }

    fun update(media: MediaBean) {
        dao.update(media)
    }
}
