/*
 * Serves patrol tasks and their problem records ("tb") for one layer, wrapping each operation in
 * an RxJava Observable that emits one result and completes, or signals an error. Server calls go
 * through api and block for the first response. A taken task is saved through the Room DAO in
 * state Undo, and finishTask later moves it to Finish. Problems belong to a task by taskId and are
 * written to both the DAO tables and the layer dataset. Photos from MediaDataImpl are tied to a
 * problem through geoId equal to its tbbh.
 */
package com.zalnero.geoartery.data.impl

import androidx.sqlite.db.SimpleSQLiteQuery

import com.blankj.utilcode.util.TimeUtils
import com.zalnero.geoartery.bean.tzz.TaskState
import com.zalnero.geoartery.data.api.TakeTaskParam
import com.zalnero.geoartery.data.api.TzzXunChaDataApi
import com.zalnero.geoartery.data.dao.TzzXunChaDao
import com.zalnero.geoartery.data.fcs.TzzTbDataset
import com.zalnero.geoartery.data.model.TzzTaskTable
import com.zalnero.geoartery.data.model.TzzTbTable
import com.zalnero.geoartery.data.uploader.TzzXunChaUploader
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import com.zalnero.geoartery.manager.UserManager

import io.reactivex.Observable

class TzzXunChaDataApiImpl(override var layerName: String) :
    BaseDataApiImpl(), TzzXunChaDataApi {

    /**
     * Built from the layer name given at construction; problem inserts, updates and deletes are
     * mirrored here after the DAO write.
     */
    private var dataset = TzzTbDataset(layerName)

    private val traceDb: TraceDataImpl by lazy {
        TraceDataImpl()
    }

    private val mediaDao: MediaDataImpl by lazy {
        MediaDataImpl()
    }

    /**
     * Looked up from database on every access rather than cached.
     */
    private val dao: TzzXunChaDao
        get() = database.tzzXunChaDao()

    /**
     * Uploader shares this layer name and the same DAO.
     */
    override val taskUploader: TzzXunChaUploader by lazy {
        TzzXunChaUploader(layerName, uploadApi, dao)
    }

    override fun queryUnDoTask(): Observable<List<TzzTaskTable>> {
        return Observable.create { e ->
            val result = api.queryTask("1", 1, 200).blockingFirst()
            if (result.isError()) {
                e.onError(RuntimeException(result.message))
                return@create
            }
            val data = result.result.data
            // A missing data list is reported as an error rather than emitted as an empty list.
            if (data == null) {
                e.onError(RuntimeException("暂无任务"))
                return@create
            }
            e.onNext(data)
            e.onComplete()
        }
    }

    override fun takeTask(item: TzzTaskTable): Observable<TzzTaskTable> {
        return Observable.create { e ->
            val result = api.takeTask(TakeTaskParam(
                item.projectId!!,
                arrayListOf(item.taskId)
            )).blockingFirst()
            if (result.isError()) {
                e.onError(RuntimeException(result.message))
                return@create
            }
            // Reached only after the server accepts, so a failed take leaves the local table
            // unchanged.
            item.takeDate = TimeUtils.getNowString()
            item.state = TaskState.Undo.name
            dao.insert(item)
            e.onNext(item)
            e.onComplete()
        }
    }

    override fun queryTask(state: TaskState, word: String?): Observable<List<TzzTaskTable>> {
        return Observable.create { e ->
            val conditions = java.util.ArrayList<Any>()
            val sql = StringBuilder().apply {
                append("SELECT * FROM TZZ_XC_TASK WHERE state=? ")
                conditions.add(state.name)
                // Keeps tasks whose startDate to endDate range contains word; a word SQLite's
                // date() cannot parse gives NULL, so no row matches.
                if (!word.isNullOrEmpty()) {
                    append("AND date(?) BETWEEN date(startDate) AND date(endDate) ")
                    conditions.add(word)
                }
                append("order by takeDate desc ")
            }.toString()
            val list = dao.queryTasks(SimpleSQLiteQuery(sql, conditions.toTypedArray()))
            // No matching tasks is reported as an error, not an empty list.
            if (list.isEmpty()) {
                e.onError(NullPointerException("暂无数据"))
                e.onComplete()
                return@create
            }
            // One extra count query per task for its problems not yet uploaded.
            list.forEach { task ->
                task.tbCount = dao.queryUnUploadTbCount(task.taskId)
            }
            e.onNext(list)
            e.onComplete()
        }
    }

    override fun queryTask(taskId: String): Observable<TzzTaskTable> {
        return Observable.create { e ->
            val task = dao.find(taskId)
            if (task == null) {
                e.onError(NullPointerException("没找到本地的任务数据：$taskId"))
                e.onComplete()
                return@create
            }
            val takeDate = task.takeDate
            // Distance and time come only when the task has a take time; finishDate may still be
            // null for an unfinished task.
            if (takeDate != null) {
                traceDb.calcTrace(takeDate, task.finishDate).apply {
                    task.patrolDistance = distance
                    task.patrolTime = time
                }
            }
            e.onNext(task)
            e.onComplete()
        }
    }

    override fun queryTaskCount(state: TaskState): Observable<Int> {
        return Observable.create { e ->
            val conditions = java.util.ArrayList<Any>()
            val sql = StringBuilder().apply {
                append("SELECT COUNT(*) FROM TZZ_XC_TASK WHERE state=? ")
                conditions.add(state.name)
            }.toString()
            e.onNext(dao.queryTasksCount(SimpleSQLiteQuery(sql, conditions.toTypedArray())))
            e.onComplete()
        }
    }

    override fun finishTask(taskId: String): Observable<TzzTaskTable> {
        return Observable.create { e ->
            val task = dao.find(taskId)
            if (task == null) {
                e.onError(NullPointerException("没找到本地的任务数据：$taskId"))
                e.onComplete()
                return@create
            }
            // This stamp and takeDate later bound the trace range in queryTask(taskId).
            task.finishDate = TimeUtils.getNowString()
            task.state = TaskState.Finish.name
            dao.update(task)
            e.onNext(task)
            e.onComplete()
        }
    }

    override fun queryTaskTbList(taskId: String): Observable<MutableList<TzzTbTable>> {
        return Observable.create { e ->
            val tbList = dao.queryTbList(taskId)
            val dictionaries =
                CurrencyConfigHelper.getDictionariesList("WTLX").associate { it.id to it.alias }
            tbList.forEach { tb ->
                tb.wtllmc = tb.wtlx?.let { dictionaries[it] } ?: tb.wtlx
                mediaDao.querySingleMedia(layerName, tb.tbbh)?.let {
                    tb.thumbFile = it.path
                }
            }
            e.onNext(tbList.toMutableList())
            e.onComplete()
        }
    }

    override fun queryTbDetail(tbbh: String): Observable<TzzTbTable> {
        return Observable.create { e ->
            val tb = dao.findTb(tbbh)
            if (tb == null) {
                e.onError(NullPointerException("没有找到问题信息：Id=$tbbh"))
                e.onComplete()
                return@create
            }
            e.onNext(tb)
            e.onComplete()
        }
    }

    override fun createTb(model: TzzTbTable): Observable<TzzTbTable> {
        return Observable.create { e ->
            val task = dao.find(model.taskId) ?: throw IllegalStateException("找不到任务${model.taskId}")
            if (model.wtlx.isNullOrEmpty()) {
                e.onError(NullPointerException("问题类型不能为空"))
                return@create
            }
            // Photos are looked up under the number the model has before it is renumbered below.
            val medias = mediaDao.queryMedias(layerName, model.tbbh)
            if (medias.isEmpty()) {
                throw IllegalStateException("请拍照举证")
            }
            // Next sequence within the task: a highest stored no of 4 gives 5, formatted as 005.
            model.no = dao.queryMaxNo(model.taskId) + 1
            val userXzqdm = UserManager.getUserXZQDM()
            // Number format: WT<task tid>-<region code>-<3-digit sequence>
            model.tbbh = "WT${task.tid}-${userXzqdm}-${String.format("%03d", model.no)}"
            // Relinks each photo to the new number so it follows the saved problem.
            medias.forEach { media ->
                media.geoId = model.tbbh
                mediaDao.update(media)
            }
            dao.insert(model)
            // Reread so the emitted object is the stored row.
            val tb = dao.findTb(model.tbbh)
            if (tb == null) {
                e.onError(RuntimeException("新增问题失败"))
                return@create
            }
            // Set on the reread object after the DAO insert, so these values reach the dataset and
            // the subscriber.
            tb.xmmc = task.taskName
            tb.rwbh = task.taskId
            dataset.insert(tb)
            e.onNext(tb)
            e.onComplete()
        }
    }

    override fun updateTb(item: TzzTbTable): Observable<TzzTbTable> {
        return Observable.create { e ->
            dao.update(item)
            dataset.update(item)
            e.onNext(item)
            e.onComplete()
        }
    }

    override fun deleteTb(value: TzzTbTable): Observable<TzzTbTable> {
        return Observable.create { e ->
            dao.delete(value)
            dataset.delete(value)
            e.onNext(value)
            e.onComplete()
        }
    }
}
