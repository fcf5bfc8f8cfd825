/*
 * Wraps the app's greenDAO sessions behind one set of table helpers for media, media backups,
 * pending media deletions, media references, messages, dictionary tables, track points, feedback,
 * behavior records and configuration rows, plus single inserts into the plot-export and backup
 * databases. Each call fetches its session afresh from DaoManager, DicDaoManager, PlotDaoManager
 * or BackupDaoManager, so this object holds no state of its own and needs no setup call. The sync
 * methods run on the caller's thread. The Observable methods call the matching sync method inside
 * Observable.create, so nothing runs until something subscribes, and it runs on whatever scheduler
 * the subscriber picks. Most query, count and delete helpers treat a null first condition with no
 * extra conditions as "no filter" and act on the whole table.
 */
package com.zalnero.geoartery.greendao

import com.zalnero.geoartery.greendao.back.BackupDaoManager
import com.zalnero.geoartery.greendao.back.BackupMediaTableModel
import com.zalnero.geoartery.greendao.dao.DaoSession
import com.zalnero.geoartery.greendao.dao.FcsConfigBeanDao
import com.zalnero.geoartery.greendao.dao.MediaBackupBeanDao
import com.zalnero.geoartery.greendao.dao.MediaBeanDao
import com.zalnero.geoartery.greendao.db.BehaviorCollectionBean
import com.zalnero.geoartery.greendao.db.FcsConfigBean
import com.zalnero.geoartery.greendao.db.FeedbackBean
import com.zalnero.geoartery.greendao.db.MediaBackupBean
import com.zalnero.geoartery.greendao.db.MediaBean
import com.zalnero.geoartery.greendao.db.MediaDeleteBean
import com.zalnero.geoartery.greendao.db.MessageBean
import com.zalnero.geoartery.greendao.db.ReferenceMediaDaoBean
import com.zalnero.geoartery.greendao.db.TrackPointBean
import com.zalnero.geoartery.greendao.dic.DicDaoManager
import com.zalnero.geoartery.greendao.dic.db.DicMainTableBean
import com.zalnero.geoartery.greendao.dic.db.DicValueTableBean
import com.zalnero.geoartery.greendao.exprot.PlotDaoManager
import com.zalnero.geoartery.greendao.exprot.PlotMediaTableModel
import com.zalnero.geoartery.manager.UserManager
import io.reactivex.Observable
import org.greenrobot.greendao.query.QueryBuilder
import org.greenrobot.greendao.query.WhereCondition

/**
 * A Kotlin singleton with no fields besides the computed daoSession property. Java callers reach
 * its members through MainDbDao.INSTANCE.
 */
object MainDbDao {


    /**
     * The getter asks DaoManager on every read instead of caching the session. A session replaced
     * inside DaoManager is therefore picked up on the next access.
     */
    val daoSession: DaoSession
        get() = DaoManager.getInstance().daoSession

    /** daoSession for callers that call it as a function. */
    @JvmName("daoSessionOf")
    fun getDaoSession(): DaoSession = daoSession

    /**
     * 多媒体信息表查询
     */


    fun queryMedia(cond: WhereCondition?, vararg condMore: WhereCondition): Observable<List<MediaBean?>> =
        Observable.create { e ->
            e.onNext(syncQueryMedia(cond, *condMore))
            // The list is emitted once and the stream then completes. If the query throws inside
            // the create lambda, RxJava reports it through onError instead.
            e.onComplete()
        }

    fun syncQueryMediaCount(cond: WhereCondition?, vararg condMore: WhereCondition): Long {
        // The unfiltered branch is taken only when cond is null and condMore is empty. In that
        // case the dao's count() counts every media row without building a query.
        return if (cond == null && condMore.isEmpty()) {
            DaoManager.getInstance().daoSession.mediaBeanDao.count()
        } else {
            DaoManager.getInstance().daoSession.mediaBeanDao.queryBuilder().where(cond, *condMore).count()
        }
    }

    /**
     * Shortcut for media rows whose GeoId equals geoId. It delegates to the condition overload
     * below.
     */
    fun syncQueryMedia(geoId: String): MutableList<MediaBean> {
        return syncQueryMedia(MediaBeanDao.Properties.GeoId.eq(geoId))
    }

