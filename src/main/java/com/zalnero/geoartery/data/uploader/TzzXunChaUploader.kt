/*
 * Packages one task and its not-yet-reported patches into a zip, sends it through the api, and
 * marks the patches the server accepted as uploaded. handleUpload does all the work. The override
 * upload and uploadZeroTask both call it, and upload for a single TzzTbTable calls it with a
 * one-element list so that only that patch is sent. Each run first clears workDir, then
 * writeTaskInfo and writeTbInfo write folders into it before zip is called. Every error is thrown
 * inside Observable.create, so the subscriber receives it as onError.
 */
package com.zalnero.geoartery.data.uploader

import android.util.Log

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.UriUtils
import com.zalnero.geoartery.base.GeoException
import com.zalnero.geoartery.bean.tzz.TaskState
import com.zalnero.geoartery.data.api.TzzApi
import com.zalnero.geoartery.data.dao.TzzXunChaDao
import com.zalnero.geoartery.data.impl.TraceDataImpl
import com.zalnero.geoartery.data.model.TzzTaskTable
import com.zalnero.geoartery.data.model.TzzTbTable
import com.zalnero.geoartery.event.EventCode
import com.zalnero.geoartery.event.GeoEvent
import com.zalnero.geoartery.greendao.db.MediaBean
import com.zalnero.geoartery.manager.MediaDataManager
import com.zalnero.geoartery.manager.UserManager

import io.reactivex.Observable

import java.io.File

import org.greenrobot.eventbus.EventBus

