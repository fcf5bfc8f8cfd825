/*
 * Loads one page of task features and pairs each feature with the media path stored for it
 * locally. requestListDataBlock is an extension on MyTaskItemViewModelV2. It fetches the page
 * through FcsHandleHelper.getSearchFeature and sorts it by the rwbh attribute. For each feature it
 * looks in MEDIA_BEAN for a row that belongs to the current user, is not deleted and matches the
 * feature's id. It then posts the list to the view model and turns loading off.
 */
package com.zalnero.geoartery.page.task.mytask

import com.zalnero.base.manager.GreenDaoManager
import com.zalnero.geoartery.bean.task.FilterQueryWhereBean
import com.zalnero.geoartery.bean.task.MyTaskBean
import com.zalnero.geoartery.greendao.MainDbDao
import com.zalnero.geoartery.greendao.dao.MediaBeanDao
import com.zalnero.geoartery.helper.FcsHandleHelper
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.map.bean.FeatureModel
import org.greenrobot.greendao.AbstractDaoSession

private fun sqlText(value: Any?): String = value.toString().replace("'", "''")

suspend fun MyTaskItemViewModelV2.requestListDataBlock(
    layerName: String,
    tag: String,
    queryMap: Map<String, FilterQueryWhereBean>,
    pageIndex: Int,
    pageSize: Int
) {
    // Sorting happens only inside this fetched page, not across pages.
    val featureList = FcsHandleHelper.getSearchFeature(layerName, tag, queryMap.toMutableMap(), pageIndex, pageSize).toMutableList()
    //根据rwbh排序
    featureList.sortWith { o1: FeatureModel?, o2: FeatureModel? ->
        val rwbh1 = o1?.attributes?.get("rwbh")?.toString() ?: ""
        val rwbh2 = o2?.attributes?.get("rwbh")?.toString() ?: ""
        // A missing rwbh or a null feature compares as an empty string and so comes first. The
        // compare is by text, so "10" comes before "9".
        rwbh1.compareTo(rwbh2)
    }
    val taskList = ArrayList<MyTaskBean>()
    val condition: String =
        MediaBeanDao.Properties.UserId.columnName + " = '" + sqlText(UserManager.getUserId()) + "' and " + MediaBeanDao.Properties.IsDelete.columnName + " != 'true' and " + MediaBeanDao.Properties.GeoId.columnName + " = "
    featureList.forEach {
        val conditionWhere = """$condition '${sqlText(it.attributes["id"])}' LIMIT 1"""

        //查询该图斑在本地存储的媒体记录路径
        val specifyData = GreenDaoManager.getSpecifyData(
            (MainDbDao.daoSession as AbstractDaoSession), "MEDIA_BEAN",
            arrayOf(MediaBeanDao.Properties.Path.columnName),
            conditionWhere
        )

        // With no media row the path is empty. Otherwise the first row's Path is used.
        val path: String = if (specifyData.isNullOrEmpty()) {
            ""
        } else {
            specifyData[0][MediaBeanDao.Properties.Path.columnName] as String
        }
        val myTaskBean = MyTaskBean(it, false, false, path, "")
        taskList.add(myTaskBean)
    }

    myTaskDataList.postValue(taskList)
    showLoading(false)
}