    /**
     * With no conditions it lists every media row. Otherwise all given conditions are passed to
     * where(), which joins them with AND.
     */
    fun syncQueryMedia(cond: WhereCondition?, vararg condMore: WhereCondition): MutableList<MediaBean> {
        return if (cond == null && condMore.isEmpty()) {
            DaoManager.getInstance().daoSession.mediaBeanDao.queryBuilder().list()
        } else {
            DaoManager.getInstance().daoSession.mediaBeanDao.queryBuilder().where(cond, *condMore).list()
        }
    }

    /**
     * There is no orderBy, so pages follow SQLite's row order. For example, limit 20 and
     * startIndex 40 skips 40 matching rows and returns at most the next 20, which is an empty list
     * once the offset passes the end.
     */
    fun syncQueryPageMedia(limit: Int,startIndex:Int,cond: WhereCondition?, vararg condMore: WhereCondition): MutableList<MediaBean> {
        return if (cond == null && condMore.isEmpty()) {
            DaoManager.getInstance().daoSession.mediaBeanDao.queryBuilder().limit(limit).offset(startIndex).list()
        } else {
            DaoManager.getInstance().daoSession.mediaBeanDao.queryBuilder().where(cond, *condMore).limit(limit).offset(startIndex).list()
        }
    }

    fun insertMedia(media: MediaBean): Observable<Boolean> = Observable.create { e ->
        syncInsertMedia(media)
        // True is emitted unconditionally once the insert returns. A failed insert surfaces as
        // onError, never as false.
        e.onNext(true)
        e.onComplete()
    }

    fun syncInsertMedia(media: MediaBean) {
        // Clearing the key lets the database assign a new one. A bean that was already stored is
        // therefore written again as a separate row rather than clashing with its old key.
        media.id = null
        DaoManager.getInstance().daoSession.mediaBeanDao.insert(media)
    }

    fun syncInsertMediaList(medias: List<MediaBean?>) {
        // All rows are inserted in one transaction. Unlike syncInsertMedia, the ids are not
        // cleared, so beans carrying keys keep them.
        DaoManager.getInstance().daoSession.mediaBeanDao.insertInTx(medias)
    }


    fun updateMedia(media: MediaBean) = Observable.create<Boolean> { e ->
        syncUpdateMedia(media)
        e.onNext(true)
        e.onComplete()
    }


    fun syncUpdateMedia(media: MediaBean) {
        // insertOrReplace replaces the row with the same key or inserts one if none exists. This
        // "update" can therefore also create rows.
        DaoManager.getInstance().daoSession.mediaBeanDao.insertOrReplace(media)
    }

    fun syncUpdateMediaList(medias: List<MediaBean>) {
        // Batch form of syncUpdateMedia, run in a single transaction.
        DaoManager.getInstance().daoSession.mediaBeanDao.insertOrReplaceInTx(medias)
    }


    fun deleteMedia(cond: WhereCondition?, vararg condMore: WhereCondition): Observable<Boolean> {
        return Observable.create { e ->
            syncDeleteMedia(cond, *condMore)
            e.onNext(true)
            e.onComplete()
        }
    }

    fun syncDeleteMedia(cond: WhereCondition?, vararg condMore: WhereCondition) {
        // No conditions means every media row is deleted. The without-detaching variant removes
        // rows in SQL but leaves already loaded entities in the session's identity cache, so stale
        // objects may still be handed out from it.
        if (cond == null && condMore.isEmpty()) {
            DaoManager.getInstance().daoSession.mediaBeanDao.queryBuilder()
                .buildDelete()
                .executeDeleteWithoutDetachingEntities()
            return
        }
        DaoManager.getInstance().daoSession.mediaBeanDao.queryBuilder()
            .where(cond, *condMore).buildDelete()
            .executeDeleteWithoutDetachingEntities()
    }

    fun syncDeleteMediaList(medias: List<MediaBean?>) {
        // Deletes by each bean's key inside one transaction.
        DaoManager.getInstance().daoSession.mediaBeanDao.deleteInTx(medias)
    }


    /**
     * Each read runs loadAll again and returns a fresh list of every media row.
     */
    val allMedia: MutableList<MediaBean>
        get() = DaoManager.getInstance().daoSession.mediaBeanDao.loadAll()


    /**================ 多媒体备份信息操作 =================**/

    fun queryMediaBackUp(cond: WhereCondition?, vararg condMore: WhereCondition): Observable<List<MediaBackupBean?>> = Observable.create { e ->
        e.onNext(syncQueryMediaBackUp(cond, *condMore))
        // Same emit-once-then-complete pattern as queryMedia, applied to the backup table.
        e.onComplete()
    }

