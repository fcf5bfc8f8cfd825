/*
 * Maps task rows in TZZ_XC_TASK and record rows in TZZ_XC_TB to and from TzzTaskTable and
 * TzzTbTable objects through Room. The constructor builds five statement adapters. Each one pairs
 * fixed SQL with a bind method that copies an object's fields into numbered placeholders, binding
 * SQL NULL for any null string. Each write method wraps a single adapter call in a database
 * transaction. Each fixed read binds one string argument into a pooled RoomSQLiteQuery, runs it
 * with DBUtil.query, copies columns into new objects, and closes the cursor and releases the
 * statement in a finally block. The two methods that take a SupportSQLiteQuery run SQL built by
 * the caller, and the task list from them is built by a mapper that skips absent columns.
 */
package com.zalnero.geoartery.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalnero.geoartery.data.model.TzzTaskTable;
import com.zalnero.geoartery.data.model.TzzTbTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every method works on the one RoomDatabase passed to the constructor. Every method first calls
 * assertNotSuspendingTransaction, so none should be called from inside a Room suspending
 * transaction on the wrong thread.
 */
public final class TzzXunChaDao_Impl implements TzzXunChaDao {
  /**
   * The shared database. Transactions, queries and every adapter below are tied to it.
   */
  private final RoomDatabase __db;

  /**
   * Insert statement for tasks, used only by insert(TzzTaskTable).
   */
  private final EntityInsertionAdapter<TzzTaskTable> __insertionAdapterOfTzzTaskTable;

  /**
   * Insert statement for records, used only by insert(TzzTbTable).
   */
  private final EntityInsertionAdapter<TzzTbTable> __insertionAdapterOfTzzTbTable;

  /**
   * Delete statement for records, which matches on tid alone.
   */
  private final EntityDeletionOrUpdateAdapter<TzzTbTable> __deletionAdapterOfTzzTbTable;

  /**
   * Update statement for records, which rewrites every column of the row whose tid matches.
   */
  private final EntityDeletionOrUpdateAdapter<TzzTbTable> __updateAdapterOfTzzTbTable;

  /**
   * Update statement for tasks, which rewrites every column of the row whose tid matches.
   */
  private final EntityDeletionOrUpdateAdapter<TzzTaskTable> __updateAdapterOfTzzTaskTable;

