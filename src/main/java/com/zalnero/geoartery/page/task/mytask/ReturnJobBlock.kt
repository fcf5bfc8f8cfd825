/*
 * Sorts the selected tasks by kind and sends them back for the project. Each task goes into one of
 * four lists by its attributes: edit-revoke when edit_type is set, app-created, review return when
 * relationNo is set, or plain return. Edit-revoke ids are turned into their original records, and
 * those records are shared out among the other lists. App-created ids are deleted locally.
 * Association groups and the revoke-removal ids are merged by projId. If there are plain returns,
 * returnTask is called; otherwise returnAssociationTask is called.
 */
package com.zalnero.geoartery.page.task.mytask

import android.content.Context
import com.zalnero.geoartery.bean.task.MyTaskBean
import com.zalnero.geoartery.bean.task.MyTaskDeleteBean
import com.zalnero.geoartery.manager.RevokeEditTaskManager
import com.zalnero.geoartery.manager.TaskAssociationManager
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancelChildren

suspend fun returnJobBlock(
    selectedTasks: MutableList<MyTaskBean>,
    layerName: String,
    viewModel: MyTaskItemViewModelV2,
    projectId: String,
    context: Context
) {
    val createdTaskIdList = ArrayList<String>()
    val returnTaskGeoIdList = ArrayList<String>()
    val relationIds = ArrayList<String>()
    val revokeEditTaskGeoIdList = ArrayList<String>()
    selectedTasks.forEach {
        //edit_type 有值说明是”编辑打回“任务
        val editType = it.featureModel.attributes["edit_type"]?.toString() ?: ""
        // A missing id becomes the text null.
        val geoId = it.featureModel.attributes["id"].toString()
        if (editType.isNotEmpty()) {
            revokeEditTaskGeoIdList.add(geoId)
        } else {
            val isAppCreate = it.featureModel.attributes["isAppCreate"]?.toString() ?: ""
            // Only the exact text "true" marks a task as app-created. Any other value falls
            // through to the relationNo check.
            if (isAppCreate == "true") {
                //App 端新建的任务
                createdTaskIdList.add(geoId)
            } else {
                // relationIds holds association numbers, not geo ids, and repeats are kept. Two
                // tasks with the same relationNo fetch the same association groups twice.
                if ((it.featureModel.attributes["relationNo"]?.toString() ?: "").isNotEmpty()) {
                    //复查打回
                    relationIds.add(it.featureModel.attributes["relationNo"].toString())
                } else {
                    //普通任务打回
                    returnTaskGeoIdList.add(geoId)
                }
            }
        }
    }

    //revokeEditTaskGeoIdList转化为原始数据
    val revokeEditRemoveAfterReturnGeoIdList = ArrayList<String>()
    if (revokeEditTaskGeoIdList.isNotEmpty()) {
        val revokeEditTaskOriginalGeoIdList =
            RevokeEditTaskManager.getRevokeEditTaskOriginalGeoIdList(
                revokeEditTaskGeoIdList, layerName, false
            )
        revokeEditTaskOriginalGeoIdList.forEach {
            if (it.isNewTask) {
                //新变更图斑
                createdTaskIdList.add(it.geoId)
            } else {
                // An associated original goes into two lists. Its associationId brings in the
                // linked tasks, and its geoId is grouped so that its edit-revoke record is removed
                // after the return.
                if (it.associationId.isNotEmpty()) {
                    //有关联的变更图斑
                    revokeEditRemoveAfterReturnGeoIdList.add(it.geoId)
                    relationIds.add(it.associationId)
                } else {
                    //普通变更图斑
                    returnTaskGeoIdList.add(it.geoId)
                }
            }
        }
    }

    //删除增量任务
    viewModel.deleteTaskByGeoId(createdTaskIdList, layerName)

    // list gathers the association groups and the revoke-removal group. Several of them may share
    // one projId before the grouping below.
    val list = ArrayList<MyTaskDeleteBean>()
    if (relationIds.size > 0) {
        relationIds.forEach {
            val associationTaskIds = TaskAssociationManager.getAssociationTaskIds(it)
            list.addAll(associationTaskIds)
        }
    }
    //将打回“编辑打回”任务转换成的原始任务移除“编辑打回”任务记录
    if (revokeEditRemoveAfterReturnGeoIdList.isNotEmpty()) {
        val revokeEditRemoveAfterReturnTaskId =
            MyTaskDeleteBean(
                projectId,
                revokeEditRemoveAfterReturnGeoIdList
            )
        // This group uses the current projectId, so it merges with any association group of the
        // same project.
        list.add(revokeEditRemoveAfterReturnTaskId)
    }

    val resList = ArrayList<MyTaskDeleteBean>()
    //根据projId 分组
    for (i in list) {
        // Example: beans (A,[1]), (B,[2]), (A,[3]) give resList (A,[1,3]), (B,[2]). The first bean
        // for each projId is stored as it is, and later beans add their ids to it.
        val projIdList = resList.asSequence().map { it.projId }.toMutableList()
        if (resList.size > 0 && projIdList.contains(i.projId)) {
            resList.forEach {
                if (it.projId == i.projId) {
                    // The ids are appended without removing duplicates, and this changes the ids
                    // list of the stored bean.
                    it.ids.addAll(i.ids)
                    return@forEach
                }
            }
        } else {
            resList.add(i)
        }
    }

    // The plain-return bean gets a copy of returnTaskGeoIdList, and resList is sent with it in the
    // same call.
    if (returnTaskGeoIdList.size > 0) {
        val myTaskDeleteBean =
            MyTaskDeleteBean(projectId, returnTaskGeoIdList.toMutableList())
        viewModel.returnTask(
            context,
            myTaskDeleteBean,
            layerName,
            resList,
            returnTaskCallback(viewModel)
        )
    } else {
        // This branch runs even when resList is empty, for example when every selected task was
        // app-created.
        viewModel.returnAssociationTask(context, resList, returnTaskCallback(viewModel))
    }
}

/**
 * Runs on a user-token error during a return: loading ends and the view model's running work is
 * cancelled, as after a failed report. Work launched afterwards still runs.
 */
private fun returnTaskCallback(viewModel: MyTaskItemViewModelV2): () -> Unit = {
    viewModel.showLoading(false)
    viewModel.viewModelScope.coroutineContext.cancelChildren()
}