    fun syncQueryMediaBackUp(geoId: String): MutableList<MediaBackupBean> {
        // Filters backup rows by GeoId, mirroring syncQueryMedia(geoId).
        return syncQueryMediaBackUp(MediaBackupBeanDao.Properties.GeoId.eq(geoId))
    }

    fun syncQueryMediaBackUp(cond: WhereCondition?, vararg condMore: WhereCondition): MutableList<MediaBackupBean> {
        return if (cond == null && condMore.isEmpty()) {
            DaoManager.getInstance().daoSession.mediaBackupBeanDao.queryBuilder().list()
        } else {
            DaoManager.getInstance().daoSession.mediaBackupBeanDao.queryBuilder().where(cond, *condMore).list()
        }
    }

    /**
     * Paging works as in syncQueryPageMedia: offset startIndex, at most limit rows, and no
     * explicit ordering.
     */
    fun syncQueryPageMediaBackUp(limit: Int,startIndex:Int,cond: WhereCondition?, vararg condMore: WhereCondition): MutableList<MediaBackupBean> {
        return if (cond == null && condMore.isEmpty()) {
            DaoManager.getInstance().daoSession.mediaBackupBeanDao.queryBuilder().limit(limit).offset(startIndex).list()
        } else {
            DaoManager.getInstance().daoSession.mediaBackupBeanDao.queryBuilder().where(cond, *condMore).limit(limit).offset(startIndex).list()
        }
    }


    fun insertMediaBackUp(mediaBackupBean: MediaBackupBean): Observable<Boolean> = Observable.create { e ->
        syncInsertMediaBackUp(mediaBackupBean)
        e.onNext(true)
        e.onComplete()
    }

    fun syncInsertMediaBackUp(mediaBackupBean: MediaBackupBean) {
        // The key is cleared for the same reason as in syncInsertMedia, so each call adds a new
        // backup row.
        mediaBackupBean.id = null
        DaoManager.getInstance().daoSession.mediaBackupBeanDao.insert(mediaBackupBean)
    }

    fun syncInsertMediaBackUpList(mediaBackups: List<MediaBackupBean?>) {
        // The batch insert keeps whatever ids the beans already carry.
        DaoManager.getInstance().daoSession.mediaBackupBeanDao.insertInTx(mediaBackups)
    }


    fun updateMediaBackUp(mediaBackupBean: MediaBackupBean) = Observable.create<Boolean> { e ->
        syncUpdateMediaBackUp(mediaBackupBean)
        e.onNext(true)
        e.onComplete()
    }


    fun syncUpdateMediaBackUp(mediaBackupBean: MediaBackupBean) {
        // Replaces the backup row with the same key, or inserts it if absent.
        DaoManager.getInstance().daoSession.mediaBackupBeanDao.insertOrReplace(mediaBackupBean)
    }

    fun syncUpdateMediaBackUpList(mediaBackups: List<MediaBackupBean>) {
        DaoManager.getInstance().daoSession.mediaBackupBeanDao.insertOrReplaceInTx(mediaBackups)
    }


    fun deleteMediaBackUp(cond: WhereCondition?, vararg condMore: WhereCondition): Observable<Boolean> {
        return Observable.create { e ->
            syncDeleteMediaBackUp(cond, *condMore)
            e.onNext(true)
            e.onComplete()
        }
    }

    fun syncDeleteMediaBackUp(cond: WhereCondition?, vararg condMore: WhereCondition) {
        // With no conditions the whole backup table is emptied, and cached entities are left
        // attached.
        if (cond == null && condMore.isEmpty()) {
            DaoManager.getInstance().daoSession.mediaBackupBeanDao.queryBuilder()
                .buildDelete()
                .executeDeleteWithoutDetachingEntities()
            return
        }
        DaoManager.getInstance().daoSession.mediaBackupBeanDao.queryBuilder()
            .where(cond, *condMore).buildDelete()
            .executeDeleteWithoutDetachingEntities()
    }

    fun syncDeleteMediaBackUpList(mediaBackups: List<MediaBackupBean>) {
        DaoManager.getInstance().daoSession.mediaBackupBeanDao.deleteInTx(mediaBackups)
    }


