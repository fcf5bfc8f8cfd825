/*
 * Room DAO for inspection tasks (tzz_xuncha_task) and their tb records, which link to a task
 * through rwbh holding the task id. Task listing and counting take raw SQL built by the caller,
 * while tb lookups are fixed queries by task id or by tbbh.
 */
package com.zalnero.geoartery.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery
import com.zalnero.geoartery.data.model.TzzTaskTable
import com.zalnero.geoartery.data.model.TzzTbTable

@Dao
interface TzzXunChaDao {

    @RawQuery(observedEntities = [TzzTaskTable::class])
    fun queryTasks(query: SupportSQLiteQuery): List<TzzTaskTable>

    @RawQuery(observedEntities = [TzzTaskTable::class])
    fun queryTasksCount(query: SupportSQLiteQuery): Int

    @Insert
    fun insert(item: TzzTaskTable)

    @Update()
    fun update(model: TzzTaskTable)

    @Query("select * from tzz_xuncha_task where id = :id")
    fun find(id: String): TzzTaskTable?

    @Query("select * from tzz_xuncha_tb where rwbh = :taskId")
    fun queryTbList(taskId: String): List<TzzTbTable>

    /**
     * upload = 0 marks a record not yet uploaded, and the count below uses the same condition, so
     * the list and the count agree.
     */
    @Query("select * from tzz_xuncha_tb where rwbh = :taskId and upload = 0")
    fun queryUnUploadTbList(taskId: String): List<TzzTbTable>

    @Query("select count(*) from tzz_xuncha_tb where rwbh = :taskId and upload = 0")
    fun queryUnUploadTbCount(taskId: String): Int

    @Query("select count(*) from tzz_xuncha_tb where rwbh = :taskId")
    fun queryTbCount(taskId: String): Int

    @Insert
    fun insert(item: TzzTbTable)

    @Update
    fun update(item: TzzTbTable)

    @Query("select * from tzz_xuncha_tb where tbbh = :tbbh")
    fun findTb(tbbh: String): TzzTbTable?

    @Delete
    fun delete(value: TzzTbTable)

    /**
     * Scoped to one task, so records of other tasks never affect the result.
     */
    @Query("select max(bhbh) from tzz_xuncha_tb where rwbh = :taskId")
    fun queryMaxNo(taskId: String): Int
}
