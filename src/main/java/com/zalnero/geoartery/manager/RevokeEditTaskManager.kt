/*
 * Revokes edit or update tasks on a vector layer: for each task feature it removes the features
 * and media produced by the same edit, finds the pre-edit features in the layer's backup feature
 * class, and optionally puts them back. Data flows from the task feature's edit_root_node and
 * edit_type attributes, through the media backup table and the backup feature class, into the live
 * layer and the media table. Backup rows and backup features for the listed original ids are
 * deleted on every revoke, so a later call finds nothing left to restore for them.
 */
package com.zalnero.geoartery.manager

import com.zalnero.geoartery.AppManager
import com.zalnero.geoartery.DirectoryConfig
import com.zalnero.geoartery.bean.task.RevokeEditTaskBean
import com.zalnero.geoartery.greendao.MainDbDao
import com.zalnero.geoartery.greendao.dao.MediaBackupBeanDao
import com.zalnero.geoartery.greendao.dao.MediaBeanDao
import com.zalnero.geoartery.greendao.db.MediaBackupBean
import com.zalnero.geoartery.greendao.db.MediaBean
import com.zalnero.geoartery.helper.FcsHandleHelper
import com.zalnero.geoartery.helper.FcsHelper
import com.zalnero.geoartery.util.toMediaBean
import com.zalnero.map.MapApplication
import com.zalnero.map.bean.FeatureModel
import com.zalnero.map.enums.MapEditState
import com.zalnero.map.tool.MapTools

/**
 * 撤销已编辑的任务（编辑或更新）
 */
object RevokeEditTaskManager {

    /**
     * 获取 原编辑或更新前的 图斑id
     */
    fun getRevokeEditTaskOriginalGeoIdList(revokeIds: List<String>, layerName: String,isRecover:Boolean): List<RevokeEditTaskBean> {
        //获取原图斑id，编号。
        val list = ArrayList<RevokeEditTaskBean>()
        // If the layer has no vector data source, or the backup feature class opened below returns
        // null, an empty list is returned and nothing is deleted or restored.
        val dataSource = MapTools.getVectorDataSource(
            MapApplication.mapView!!, layerName
        ) ?: return ArrayList()
        val backupFcsFilePath = DirectoryConfig.getInstance().getTaskBackupFcsPath(layerName)
        val backupFcs = FcsHelper.getFeatureClass(backupFcsFilePath, AppManager.getFcsPassword())
            ?: return ArrayList() //编辑图层的备份图层

        // Ids whose task feature is not found are skipped. The returned list gets one entry per
        // backup feature found, so a task with two original ids can add two entries.
        revokeIds.forEach { taskGeoId ->
            val taskGeoBean = FcsHandleHelper.getFeature(taskGeoId, layerName) ?: return@forEach
            val editRootNode = taskGeoBean.attributes["edit_root_node"]?.toString()
            val editType = taskGeoBean.attributes["edit_type"]

            // For anything other than a geometry-only edit, the edit created new features. All
            // features sharing this edit_root_node value are removed. Their media rows go first,
            // because the query that finds their ids no longer matches anything once the features
            // are deleted.
            if (editType != MapEditState.STATE_GEOMETRY_EDIT.type.toString()) {
                if (editRootNode != null && editRootNode.isNotEmpty()) {
                    FcsHelper.queryFeatureModel(
                        MapTools.getVectorDataSource(MapApplication.mapView!!, layerName)!!,
                        FcsHelper.getQueryWhere("edit_root_node", editRootNode)
                    ).forEach { model ->
                        MainDbDao.syncDeleteMedia(
                            MediaBeanDao.Properties.GeoId.eq(model.attributes["id"])
                        )
                    }
                    FcsHelper.deleteFeature(
                        MapTools.getVectorDataSource(MapApplication.mapView!!, layerName)!!,
                        FcsHelper.getQueryWhere("edit_root_node", editRootNode)
                    )
                }
            }
            val medias = ArrayList<MediaBean>()//恢复时写回的图片
            val backupBeanList = ArrayList<MediaBackupBean>()//待删除的图片备份
            val backupBeanFeatures = ArrayList<FeatureModel>()//原被编辑图斑的备份原图斑，用于还原
            //获取 旧图斑id
            val oldGeoIds = editRootNode?.split(",") ?: kotlin.collections.ArrayList()
            if (oldGeoIds.isNotEmpty()) {
                oldGeoIds.forEach { beforeId ->
                    val mediaBackupBeanList = MainDbDao.syncQueryMediaBackUp(
                        MediaBackupBeanDao.Properties.GeoId.eq(beforeId)
                    )
                    // Each backup row is kept twice: as a row to delete afterwards, and converted
                    // to a MediaBean for reinsertion when restoring.
                    backupBeanList.addAll(mediaBackupBeanList)
                    medias.addAll(mediaBackupBeanList.toMediaBean())

                    // Only the first matching backup feature is used for each id. isAppCreate is
                    // true only when the stored attribute's text is exactly "true".
                    val backupBeanModelList = FcsHelper.queryFeatureModel(backupFcs, null, FcsHelper.getQueryWhere("id", beforeId), null)
                    if (backupBeanModelList.isNotEmpty()) {
                        backupBeanModelList[0].apply {
                            list.add(RevokeEditTaskBean(
                                this.attributes["id"].toString(),
                                this.attributes["relationNo"].toString(),
                                this.attributes["isAppCreate"]?.toString() == "true"
                            ))
                        }
                        backupBeanFeatures.add(backupBeanModelList[0])
                    }
                }

                // Cleanup after this block runs whether or not isRecover is set. Without recovery,
                // the backups are simply discarded.
                if (isRecover) {//要自动恢复
                    // A geometry-only edit kept the task feature's id, so that feature is updated
                    // in place with the first backup geometry and its edit markers are cleared.
                    // The other branch reinserts the media and adds every backup feature back with
                    // its stored attributes.
                    if(editType==MapEditState.STATE_GEOMETRY_EDIT.type.toString()){
                        val map = HashMap<String,Any>()

                        map["edit_root_node"] = ""
                        map["edit_type"] = ""

                        if(backupBeanFeatures.isNotEmpty()){
                            FcsHelper.updateFeature(dataSource, FcsHelper.getQueryWhere("id" , taskGeoId),
                                backupBeanFeatures[0].geometry,map)
                        }



                    }else{
                        //恢复图片
                        MainDbDao.syncInsertMediaList(medias)
                        //还原图斑
                        backupBeanFeatures.forEach { featureModel ->
                            val geometry = featureModel.geometry
                            FcsHelper.addFeature(dataSource, geometry, featureModel.attributes)
                        }
                    }


                }

                //删除备份表无用数据
                MainDbDao.syncDeleteMediaBackUpList(backupBeanList)
                //删除备份里图斑
                oldGeoIds.forEach { trashId ->
                    FcsHelper.deleteFeatureWithKernel(backupFcs,FcsHelper.getQueryWhere("id", trashId))
                }



            }
        }
        // The list holds the original id, relationNo and isAppCreate of every backup feature
        // found, in the order of revokeIds and then of the ids inside each edit_root_node.
        return list
    }

    /**
     * 判断是否是编辑任务
     */
    fun isEditTask(geoId: String, layerName: String): Boolean {
        // Returns false when the feature does not exist, and true only when edit_root_node is
        // neither null nor blank.
        val taskGeoBean = FcsHandleHelper.getFeature(geoId, layerName) ?: return false
        val editRootNode = taskGeoBean.attributes["edit_root_node"]?.toString()
        return editRootNode.isNullOrBlank().not()
    }
}