    /**
     * Returns every backup row on each call.
     */
    fun getAllMediaBackUp(): MutableList<MediaBackupBean> {
        return DaoManager.getInstance().daoSession.mediaBackupBeanDao.loadAll()
    }


    /*待删除*/
    fun syncQueryMediaDelete(cond: WhereCondition?, vararg condMore: WhereCondition): MutableList<MediaDeleteBean> {
        // Lists rows of the pending-deletion table, or all of them when no condition is given.
        return if (cond == null && condMore.isEmpty()) {
            DaoManager.getInstance().daoSession.mediaDeleteBeanDao.queryBuilder().list()
        } else {
            DaoManager.getInstance().daoSession.mediaDeleteBeanDao.queryBuilder().where(cond, *condMore).list()
        }
    }

    fun getAllMediaDelete(): MutableList<MediaDeleteBean> {
        return DaoManager.getInstance().daoSession.mediaDeleteBeanDao.loadAll()
    }

    /**
     * Takes the first limit rows in SQLite's order with no filter. Callers processing in batches
     * get the same rows again until those rows are removed or changed.
     */
    fun syncQueryMediaDeleteLimit(limit: Int): MutableList<MediaDeleteBean> {
        return DaoManager.getInstance().daoSession.mediaDeleteBeanDao.queryBuilder().limit(limit).list()
    }

    fun syncUpdateMediaDeleteList(mediaDeletes: List<MediaDeleteBean>) {
        // updateInTx only rewrites rows whose keys already exist. Unlike insertOrReplace, it never
        // adds new ones.
        DaoManager.getInstance().daoSession.mediaDeleteBeanDao.updateInTx(mediaDeletes)
    }

    fun syncInsertMediaDeleteList(mediaDeletes: List<MediaDeleteBean>?) {
        DaoManager.getInstance().daoSession.mediaDeleteBeanDao.insertInTx(mediaDeletes)
    }

    fun queryReferenceMedia(cond: WhereCondition?, vararg condMore: WhereCondition): Observable<List<ReferenceMediaDaoBean>> = Observable.create { e ->
        syncQueryReferenceMedia(cond, *condMore)
        e.onNext(syncQueryReferenceMedia(cond, *condMore))
        e.onComplete()
    }

    /**
     * Lists reference-media rows, or all of them when no condition is given.
     */
    fun syncQueryReferenceMedia(cond: WhereCondition?, vararg condMore: WhereCondition): MutableList<ReferenceMediaDaoBean> {
        return if (cond == null && condMore.isEmpty()) {
            DaoManager.getInstance().daoSession.referenceMediaDaoBeanDao.queryBuilder().list()
        } else {
            DaoManager.getInstance().daoSession.referenceMediaDaoBeanDao.queryBuilder().where(cond, *condMore).list()
        }
    }

    fun syncQueryReferenceMediaCount(cond: WhereCondition?, vararg condMore: WhereCondition): Long {
        return if (cond == null && condMore.isEmpty()) {
            // Counts every reference-media row directly through the dao when unfiltered.
            DaoManager.getInstance().daoSession.referenceMediaDaoBeanDao.count()
        } else {
            DaoManager.getInstance().daoSession.referenceMediaDaoBeanDao.queryBuilder().where(cond, *condMore).count()
        }
    }

    /**
     * Wraps syncQueryReferenceMediaCount and emits the count once before completing.
     */
    fun queryReferenceMediaCount(cond: WhereCondition?, vararg condMore: WhereCondition): Observable<Long> = Observable.create { e ->
        e.onNext(syncQueryReferenceMediaCount(cond, *condMore))
        e.onComplete()
    }

    fun syncInsertMediaReferenceList(mediaReferences: List<ReferenceMediaDaoBean>) {
        // Inserts all references in one transaction.
        DaoManager.getInstance().daoSession.referenceMediaDaoBeanDao.insertInTx(mediaReferences)
    }

    fun syncDeleteMediaReference(cond: WhereCondition?, vararg condMore: WhereCondition) {
        // No conditions clears the whole reference table without detaching cached entities.
        if (cond == null && condMore.isEmpty()) {
            DaoManager.getInstance().daoSession.referenceMediaDaoBeanDao.queryBuilder().buildDelete()
                .executeDeleteWithoutDetachingEntities()
            return
        }
        DaoManager.getInstance().daoSession.referenceMediaDaoBeanDao.queryBuilder()
            .where(cond, *condMore).buildDelete()
            .executeDeleteWithoutDetachingEntities()
    }