  public TzzXunChaDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The placeholder order in each SQL string must match the index numbers used in its bind
    // method. Reordering a column in one without the other silently writes values into the wrong
    // columns.
    this.__insertionAdapterOfTzzTaskTable = new EntityInsertionAdapter<TzzTaskTable>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a tid of 0 into NULL, so an unset id is not stored as zero. In SQLite, a
        // NULL written to an INTEGER PRIMARY KEY column gets a fresh rowid. Example: tid 0 is
        // inserted as NULL, while tid 7 is inserted as 7. OR ABORT makes a constraint clash throw
        // and undo this one statement.
        return "INSERT OR ABORT INTO `TZZ_XC_TASK` (`tid`,`taskId`,`projectId`,`taskName`,`startDate`,`endDate`,`takeDate`,`finishDate`,`patrolTime`,`patrolDistance`,`taskState`,`state`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the twelve placeholders in column order. Strings that are null become SQL NULL,
      // because bindString does not accept null.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final TzzTaskTable value) {
        // tid is a primitive long, so it needs no null check. A value of 0 is mapped to NULL by
        // the nullif in the SQL.
        stmt.bindLong(1, value.getTid());
        if (value.getTaskId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTaskId());
        }
        if (value.getProjectId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProjectId());
        }
        if (value.getTaskName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTaskName());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStartDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEndDate());
        }
        if (value.getTakeDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTakeDate());
        }
        if (value.getFinishDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFinishDate());
        }
        // patrolTime and patrolDistance are primitives. They are always bound as numbers and are
        // never NULL.
        stmt.bindLong(9, value.getPatrolTime());
        stmt.bindDouble(10, value.getPatrolDistance());
        if (value.getTaskState() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTaskState());
        }
        if (value.getState() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getState());
        }
      }
    };
    this.__insertionAdapterOfTzzTbTable = new EntityInsertionAdapter<TzzTbTable>(__db) {
      @Override
      public String createQuery() {
        // Unlike the task insert, tid here is a string with no nullif. It is stored exactly as
        // bound, and that includes NULL.
        return "INSERT OR ABORT INTO `TZZ_XC_TB` (`tid`,`taskId`,`tbbh`,`no`,`wtlx`,`wtms`,`gdtbid`,`createTime`,`state`,`geometryJson`,`tbmj`,`taskNumber`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final TzzTbTable value) {
        // The record tid is a nullable String, so it takes the same null-or-string branch as the
        // other text columns.
        if (value.getTid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTid());
        }
        if (value.getTaskId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTaskId());
        }
        if (value.getTbbh() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTbbh());
        }
        // no is a primitive int, bound as a long with no null branch.
        stmt.bindLong(4, value.getNo());
        if (value.getWtlx() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getWtlx());
        }
        if (value.getWtms() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWtms());
        }
        if (value.getGdtbid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGdtbid());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreateTime());
        }
        if (value.getState() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getState());
        }
        if (value.getGeometryJson() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getGeometryJson());
        }
        // tbmj is a primitive double, so 0.0 is stored when it is unset, never NULL.
        stmt.bindDouble(11, value.getTbmj());
        if (value.getTaskNumber() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTaskNumber());
        }
      }
    };
    // Only the tid of the passed object matters. Its other fields are ignored when choosing which
    // row to delete.
    this.__deletionAdapterOfTzzTbTable = new EntityDeletionOrUpdateAdapter<TzzTbTable>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `TZZ_XC_TB` WHERE `tid` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final TzzTbTable value) {
        // If tid is null, the WHERE clause becomes tid = NULL. That is never true in SQL, so no
        // row is deleted and no error is raised.
        if (value.getTid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTid());
        }
      }
    };
    this.__updateAdapterOfTzzTbTable = new EntityDeletionOrUpdateAdapter<TzzTbTable>(__db) {
      @Override
      public String createQuery() {
        // tid is set to the same value it is matched on, so an update never changes a record's
        // tid. A changed tid on the object just finds no row to update.
        return "UPDATE OR ABORT `TZZ_XC_TB` SET `tid` = ?,`taskId` = ?,`tbbh` = ?,`no` = ?,`wtlx` = ?,`wtms` = ?,`gdtbid` = ?,`createTime` = ?,`state` = ?,`geometryJson` = ?,`tbmj` = ?,`taskNumber` = ? WHERE `tid` = ?";
      }

      // Binds the same twelve columns as the record insert, then binds tid again as the thirteenth
      // placeholder for the WHERE clause.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final TzzTbTable value) {
        if (value.getTid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTid());
        }
        if (value.getTaskId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTaskId());
        }
        if (value.getTbbh() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTbbh());
        }
        stmt.bindLong(4, value.getNo());
        if (value.getWtlx() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getWtlx());
        }
        if (value.getWtms() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWtms());
        }
        if (value.getGdtbid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGdtbid());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreateTime());
        }
        if (value.getState() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getState());
        }
        if (value.getGeometryJson() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getGeometryJson());
        }
        stmt.bindDouble(11, value.getTbmj());
        if (value.getTaskNumber() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTaskNumber());
        }
        // This second tid binding picks the row. It must equal the first binding or the row's key
        // would be rewritten.
        if (value.getTid() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTid());
        }
      }
    };
    this.__updateAdapterOfTzzTaskTable = new EntityDeletionOrUpdateAdapter<TzzTaskTable>(__db) {
      @Override
      public String createQuery() {
        // There is no nullif here, so a task whose tid is 0 is matched against tid = 0. That
        // normally finds no row, because inserts store 0 as NULL and let SQLite choose the id.
        return "UPDATE OR ABORT `TZZ_XC_TASK` SET `tid` = ?,`taskId` = ?,`projectId` = ?,`taskName` = ?,`startDate` = ?,`endDate` = ?,`takeDate` = ?,`finishDate` = ?,`patrolTime` = ?,`patrolDistance` = ?,`taskState` = ?,`state` = ? WHERE `tid` = ?";
      }

      // Uses the same binding order as the task insert, with tid appended as placeholder thirteen
      // for the WHERE clause.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final TzzTaskTable value) {
        stmt.bindLong(1, value.getTid());
        if (value.getTaskId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTaskId());
        }
        if (value.getProjectId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProjectId());
        }
        if (value.getTaskName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTaskName());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStartDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEndDate());
        }
        if (value.getTakeDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTakeDate());
        }
        if (value.getFinishDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFinishDate());
        }
        stmt.bindLong(9, value.getPatrolTime());
        stmt.bindDouble(10, value.getPatrolDistance());
        if (value.getTaskState() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTaskState());
        }
        if (value.getState() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getState());
        }
        // The primitive tid is bound again as the key. Example: an object with tid 12 updates only
        // the row whose tid is 12.
        stmt.bindLong(13, value.getTid());
      }
    };
  }

  /**
   * Inserts one task inside its own transaction. A constraint failure throws and leaves no partial
   * row.
   */
  @Override
  public void insert(final TzzTaskTable item) {
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only if the insert did not throw. endTransaction in
    // finally then commits, or it rolls back when an exception skipped the mark.
    __db.beginTransaction();
    try {
      // The new row id that the adapter could return is not passed back to the caller. Callers
      // that need the tid must read the row back, for example through find.
      __insertionAdapterOfTzzTaskTable.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts one record in its own transaction. A duplicate or other constraint clash throws from
   * the adapter, because the SQL uses OR ABORT.
   */
  @Override
  public void insert(final TzzTbTable item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTzzTbTable.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the record whose tid matches the object's tid.
   */
  @Override
  public void delete(final TzzTbTable value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, and that count is dropped. Deleting a record
      // that does not exist is silently a no-op.
      __deletionAdapterOfTzzTbTable.handle(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites one record by tid. If no row has that tid, nothing changes and no error is reported.
   */
  @Override
  public void update(final TzzTbTable item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTzzTbTable.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites one task by its numeric tid, inside a single transaction like the other writes.
   */
  @Override
  public void update(final TzzTaskTable model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTzzTaskTable.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Looks up a task by its string taskId, not by the numeric tid. It returns null when no row
   * matches.
   */
  @Override
  public TzzTaskTable find(final String id) {
    // There is no ORDER BY or LIMIT. If several rows share a taskId, only the first row the cursor
    // yields is returned.
    final String _sql = "SELECT * FROM TZZ_XC_TASK WHERE taskId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, and taskId = NULL never matches. So find(null) always returns
    // null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // The false argument asks DBUtil not to copy the cursor into memory. That is why the cursor
    // must stay open until mapping ends, and why it is closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails fast with an exception if the table lacks an expected column.
      // This differs from the lenient mapper at the end of the class.
      final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, "taskName");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfTakeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "takeDate");
      final int _cursorIndexOfFinishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "finishDate");
      final int _cursorIndexOfPatrolTime = CursorUtil.getColumnIndexOrThrow(_cursor, "patrolTime");
      final int _cursorIndexOfPatrolDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "patrolDistance");
      final int _cursorIndexOfTaskState = CursorUtil.getColumnIndexOrThrow(_cursor, "taskState");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final TzzTaskTable _result;
      // moveToFirst is false on an empty result, and that case becomes the null return.
      if(_cursor.moveToFirst()) {
        _result = new TzzTaskTable();
        // tid and the other primitive columns are read without an isNull check. Only the String
        // fields keep a null from the database.
        _result.setTid(_cursor.getLong(_cursorIndexOfTid));
        final String _tmpTaskId;
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _tmpTaskId = null;
        } else {
          _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
        }
        _result.setTaskId(_tmpTaskId);
        final String _tmpProjectId;
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _tmpProjectId = null;
        } else {
          _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        }
        _result.setProjectId(_tmpProjectId);
        final String _tmpTaskName;
        if (_cursor.isNull(_cursorIndexOfTaskName)) {
          _tmpTaskName = null;
        } else {
          _tmpTaskName = _cursor.getString(_cursorIndexOfTaskName);
        }
        _result.setTaskName(_tmpTaskName);
        final String _tmpStartDate;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmpStartDate = null;
        } else {
          _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        }
        _result.setStartDate(_tmpStartDate);
        final String _tmpEndDate;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmpEndDate = null;
        } else {
          _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
        }
        _result.setEndDate(_tmpEndDate);
        final String _tmpTakeDate;
        if (_cursor.isNull(_cursorIndexOfTakeDate)) {
          _tmpTakeDate = null;
        } else {
          _tmpTakeDate = _cursor.getString(_cursorIndexOfTakeDate);
        }
        _result.setTakeDate(_tmpTakeDate);
        final String _tmpFinishDate;
        if (_cursor.isNull(_cursorIndexOfFinishDate)) {
          _tmpFinishDate = null;
        } else {
          _tmpFinishDate = _cursor.getString(_cursorIndexOfFinishDate);
        }
        _result.setFinishDate(_tmpFinishDate);
        // patrolTime is read as a long and patrolDistance as a double, matching how they are bound
        // on write.
        _result.setPatrolTime(_cursor.getLong(_cursorIndexOfPatrolTime));
        _result.setPatrolDistance(_cursor.getDouble(_cursorIndexOfPatrolDistance));
        final String _tmpTaskState;
        if (_cursor.isNull(_cursorIndexOfTaskState)) {
          _tmpTaskState = null;
        } else {
          _tmpTaskState = _cursor.getString(_cursorIndexOfTaskState);
        }
        _result.setTaskState(_tmpTaskState);
        final String _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState);
        }
        _result.setState(_tmpState);
      } else {
        _result = null;
      }
      // The returned object is detached from the database. Changes to it are not saved until it is
      // passed to update.
      return _result;
    } finally {
      // The cursor is closed before the statement is released back to Room's pool. After release,
      // the statement may be reused by another query and must not be touched.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all records for one task, in whatever order SQLite yields them. With no matches the
   * list is empty, never null.
   */
  @Override
  public List<TzzTbTable> queryTbList(final String taskId) {
    // A null taskId matches nothing, for the same reason as in find. It yields an empty list.
    final String _sql = "SELECT * FROM TZZ_XC_TB WHERE taskId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (taskId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfTbbh = CursorUtil.getColumnIndexOrThrow(_cursor, "tbbh");
      final int _cursorIndexOfNo = CursorUtil.getColumnIndexOrThrow(_cursor, "no");
      final int _cursorIndexOfWtlx = CursorUtil.getColumnIndexOrThrow(_cursor, "wtlx");
      final int _cursorIndexOfWtms = CursorUtil.getColumnIndexOrThrow(_cursor, "wtms");
      final int _cursorIndexOfGdtbid = CursorUtil.getColumnIndexOrThrow(_cursor, "gdtbid");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfGeometryJson = CursorUtil.getColumnIndexOrThrow(_cursor, "geometryJson");
      final int _cursorIndexOfTbmj = CursorUtil.getColumnIndexOrThrow(_cursor, "tbmj");
      final int _cursorIndexOfTaskNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "taskNumber");
      // The list is sized from the cursor's row count, so it does not grow while the rows are
      // being added.
      final List<TzzTbTable> _result = new ArrayList<TzzTbTable>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row exactly once,
      // beginning with the first.
      while(_cursor.moveToNext()) {
        final TzzTbTable _item;
        _item = new TzzTbTable();
        final String _tmpTid;
        if (_cursor.isNull(_cursorIndexOfTid)) {
          _tmpTid = null;
        } else {
          _tmpTid = _cursor.getString(_cursorIndexOfTid);
        }
        _item.setTid(_tmpTid);
        final String _tmpTaskId;
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _tmpTaskId = null;
        } else {
          _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
        }
        _item.setTaskId(_tmpTaskId);
        final String _tmpTbbh;
        if (_cursor.isNull(_cursorIndexOfTbbh)) {
          _tmpTbbh = null;
        } else {
          _tmpTbbh = _cursor.getString(_cursorIndexOfTbbh);
        }
        _item.setTbbh(_tmpTbbh);
        // no is read with getInt, which narrows the stored integer to fit the int field on
        // TzzTbTable.
        _item.setNo(_cursor.getInt(_cursorIndexOfNo));
        final String _tmpWtlx;
        if (_cursor.isNull(_cursorIndexOfWtlx)) {
          _tmpWtlx = null;
        } else {
          _tmpWtlx = _cursor.getString(_cursorIndexOfWtlx);
        }
        _item.setWtlx(_tmpWtlx);
        final String _tmpWtms;
        if (_cursor.isNull(_cursorIndexOfWtms)) {
          _tmpWtms = null;
        } else {
          _tmpWtms = _cursor.getString(_cursorIndexOfWtms);
        }
        _item.setWtms(_tmpWtms);
        final String _tmpGdtbid;
        if (_cursor.isNull(_cursorIndexOfGdtbid)) {
          _tmpGdtbid = null;
        } else {
          _tmpGdtbid = _cursor.getString(_cursorIndexOfGdtbid);
        }
        _item.setGdtbid(_tmpGdtbid);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState);
        }
        _item.setState(_tmpState);
        final String _tmpGeometryJson;
        if (_cursor.isNull(_cursorIndexOfGeometryJson)) {
          _tmpGeometryJson = null;
        } else {
          _tmpGeometryJson = _cursor.getString(_cursorIndexOfGeometryJson);
        }
        _item.setGeometryJson(_tmpGeometryJson);
        _item.setTbmj(_cursor.getDouble(_cursorIndexOfTbmj));
        final String _tmpTaskNumber;
        if (_cursor.isNull(_cursorIndexOfTaskNumber)) {
          _tmpTaskNumber = null;
        } else {
          _tmpTaskNumber = _cursor.getString(_cursorIndexOfTaskNumber);
        }
        _item.setTaskNumber(_tmpTaskNumber);
        _result.add(_item);
      }
      // Each item is a fresh TzzTbTable. Mutating the list or its items does not affect stored
      // rows.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the highest no among a task's records, or 0 when the task has none. Example: stored
   * nos 1, 2 and 5 give 5, so a caller can assign 6 to the next record.
   */
  @Override
  public int queryMaxNo(final String taskId) {
    // An aggregate without GROUP BY always returns exactly one row. For a task with no records,
    // that row holds NULL rather than being missing.
    final String _sql = "SELECT MAX(`no`) FROM TZZ_XC_TB WHERE taskId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (taskId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Android's SQLite cursor returns 0 from getInt on a NULL value. So an empty task reads as
        // 0 here, not as an exception.
        _result = _cursor.getInt(0);
      } else {
        // This is the fallback if the cursor has no row at all. It gives the same 0 as the NULL
        // case.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a task's records whose state is anything other than 'Uploaded', and that includes
   * records with no state yet.
   */
  @Override
  public List<TzzTbTable> queryUnUploadTbList(final String taskId) {
    // The explicit state is null test is needed because NULL != 'Uploaded' evaluates to NULL, not
    // true. Example: states NULL, 'Draft' and 'Uploaded' give the first two; dropping the null
    // test would give only 'Draft'.
    final String _sql = "SELECT * FROM TZZ_XC_TB WHERE taskId=? and (state is null or state!='Uploaded')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (taskId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfTbbh = CursorUtil.getColumnIndexOrThrow(_cursor, "tbbh");
      final int _cursorIndexOfNo = CursorUtil.getColumnIndexOrThrow(_cursor, "no");
      final int _cursorIndexOfWtlx = CursorUtil.getColumnIndexOrThrow(_cursor, "wtlx");
      final int _cursorIndexOfWtms = CursorUtil.getColumnIndexOrThrow(_cursor, "wtms");
      final int _cursorIndexOfGdtbid = CursorUtil.getColumnIndexOrThrow(_cursor, "gdtbid");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfGeometryJson = CursorUtil.getColumnIndexOrThrow(_cursor, "geometryJson");
      final int _cursorIndexOfTbmj = CursorUtil.getColumnIndexOrThrow(_cursor, "tbmj");
      final int _cursorIndexOfTaskNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "taskNumber");
      // The list is presized to the filtered row count. Each row maps to one new TzzTbTable in
      // cursor order.
      final List<TzzTbTable> _result = new ArrayList<TzzTbTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TzzTbTable _item;
        _item = new TzzTbTable();
        final String _tmpTid;
        if (_cursor.isNull(_cursorIndexOfTid)) {
          _tmpTid = null;
        } else {
          _tmpTid = _cursor.getString(_cursorIndexOfTid);
        }
        _item.setTid(_tmpTid);
        final String _tmpTaskId;
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _tmpTaskId = null;
        } else {
          _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
        }
        _item.setTaskId(_tmpTaskId);
        final String _tmpTbbh;
        if (_cursor.isNull(_cursorIndexOfTbbh)) {
          _tmpTbbh = null;
        } else {
          _tmpTbbh = _cursor.getString(_cursorIndexOfTbbh);
        }
        _item.setTbbh(_tmpTbbh);
        // no is a primitive, so a NULL in that column would arrive as 0 rather than null.
        _item.setNo(_cursor.getInt(_cursorIndexOfNo));
        final String _tmpWtlx;
        if (_cursor.isNull(_cursorIndexOfWtlx)) {
          _tmpWtlx = null;
        } else {
          _tmpWtlx = _cursor.getString(_cursorIndexOfWtlx);
        }
        _item.setWtlx(_tmpWtlx);
        final String _tmpWtms;
        if (_cursor.isNull(_cursorIndexOfWtms)) {
          _tmpWtms = null;
        } else {
          _tmpWtms = _cursor.getString(_cursorIndexOfWtms);
        }
        _item.setWtms(_tmpWtms);
        final String _tmpGdtbid;
        if (_cursor.isNull(_cursorIndexOfGdtbid)) {
          _tmpGdtbid = null;
        } else {
          _tmpGdtbid = _cursor.getString(_cursorIndexOfGdtbid);
        }
        _item.setGdtbid(_tmpGdtbid);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState);
        }
        _item.setState(_tmpState);
        final String _tmpGeometryJson;
        if (_cursor.isNull(_cursorIndexOfGeometryJson)) {
          _tmpGeometryJson = null;
        } else {
          _tmpGeometryJson = _cursor.getString(_cursorIndexOfGeometryJson);
        }
        _item.setGeometryJson(_tmpGeometryJson);
        _item.setTbmj(_cursor.getDouble(_cursorIndexOfTbmj));
        final String _tmpTaskNumber;
        if (_cursor.isNull(_cursorIndexOfTaskNumber)) {
          _tmpTaskNumber = null;
        } else {
          _tmpTaskNumber = _cursor.getString(_cursorIndexOfTaskNumber);
        }
        _item.setTaskNumber(_tmpTaskNumber);
        _result.add(_item);
      }
      // An empty list means every record for the task has state 'Uploaded', or that the task has
      // no records.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts the same rows that queryUnUploadTbList returns, without building any objects.
   */
  @Override
  public int queryUnUploadTbCount(final String taskId) {
    // This filter must stay identical to the one in queryUnUploadTbList, or the count and the list
    // will disagree.
    final String _sql = "SELECT COUNT(*) FROM TZZ_XC_TB WHERE taskId=? and (state is null or state!='Uploaded')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (taskId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // COUNT(*) always yields one non-NULL row. Column 0 holds the count, which is 0 when
        // nothing matches.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts all records of a task whatever their state. Example: a total of 10 here with 3 from
   * queryUnUploadTbCount means 7 records are 'Uploaded'.
   */
  @Override
  public int queryTbCount(final String taskId) {
    final String _sql = "SELECT COUNT(*) FROM TZZ_XC_TB WHERE taskId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (taskId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds one record by tbbh rather than by tid. It returns null when nothing matches or when tbbh
   * is null.
   */
  @Override
  public TzzTbTable findTb(final String tbbh) {
    // There is no LIMIT or ORDER BY. If several rows share a tbbh, only the first row the cursor
    // yields is mapped.
    final String _sql = "SELECT * FROM TZZ_XC_TB WHERE tbbh=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tbbh == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tbbh);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfTbbh = CursorUtil.getColumnIndexOrThrow(_cursor, "tbbh");
      final int _cursorIndexOfNo = CursorUtil.getColumnIndexOrThrow(_cursor, "no");
      final int _cursorIndexOfWtlx = CursorUtil.getColumnIndexOrThrow(_cursor, "wtlx");
      final int _cursorIndexOfWtms = CursorUtil.getColumnIndexOrThrow(_cursor, "wtms");
      final int _cursorIndexOfGdtbid = CursorUtil.getColumnIndexOrThrow(_cursor, "gdtbid");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfGeometryJson = CursorUtil.getColumnIndexOrThrow(_cursor, "geometryJson");
      final int _cursorIndexOfTbmj = CursorUtil.getColumnIndexOrThrow(_cursor, "tbmj");
      final int _cursorIndexOfTaskNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "taskNumber");
      final TzzTbTable _result;
      // The record is built only when a row exists. The else branch returns null instead of an
      // empty object.
      if(_cursor.moveToFirst()) {
        _result = new TzzTbTable();
        final String _tmpTid;
        if (_cursor.isNull(_cursorIndexOfTid)) {
          _tmpTid = null;
        } else {
          _tmpTid = _cursor.getString(_cursorIndexOfTid);
        }
        _result.setTid(_tmpTid);
        final String _tmpTaskId;
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _tmpTaskId = null;
        } else {
          _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
        }
        _result.setTaskId(_tmpTaskId);
        final String _tmpTbbh;
        if (_cursor.isNull(_cursorIndexOfTbbh)) {
          _tmpTbbh = null;
        } else {
          _tmpTbbh = _cursor.getString(_cursorIndexOfTbbh);
        }
        _result.setTbbh(_tmpTbbh);
        _result.setNo(_cursor.getInt(_cursorIndexOfNo));
        final String _tmpWtlx;
        if (_cursor.isNull(_cursorIndexOfWtlx)) {
          _tmpWtlx = null;
        } else {
          _tmpWtlx = _cursor.getString(_cursorIndexOfWtlx);
        }
        _result.setWtlx(_tmpWtlx);
        final String _tmpWtms;
        if (_cursor.isNull(_cursorIndexOfWtms)) {
          _tmpWtms = null;
        } else {
          _tmpWtms = _cursor.getString(_cursorIndexOfWtms);
        }
        _result.setWtms(_tmpWtms);
        final String _tmpGdtbid;
        if (_cursor.isNull(_cursorIndexOfGdtbid)) {
          _tmpGdtbid = null;
        } else {
          _tmpGdtbid = _cursor.getString(_cursorIndexOfGdtbid);
        }
        _result.setGdtbid(_tmpGdtbid);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _result.setCreateTime(_tmpCreateTime);
        final String _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState);
        }
        _result.setState(_tmpState);
        final String _tmpGeometryJson;
        if (_cursor.isNull(_cursorIndexOfGeometryJson)) {
          _tmpGeometryJson = null;
        } else {
          _tmpGeometryJson = _cursor.getString(_cursorIndexOfGeometryJson);
        }
        _result.setGeometryJson(_tmpGeometryJson);
        _result.setTbmj(_cursor.getDouble(_cursorIndexOfTbmj));
        final String _tmpTaskNumber;
        if (_cursor.isNull(_cursorIndexOfTaskNumber)) {
          _tmpTaskNumber = null;
        } else {
          _tmpTaskNumber = _cursor.getString(_cursorIndexOfTaskNumber);
        }
        _result.setTaskNumber(_tmpTaskNumber);
      } else {
        _result = null;
      }
      // The result is a fresh detached copy. Saving changes requires a call to update, which
      // matches on its tid.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs a task query written by the caller, for example with filters or sorting built at run
   * time. The caller owns the query object, so it is not released here.
   */
  @Override
  public List<TzzTaskTable> queryTasks(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The rows come from arbitrary SQL, so column presence is not checked up front. Mapping is
    // left to the lenient converter below.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<TzzTaskTable> _result = new ArrayList<TzzTaskTable>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Each row goes through the shared converter. Any column the query leaves out stays at the
        // TzzTaskTable default instead of causing a failure.
        final TzzTaskTable _item = __entityCursorConverter_comZalneroGeoarteryDataModelTzzTaskTable(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Only the cursor is closed. There is no pooled RoomSQLiteQuery to release, unlike in the
      // fixed queries.
      _cursor.close();
    }
  }

  /**
   * Reads column 0 of the first row, so the caller's query must put the count first. Example:
   * SELECT COUNT(*) FROM TZZ_XC_TASK WHERE taskState = ? returns that count.
   */
  @Override
  public int queryTasksCount(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // If the caller's query returns no rows, the result is 0 rather than an error.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Returns an empty list because every mapped field is a String, long, int or double, which
   * SQLite stores directly with no type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Maps the cursor's current row to a TzzTaskTable. It uses getColumnIndex, which returns -1 for
   * a missing column, so it accepts partial projections. Example: SELECT taskId, taskName gives
   * objects with only those two fields set.
   */
  private TzzTaskTable __entityCursorConverter_comZalneroGeoarteryDataModelTzzTaskTable(
      @NonNull final Cursor cursor) {
    // Column positions are looked up by name on each call, so the caller's SELECT may list columns
    // in any order.
    final int _cursorIndexOfTid = cursor.getColumnIndex("tid");
    final int _cursorIndexOfTaskId = cursor.getColumnIndex("taskId");
    final int _cursorIndexOfProjectId = cursor.getColumnIndex("projectId");
    final int _cursorIndexOfTaskName = cursor.getColumnIndex("taskName");
    final int _cursorIndexOfStartDate = cursor.getColumnIndex("startDate");
    final int _cursorIndexOfEndDate = cursor.getColumnIndex("endDate");
    final int _cursorIndexOfTakeDate = cursor.getColumnIndex("takeDate");
    final int _cursorIndexOfFinishDate = cursor.getColumnIndex("finishDate");
    final int _cursorIndexOfPatrolTime = cursor.getColumnIndex("patrolTime");
    final int _cursorIndexOfPatrolDistance = cursor.getColumnIndex("patrolDistance");
    final int _cursorIndexOfTaskState = cursor.getColumnIndex("taskState");
    final int _cursorIndexOfState = cursor.getColumnIndex("state");
    final TzzTaskTable _item;
    _item = new TzzTaskTable();
    // Each field is set only when its column is present. A skipped primitive field keeps whatever
    // TzzTaskTable starts with.
    if (_cursorIndexOfTid != -1) {
      final long _tmpTid;
      _tmpTid = cursor.getLong(_cursorIndexOfTid);
      _item.setTid(_tmpTid);
    }
    if (_cursorIndexOfTaskId != -1) {
      final String _tmpTaskId;
      if (cursor.isNull(_cursorIndexOfTaskId)) {
        _tmpTaskId = null;
      } else {
        _tmpTaskId = cursor.getString(_cursorIndexOfTaskId);
      }
      _item.setTaskId(_tmpTaskId);
    }
    if (_cursorIndexOfProjectId != -1) {
      final String _tmpProjectId;
      if (cursor.isNull(_cursorIndexOfProjectId)) {
        _tmpProjectId = null;
      } else {
        _tmpProjectId = cursor.getString(_cursorIndexOfProjectId);
      }
      _item.setProjectId(_tmpProjectId);
    }
    if (_cursorIndexOfTaskName != -1) {
      final String _tmpTaskName;
      if (cursor.isNull(_cursorIndexOfTaskName)) {
        _tmpTaskName = null;
      } else {
        _tmpTaskName = cursor.getString(_cursorIndexOfTaskName);
      }
      _item.setTaskName(_tmpTaskName);
    }
    if (_cursorIndexOfStartDate != -1) {
      final String _tmpStartDate;
      if (cursor.isNull(_cursorIndexOfStartDate)) {
        _tmpStartDate = null;
      } else {
        _tmpStartDate = cursor.getString(_cursorIndexOfStartDate);
      }
      _item.setStartDate(_tmpStartDate);
    }
    if (_cursorIndexOfEndDate != -1) {
      final String _tmpEndDate;
      if (cursor.isNull(_cursorIndexOfEndDate)) {
        _tmpEndDate = null;
      } else {
        _tmpEndDate = cursor.getString(_cursorIndexOfEndDate);
      }
      _item.setEndDate(_tmpEndDate);
    }
    if (_cursorIndexOfTakeDate != -1) {
      final String _tmpTakeDate;
      if (cursor.isNull(_cursorIndexOfTakeDate)) {
        _tmpTakeDate = null;
      } else {
        _tmpTakeDate = cursor.getString(_cursorIndexOfTakeDate);
      }
      _item.setTakeDate(_tmpTakeDate);
    }
    if (_cursorIndexOfFinishDate != -1) {
      final String _tmpFinishDate;
      if (cursor.isNull(_cursorIndexOfFinishDate)) {
        _tmpFinishDate = null;
      } else {
        _tmpFinishDate = cursor.getString(_cursorIndexOfFinishDate);
      }
      _item.setFinishDate(_tmpFinishDate);
    }
    // patrolTime is a primitive long, so a present column that holds NULL is read without an
    // isNull check.
    if (_cursorIndexOfPatrolTime != -1) {
      final long _tmpPatrolTime;
      _tmpPatrolTime = cursor.getLong(_cursorIndexOfPatrolTime);
      _item.setPatrolTime(_tmpPatrolTime);
    }
    // patrolDistance is read as a double. As with patrolTime, there is no null branch.
    if (_cursorIndexOfPatrolDistance != -1) {
      final double _tmpPatrolDistance;
      _tmpPatrolDistance = cursor.getDouble(_cursorIndexOfPatrolDistance);
      _item.setPatrolDistance(_tmpPatrolDistance);
    }
    if (_cursorIndexOfTaskState != -1) {
      final String _tmpTaskState;
      if (cursor.isNull(_cursorIndexOfTaskState)) {
        _tmpTaskState = null;
      } else {
        _tmpTaskState = cursor.getString(_cursorIndexOfTaskState);
      }
      _item.setTaskState(_tmpTaskState);
    }
    // state is the last column mapped. The order of these blocks does not matter because each one
    // reads by its own index.
    if (_cursorIndexOfState != -1) {
      final String _tmpState;
      if (cursor.isNull(_cursorIndexOfState)) {
        _tmpState = null;
      } else {
        _tmpState = cursor.getString(_cursorIndexOfState);
      }
      _item.setState(_tmpState);
    }
    // The cursor is not moved here. The caller's loop advances it, and this method only reads the
    // current row.
    return _item;
  }
}