class TzzXunChaUploader(
    private val layerName: String,
    private val api: TzzApi,
    private val dao: TzzXunChaDao
) : BaseUploader<TzzTaskTable>() {


    override fun getLayerName(): String = layerName

    override fun getTaskId(item: TzzTaskTable): String = item.taskId

    /**
     * With zero set to true, the check for remaining unreported patches is skipped, so a task that
     * has none can still be sent.
     */
    fun uploadZeroTask(item: TzzTaskTable): Observable<Boolean> {
        return handleUpload(item, true)
    }

    override fun upload(item: TzzTaskTable): Observable<Boolean> {
        return handleUpload(item)
    }

    /**
     * Source of the trace points that writeTaskInfo turns into patrol time and distance.
     */
    private val traceDao = TraceDataImpl()



    /**
     * A null uploadList means the unreported patches come from dao and the task itself is then
     * marked Uploaded. A non-null list sends only those patches and leaves the task state
     * unchanged. The api and file calls block on whichever scheduler subscribes.
     */
    fun handleUpload(
        item: TzzTaskTable,
        zero: Boolean = false,
        uploadList: MutableList<TzzTbTable>? = null
    ) =
        Observable.create<Boolean> {
            //项目ID
            checkNotNull(item.projectId) { "找不到项目ID" }

            // takeDate is also the start of the trace query in writeTaskInfo, which relies on it
            // being non-null.
            if (item.takeDate == null) {
                error("未领取的任务不允许上报")
            }
            // Clearing the folder first keeps files from an earlier run out of this zip.
            FileUtils.delete(workDir)

            //写信息文件
            writeTaskInfo(item)

            //查询问题
            val queryTbCount = dao.queryTbCount(item.taskId)
            // For example, zero false and a count of 0 ends the run with GeoException code 100
            // before anything is written.
            if (!zero && queryTbCount <= 0) {
                throw GeoException(100, "当前任务所有的问题均已上报")
            }

            val list = uploadList ?: dao.queryUnUploadTbList(item.taskId)
            // Keyed by tid so that response ids can be matched back to rows. If two rows share a
            // tid, only the later one is kept.
            val uploadTableList = LinkedHashMap<String, TzzTbTable>()
            list.forEach { tb ->
                writeTbInfo(item, tb)
                //单次上传的问题记录
                uploadTableList[tb.tid] = tb


            }
            val file = zip(item.taskId)


            //校验结果
            val uploadTask = api.uploadTask(makeFilePart(file)).blockingFirst()
            // Any state code other than "200" fails the whole upload before any local record
            // changes.
            if (uploadTask.stateCode != "200") {
                error(uploadTask.message)
            }
            val result = uploadTask.result.result ?: error("接口无数据返回")
            val builder = StringBuilder("图斑上报失败：\n")
            var uploadResult = true
            // Every result entry is checked. Patches that succeed are saved right away even when
            // others fail. For example, if A succeeds and B fails, A is stored as Uploaded and the
            // error that follows lists only B. An id with no matching row counts as a failure
            // message.
            result.forEach {
                val uploadBean = uploadTableList[it.id]
                uploadResult = uploadResult and it.success
                if (uploadBean == null || !it.success) {
                    builder.append("${it.id}: ${it.msg ?: "发生错误但无错误消息"}")
                    builder.append("\n")
                } else {
                    uploadBean.state = TaskState.Uploaded.name
                    uploadBean.taskNumber = it.taskNumber
                    dao.update(uploadBean)
                }
            }
            if (!uploadResult) {
                error(builder.toString())
            }

            //最后更新工单为已上报
            if (uploadList == null) {
                // Even when only one patch is uploaded, dao.update still stores the user name and
                // trace fields that writeTaskInfo set on the task.
                item.state = TaskState.Uploaded.name
            }
            dao.update(item)
            EventBus.getDefault().post(GeoEvent(EventCode.EVENT_TAKE_TASK_SUCCESS))
            it.onNext(true)
            it.onComplete()
        }


    private fun writeTbInfo(item: TzzTaskTable, tb: TzzTbTable) {
        // Each patch gets its own folder named by tbbh, holding its photos and info.json.
        val file1 = File(workDir, tb.tbbh).createOrExistDir()

        val list = queryMedias(tb.tbbh)
        // A patch with no photos stops the whole upload.
        if (list.isEmpty()) {
            error("问题${tb.tbbh}缺少举证照片")
        }
        val copyList = mutableListOf<BaseUploader.GeoUploadMedia>()
        list.forEach { m ->
            val file = UriUtils.uri2File(MediaDataManager.getMediaUri(m))
            if (!file.exists()) {
                error("举证照片不存在，请手动删除：$file")
            }
            val name = file.name
            FileUtils.copy(file, File(file1, name))
            // Files are copied under their own names, so two photos with the same name overwrite
            // each other in the folder. The bean receives clones of the media records.
            copyList.add(m.clone())
        }

        val temp = BaseUploader.GeoUploadBean(
            tb.tid, item.projectId!!, tb,
            tb.geometryJson.toGeometryBean() ?: error("矢量转换失败，问题id=${tb.tbbh}"),
            copyList,
            null,
            true
        )
        val json = temp.toJson()
        File(file1, "info.json").writeJson(json)
    }


    private fun writeTaskInfo(item: TzzTaskTable) {
        item.wytbrxm = UserManager.getUserName()
        val file1 = File(workDir, "task-${item.taskId}").createOrExistDir()

        // The trace points from takeDate to finishDate are stored as JSON in points. calcTrace
        // turns the same list into patrolTime and patrolDistance.
        val list = traceDao.queryTracePoints(item.takeDate!!, item.finishDate)
        item.points = GsonUtils.toJson(list)

        val cal = traceDao.calcTrace(list)
        item.patrolTime = cal.time
        item.patrolDistance = cal.distance
        val data = BaseUploader.GeoUploadBean(
            item.taskId, item.projectId!!, item
        )
        val json = data.toJson()
        File(file1, "info.json").writeJson(json)
        Log.d("rae", "任务JSON：\n $json")

    }

    /**
     * Loads the patch's task and runs handleUpload for just this patch, blocking until it returns
     * its result.
     */
    fun upload(item: TzzTbTable) = Observable.create<Boolean> {
        val taskItem = dao.find(item.taskId)
            ?: error("任务不存在")
        it.onNext(handleUpload(taskItem, false, mutableListOf(item)).blockingFirst())
        it.onComplete()
    }
}