    /**==============数据消息 start=================**/

    fun syncQueryMessage(cond: WhereCondition?, vararg condMore: WhereCondition): MutableList<MessageBean> {
        // Lists message rows, or every message when no condition is given.
        return if (cond == null && condMore.isEmpty()) {
            DaoManager.getInstance().daoSession.messageBeanDao.queryBuilder().list()
        } else {
            DaoManager.getInstance().daoSession.messageBeanDao.queryBuilder().where(cond, *condMore).list()
        }
    }

    fun getMessageQueryBuilder(): QueryBuilder<MessageBean> {
        // Returns an unexecuted builder from the session for MessageBean. The caller adds
        // conditions, ordering or paging and then runs it.
        return DaoManager.getInstance().daoSession.queryBuilder(MessageBean::class.java)
    }

    fun syncUpdateMessage(messageBean: MessageBean) {
        // Replaces the message row with the same key or inserts a new one.
        DaoManager.getInstance().daoSession.messageBeanDao.insertOrReplace(messageBean)
    }

    fun syncUpdateMessageList(messages: List<MessageBean>) {
        // Same replace-or-insert behavior for a list, inside one transaction.
        DaoManager.getInstance().daoSession.messageBeanDao.insertOrReplaceInTx(messages)

    }

    /**==============数据消息 end=================**/

    /**==============字典表数据 start=================**/
    fun getAllDicTable(): MutableList<DicMainTableBean> {
        // Dictionary tables live in the session supplied by DicDaoManager, separate from the main
        // session. Writes here share no transaction with the main tables.
        return DicDaoManager.getInstance().getDaoSession().dicMainTableBeanDao.loadAll()
    }

    fun syncDeleteDicMainTable(cond: WhereCondition?, vararg condMore: WhereCondition) {
        // No conditions deletes every dictionary main-table row.
        if (cond == null && condMore.isEmpty()) {
            DicDaoManager.getInstance().getDaoSession().dicMainTableBeanDao.queryBuilder().buildDelete()
                .executeDeleteWithoutDetachingEntities()
            return
        }
        DicDaoManager.getInstance().getDaoSession().dicMainTableBeanDao.queryBuilder()
            .where(cond, *condMore).buildDelete()
            .executeDeleteWithoutDetachingEntities()
    }

    fun syncDeleteDicValueTable(cond: WhereCondition?, vararg condMore: WhereCondition) {
        // The same all-or-filtered delete, applied to the dictionary value table.
        if (cond == null && condMore.isEmpty()) {
            DicDaoManager.getInstance().getDaoSession().dicValueTableBeanDao.queryBuilder().buildDelete()
                .executeDeleteWithoutDetachingEntities()
            return
        }
        DicDaoManager.getInstance().getDaoSession().dicValueTableBeanDao.queryBuilder()
            .where(cond, *condMore).buildDelete()
            .executeDeleteWithoutDetachingEntities()
    }


    fun syncInsertDicMainTable(dicMainModels: List<DicMainTableBean?>) {
        // The whole list is inserted in one transaction. A key that already exists makes the
        // insert fail, so replacing data needs a delete first or syncUpdateDicTableList.
        DicDaoManager.getInstance().daoSession.dicMainTableBeanDao.insertInTx(dicMainModels)
    }

    fun syncInsertDicValueTable(dicValueModels: List<DicValueTableBean?>) {
        DicDaoManager.getInstance().daoSession.dicValueTableBeanDao.insertInTx(dicValueModels)
    }

    fun syncDeleteDicTableList(dicMainTables: List<DicMainTableBean?>) {
        // Deletes the given main-table beans by key in one transaction.
        DicDaoManager.getInstance().daoSession.dicMainTableBeanDao.deleteInTx(dicMainTables)
    }

    fun syncInsertDicTableList(dicMainTables: List<DicMainTableBean?>) {
        // Performs the same insertInTx on the main dictionary table as syncInsertDicMainTable.
        DicDaoManager.getInstance().daoSession.dicMainTableBeanDao.insertInTx(dicMainTables)
    }

    fun syncDeleteDicValueTableList(dicMainTables: List<DicValueTableBean?>) {
        // Despite the parameter name, the list holds value-table beans, and they are deleted from
        // the value table.
        DicDaoManager.getInstance().daoSession.dicValueTableBeanDao.deleteInTx(dicMainTables)

    }

