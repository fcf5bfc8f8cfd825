/*
 * Builds the SQLite open helper for a Room database at schema version 1 with two tables,
 * TZZ_XC_TASK and TZZ_XC_TB. On open, Room either creates both tables or checks their columns
 * against the expected layout, then starts change tracking and runs the registered callbacks. The
 * invalidation tracker watches the same two tables so observers hear of writes to them.
 * clearAllTables empties both tables together, and tzzXunChaDao hands out one lazily built DAO
 * shared by all callers.
 */
package com.zalnero.geoartery.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zalnero.geoartery.data.dao.TzzXunChaDao;
import com.zalnero.geoartery.data.dao.TzzXunChaDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class ZalneRoDatabase_Impl extends ZalneRoDatabase {
  /**
   * volatile so that the double-checked creation in tzzXunChaDao makes a fully constructed DAO
   * visible to other threads.
   */
  private volatile TzzXunChaDao _tzzXunChaDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper calls this delegate while opening: createAllTables for a new file, migration
    // hooks on a version change, and onValidateSchema to compare the existing tables with the
    // expected layout.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // tid is an autoincrementing integer key, so inserts may omit it, while taskId,
        // patrolTime, patrolDistance and state must be present on every row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TZZ_XC_TASK` (`tid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `taskId` TEXT NOT NULL, `projectId` TEXT, `taskName` TEXT, `startDate` TEXT, `endDate` TEXT, `takeDate` TEXT, `finishDate` TEXT, `patrolTime` INTEGER NOT NULL, `patrolDistance` REAL NOT NULL, `taskState` TEXT, `state` TEXT NOT NULL)");
        // Here tid is a TEXT primary key with no autoincrement, so every insert must supply a
        // unique tid itself.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TZZ_XC_TB` (`tid` TEXT NOT NULL, `taskId` TEXT NOT NULL, `tbbh` TEXT NOT NULL, `no` INTEGER NOT NULL, `wtlx` TEXT, `wtms` TEXT, `gdtbid` TEXT, `createTime` TEXT NOT NULL, `state` TEXT NOT NULL, `geometryJson` TEXT, `tbmj` REAL NOT NULL, `taskNumber` TEXT, PRIMARY KEY(`tid`))");
        // Room keeps the schema identity hash in a single row with the fixed id 42, and INSERT OR
        // REPLACE overwrites that row instead of adding a second one; on open Room compares it
        // with the hash passed to RoomOpenHelper.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '48d626ff2a0d21da529c714ee3bafbfe')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for destructive migration: both tables are dropped, and registered callbacks are
        // then told through onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `TZZ_XC_TASK`");
        _db.execSQL("DROP TABLE IF EXISTS `TZZ_XC_TB`");
        // mCallbacks is null when no callbacks were registered, hence the check before each loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and change tracking is set up before user callbacks run, so a
        // callback's queries already go through a working tracker.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsTZZXCTASK = new HashMap<String, TableInfo.Column>(12);
        // Arguments are name, declared type, not-null flag, primary-key position (1 for the first
        // key column, 0 for a non-key column) and default value, which is null here.
        _columnsTZZXCTASK.put("tid", new TableInfo.Column("tid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTZZXCTASK.put("taskId", new TableInfo.Column("taskId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTZZXCTASK.put("projectId", new TableInfo.Column("projectId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTZZXCTASK.put("taskName", new TableInfo.Column("taskName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTZZXCTASK.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTZZXCTASK.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTZZXCTASK.put("takeDate", new TableInfo.Column("takeDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTZZXCTASK.put("finishDate", new TableInfo.Column("finishDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTZZXCTASK.put("patrolTime", new TableInfo.Column("patrolTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTZZXCTASK.put("patrolDistance", new TableInfo.Column("patrolDistance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTZZXCTASK.put("taskState", new TableInfo.Column("taskState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTZZXCTASK.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Neither table declares foreign keys or indices, so the table on disk must have none
        // either for equals to succeed.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTZZXCTASK = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTZZXCTASK = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTZZXCTASK = new TableInfo("TZZ_XC_TASK", _columnsTZZXCTASK, _foreignKeysTZZXCTASK, _indicesTZZXCTASK);
        final TableInfo _existingTZZXCTASK = TableInfo.read(_db, "TZZ_XC_TASK");
        // TableInfo equality compares name, columns, foreign keys and indices; the first table
        // that differs ends validation with a failure message listing both the expected and found
        // layouts.
        if (! _infoTZZXCTASK.equals(_existingTZZXCTASK)) {
          return new RoomOpenHelper.ValidationResult(false, "TZZ_XC_TASK(com.zalnero.geoartery.data.model.TzzTaskTable).\n"
                  + " Expected:\n" + _infoTZZXCTASK + "\n"
                  + " Found:\n" + _existingTZZXCTASK);
        }
        // Second table; its tid is TEXT with primary-key position 1, matching the CREATE statement
        // above.
        final HashMap<String, TableInfo.Column> _columnsTZZXCTB = new HashMap<String, TableInfo.Column>(12);
        _columnsTZZXCTB.put("tid", new TableInfo.Column("tid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTZZXCTB.put("taskId", new TableInfo.Column("taskId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTZZXCTB.put("tbbh", new TableInfo.Column("tbbh", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTZZXCTB.put("no", new TableInfo.Column("no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTZZXCTB.put("wtlx", new TableInfo.Column("wtlx", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTZZXCTB.put("wtms", new TableInfo.Column("wtms", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTZZXCTB.put("gdtbid", new TableInfo.Column("gdtbid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTZZXCTB.put("createTime", new TableInfo.Column("createTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTZZXCTB.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTZZXCTB.put("geometryJson", new TableInfo.Column("geometryJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTZZXCTB.put("tbmj", new TableInfo.Column("tbmj", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTZZXCTB.put("taskNumber", new TableInfo.Column("taskNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTZZXCTB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTZZXCTB = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTZZXCTB = new TableInfo("TZZ_XC_TB", _columnsTZZXCTB, _foreignKeysTZZXCTB, _indicesTZZXCTB);
        final TableInfo _existingTZZXCTB = TableInfo.read(_db, "TZZ_XC_TB");
        if (! _infoTZZXCTB.equals(_existingTZZXCTB)) {
          return new RoomOpenHelper.ValidationResult(false, "TZZ_XC_TB(com.zalnero.geoartery.data.model.TzzTbTable).\n"
                  + " Expected:\n" + _infoTZZXCTB + "\n"
                  + " Found:\n" + _existingTZZXCTB);
        }
        // Reached only when both tables match exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "48d626ff2a0d21da529c714ee3bafbfe", "e6ce50aa9d7c512eaeaa746f551d9793");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory builds the helper, so swapping the factory in the
    // DatabaseConfiguration changes the SQLite layer without touching this code.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty shadow-table and view maps mean the tracker observes only the two named base tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TZZ_XC_TASK","TZZ_XC_TB");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, because the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or, if one delete
      // throws, neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `TZZ_XC_TASK`");
      _db.execSQL("DELETE FROM `TZZ_XC_TB`");
      super.setTransactionSuccessful();
    } finally {
      // Ending in finally rolls the transaction back when setTransactionSuccessful was not
      // reached.
      super.endTransaction();
      // A full write-ahead-log checkpoint moves the deletions into the main file; the cursor is
      // closed at once because its rows are not needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller has an outer
      // transaction still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO class to the type converters it needs so Room can check that they are
    // supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TzzXunChaDao.class, TzzXunChaDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public TzzXunChaDao tzzXunChaDao() {
    // Fast path without locking; once the DAO exists, every later call returns the same instance.
    if (_tzzXunChaDao != null) {
      return _tzzXunChaDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so that two threads entering together still create only one
        // DAO.
        if(_tzzXunChaDao == null) {
          _tzzXunChaDao = new TzzXunChaDao_Impl(this);
        }
        return _tzzXunChaDao;
      }
    }
  }
}
