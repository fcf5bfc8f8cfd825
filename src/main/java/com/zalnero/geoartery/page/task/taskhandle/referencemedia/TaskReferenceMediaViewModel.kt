/*
 * Loads reference media records from the local database for one geometry id, the current user
 * account and a layer name. Each record becomes a PhotoBean for the fragment's photo list. The
 * fragment calls getFrameMediaList and observes frameMediaLists, and the results arrive through
 * postValue. On failure only a toast is shown and the LiveData is left unchanged, so the view
 * keeps whatever it last showed.
 */
package com.zalnero.geoartery.page.task.taskhandle.referencemedia

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.base.ProgressEasyObserver
import com.zalnero.base.http.RxSchedulers
import com.zalnero.base.util.ToastUtils
import com.zalnero.geoartery.enums.MediaType
import com.zalnero.geoartery.greendao.MainDbDao
import com.zalnero.geoartery.greendao.dao.ReferenceMediaDaoBeanDao
import com.zalnero.geoartery.greendao.db.ReferenceMediaDaoBean
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.media.photo.PhotoBean

/**
 * 参考资料附件数据
 */
class TaskReferenceMediaViewModel : BaseViewModel() {

    /**
     * UI可观察数据
     */
    val frameMediaLists = MutableLiveData<MutableList<PhotoBean>>()

    /**
     * 按几何id、用户和图层名查询参考资料附件
     */
    fun getFrameMediaList(
        fragment: TaskReferenceMediaFragment,
        geoId: String,
        layerName: String
    ) {
        // All three conditions are equality tests, and the layerName argument is matched against
        // the ProjectName column.
        MainDbDao.queryReferenceMedia(
            ReferenceMediaDaoBeanDao.Properties.GeoId.eq(geoId),
            ReferenceMediaDaoBeanDao.Properties.UserId.eq(UserManager.getUserAccount()),
            ReferenceMediaDaoBeanDao.Properties.ProjectName.eq(layerName)
        ).compose(RxSchedulers.observableIO2IO(fragment))
            .subscribe(object : ProgressEasyObserver<List<ReferenceMediaDaoBean>>(
                null, false
            ) {
                override fun onSuccess(result: List<ReferenceMediaDaoBean>) {
                    val arrayList = ArrayList<PhotoBean>()
                    for (mediaBean in result) {
                        val different = false
                        // The same local path serves twice, as a string for the display path and
                        // as a Uri for the thumbnail.
                        val strPath = Uri.parse(mediaBean.localPath).toString()
                        val thumbPath = Uri.parse(mediaBean.localPath)
                        val name = mediaBean.fileName ?: "未知"
                        val tag = mediaBean.fjlx
                        // fjlx is converted to an int media type, and a null name from
                        // getMediaName becomes an empty tag.
                        val tagContent = MediaType.getMediaName(tag.toInt()).orEmpty()
                        // Labelled metadata carried by each PhotoBean, keyed by Chinese labels for
                        // longitude, latitude, azimuth, pitch, roll, photographer and shooting
                        // time, with values passed as stored.
                        val mapDataParam = mutableMapOf(
                            "经度" to mediaBean.lon,
                            "纬度" to mediaBean.lat,
                            "方位角" to mediaBean.fwj,
                            "俯仰角" to mediaBean.fyj,
                            "侧倾角" to mediaBean.cqj,
                            "拍摄人" to mediaBean.creator,
                            "拍摄时间" to mediaBean.createTime
                        )
                        arrayList.add(
                            PhotoBean(
                                "PHOTO_PREVIEW",
                                strPath,
                                thumbPath,
                                "1",
                                name,
                                "",
                                tagContent,
                                0,
                                different,
                                mapDataParam
                            )
                        )
                    }
                    // postValue can be called from any thread. An empty result still posts an
                    // empty list, which the fragment shows as the no-data alert.
                    frameMediaLists.postValue(arrayList)
                }

                override fun onFailure(e: Throwable, errorMsg: String?) {
                    ToastUtils.showToast(errorMsg)
                }
            })
    }
}