    fun syncInsertDicValueTableList(dicMainTables: List<DicValueTableBean?>) {
        // Inserts value-table beans, the same call as syncInsertDicValueTable.
        DicDaoManager.getInstance().daoSession.dicValueTableBeanDao.insertInTx(dicMainTables)
    }

    fun syncQueryDicTable(cond: WhereCondition?, vararg condMore: WhereCondition): MutableList<DicMainTableBean> {
        // Lists dictionary main-table rows, or all of them when no condition is given.
        return if (cond == null && condMore.isEmpty()) {
            DicDaoManager.getInstance().daoSession.dicMainTableBeanDao.queryBuilder().list()
        } else {
            DicDaoManager.getInstance().daoSession.dicMainTableBeanDao.queryBuilder().where(cond, *condMore).list()
        }
    }

    fun syncUpdateDicTable(dicMainTableBean: DicMainTableBean) {
        // Replaces or inserts one main-table row by key.
        DicDaoManager.getInstance().daoSession.dicMainTableBeanDao.insertOrReplace(dicMainTableBean)
    }

    fun syncUpdateDicTableList(dicMainTables: List<DicMainTableBean?>) {
        // Replace-or-insert for a list of main-table rows, in one transaction.
        DicDaoManager.getInstance().daoSession.dicMainTableBeanDao.insertOrReplaceInTx(dicMainTables)
    }

    /**==============字典表数据 end=================**/


    fun syncTrackPoint(cond: WhereCondition?, vararg condMore: WhereCondition): MutableList<TrackPointBean> {
        // Lists track points, or all of them when no condition is given.
        return if (cond == null && condMore.isEmpty()) {
            DaoManager.getInstance().daoSession.trackPointBeanDao.queryBuilder().list()
        } else {
            DaoManager.getInstance().daoSession.trackPointBeanDao.queryBuilder().where(cond, *condMore).list()
        }
    }

    fun syncTrackPointLimit(cond: WhereCondition?, vararg condMore: WhereCondition): MutableList<TrackPointBean> {
        return if (cond == null && condMore.isEmpty()) {
            // Caps the result at 50 rows in SQLite's order, with or without conditions.
            DaoManager.getInstance().daoSession.trackPointBeanDao.queryBuilder().limit(50).list()
        } else {
            DaoManager.getInstance().daoSession.trackPointBeanDao.queryBuilder().where(cond, *condMore).limit(50).list()
        }
    }

    /**
     * This overload only reads. It returns at most 50 matching track points, exactly like
     * syncTrackPointLimit, and writes nothing.
     */
    fun syncInsertTrackPoint(cond: WhereCondition?, vararg condMore: WhereCondition): MutableList<TrackPointBean> {
        return if (cond == null && condMore.isEmpty()) {
            DaoManager.getInstance().daoSession.trackPointBeanDao.queryBuilder().limit(50).list()
        } else {
            DaoManager.getInstance().daoSession.trackPointBeanDao.queryBuilder().where(cond, *condMore).limit(50).list()
        }
    }

    fun syncInsertTrackPoint(trackPointBean: TrackPointBean) {
        // The bean's id is inserted as it is, unlike the media inserts above, which clear it
        // first.
        DaoManager.getInstance().daoSession.trackPointBeanDao.insert(trackPointBean)
    }

    fun syncInsertTrackPointList(trackPoints: List<TrackPointBean>) {
        // Inserts the track points in one transaction.
        DaoManager.getInstance().daoSession.trackPointBeanDao.insertInTx(trackPoints)
    }

    fun syncDeleteTrackPointList(trackPoints: List<TrackPointBean>) {
        // Deletes the track points by key in one transaction.
        DaoManager.getInstance().daoSession.trackPointBeanDao.deleteInTx(trackPoints)
    }

    //向数据库中插入数据
    fun syncInsertPlotMediaList(plotMediaTableModels: List<PlotMediaTableModel>) {
        // Writes to the plot-export database obtained from PlotDaoManager, not to the main
        // session.
        PlotDaoManager.getInstance().daoSession.plotMediaTableModelDao.insertInTx(plotMediaTableModels)
    }

    //向数据库中插入数据
    fun syncInsertBackupMedia(backupMediaTableModel: BackupMediaTableModel) {
        // Writes to the backup database obtained from BackupDaoManager.
        BackupDaoManager.getInstance().daoSession.backupMediaTableModelDao.insert(backupMediaTableModel)
    }


    fun syncUpdateFeedBack(feedbackBean: FeedbackBean): Long {
        // Returns the row id that insertOrReplace reports for the stored feedback.
        return DaoManager.getInstance().daoSession.feedbackBeanDao.insertOrReplace(feedbackBean)
    }

    /**
     * 行为采集
     */
    fun insertBehaviorCollection(behaviorCollectionBean: BehaviorCollectionBean): Observable<Boolean> {
        // Emits true after the insert. Errors reach the subscriber through onError.
        return Observable.create { e ->
            syncInsertBehaviorCollection(behaviorCollectionBean)
            e.onNext(true)
            e.onComplete()
        }
    }

    fun syncInsertBehaviorCollection(behaviorCollectionBean: BehaviorCollectionBean) {
        // The key is cleared so every call adds a new row. The generic session.insert picks the
        // dao from the bean's class.
        behaviorCollectionBean.id = null
        DaoManager.getInstance().daoSession.insert(behaviorCollectionBean)
    }

    fun syncQueryBehavior(cond: WhereCondition?, vararg condMore: WhereCondition): MutableList<BehaviorCollectionBean> {
        // Lists behavior rows, or all of them when no condition is given.
        return if (cond == null && condMore.isEmpty()) {
            DaoManager.getInstance().daoSession.behaviorCollectionBeanDao.queryBuilder().list()
        } else {
            DaoManager.getInstance().daoSession.behaviorCollectionBeanDao.queryBuilder().where(cond, *condMore).list()
        }
    }

    fun syncQueryBehaviorLimit(limit: Int): MutableList<BehaviorCollectionBean> {
        // Returns the first limit behavior rows with no filter or ordering.
        return DaoManager.getInstance().daoSession.behaviorCollectionBeanDao.queryBuilder().limit(limit).list()
    }

    fun syncDeleteBehaviorList(cond: WhereCondition?, vararg condMore: WhereCondition) {
        // Despite the name, this deletes by condition, and with no conditions it removes every
        // behavior row.
        if (cond == null && condMore.isEmpty()) {
            DaoManager.getInstance().daoSession.behaviorCollectionBeanDao.queryBuilder().buildDelete()
                .executeDeleteWithoutDetachingEntities()
            return
        }
        DaoManager.getInstance().daoSession.behaviorCollectionBeanDao.queryBuilder()
            .where(cond, *condMore).buildDelete()
            .executeDeleteWithoutDetachingEntities()
    }

    /**
     * Fcs 配置数据
     */
    fun queryFcsConfigDataCount(): Long =
        DaoManager.getInstance().daoSession.fcsConfigBeanDao.queryBuilder().where(FcsConfigBeanDao.Properties.UserAccount.eq(UserManager.getUserAccount())).count()

    /**
     * Lists the configuration rows of the current user account, read at call time.
     */
    fun queryFcsConfigData(): MutableList<FcsConfigBean> =
        DaoManager.getInstance().daoSession.fcsConfigBeanDao.queryBuilder().where(FcsConfigBeanDao.Properties.UserAccount.eq(UserManager.getUserAccount())).list()

    fun insertFcsConfigDataList(beanList: MutableList<FcsConfigBean>, isExistUpdate: Boolean) {
        // When isExistUpdate is true, saveInTx updates beans that have a key and inserts those
        // that do not. Otherwise every bean is plainly inserted, and an existing key makes the
        // insert fail.
        if (isExistUpdate) DaoManager.getInstance().daoSession.fcsConfigBeanDao.saveInTx(beanList)
        else DaoManager.getInstance().daoSession.fcsConfigBeanDao.insertInTx(beanList)
    }


    /**
     * 查询字典数据
     */
    fun syncQueryDicBeanData(cond: WhereCondition?, vararg condMore: WhereCondition): MutableList<DicValueTableBean> {
        // Lists dictionary value rows from the dictionary session, or all of them when no
        // condition is given.
        return if (cond == null && condMore.isEmpty()) {
            DicDaoManager.getInstance().daoSession.dicValueTableBeanDao.queryBuilder().list()
        } else {
            DicDaoManager.getInstance().daoSession.dicValueTableBeanDao.queryBuilder().where(cond, *condMore).list()
        }
    }


}
