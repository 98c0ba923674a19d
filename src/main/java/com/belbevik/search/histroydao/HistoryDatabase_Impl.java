/*
 * Room database implementation for the HistoryData table. Its open helper creates the schema at
 * version 1 and checks an existing table against the expected columns. On open it stores the
 * database and starts invalidation tracking before running registered callbacks. clearAllTables
 * empties the table off the main thread, and getHistoryDao hands out one HistoryDao_Impl shared by
 * all callers.
 */
package com.belbevik.search.histroydao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class HistoryDatabase_Impl extends HistoryDatabase {
  /**
   * Volatile so the unlocked read in getHistoryDao sees a fully built DAO.
   */
  private volatile HistoryDao _historyDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1; the two hashes passed at the end let RoomOpenHelper compare the stored schema
    // identity with this one.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Matches the entity: position is INTEGER NOT NULL and keyWord is TEXT NOT NULL as the
        // primary key, so inserting a keyword already present conflicts with the existing row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryData` (`position` INTEGER NOT NULL, `keyWord` TEXT NOT NULL, PRIMARY KEY(`keyWord`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the identity hash in Room's master table, and RoomOpenHelper checks this value
        // on later opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ad1645a048827fd72bc6bffbdd51c5ba')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `HistoryData`");
        // Callbacks hear of the destructive migration after the table is gone.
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
        // Stored before tracker setup and callbacks, so both work on the open database.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsHistoryData = new HashMap<String, TableInfo.Column>(2);
        // The column arguments are name, type, not-null, primary key position (0 = not in the key,
        // 1 = first key column) and default value.
        _columnsHistoryData.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryData.put("keyWord", new TableInfo.Column("keyWord", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoryData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoryData = new TableInfo("HistoryData", _columnsHistoryData, _foreignKeysHistoryData, _indicesHistoryData);
        final TableInfo _existingHistoryData = TableInfo.read(_db, "HistoryData");
        // Any difference in columns, keys or indices fails validation with the expected and found
        // layouts in the message, and Room then refuses to open the database.
        if (! _infoHistoryData.equals(_existingHistoryData)) {
          return new RoomOpenHelper.ValidationResult(false, "HistoryData(com.belbevik.search.histroydao.HistoryData).\n"
                  + " Expected:\n" + _infoHistoryData + "\n"
                  + " Found:\n" + _existingHistoryData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ad1645a048827fd72bc6bffbdd51c5ba", "b22c3d8f953a6d75f6d1da2c9f479dd5");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the configured factory, with this callback and the configured database
    // name.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only HistoryData is tracked, so observers of queries on it are told when it changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "HistoryData");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `HistoryData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction ends, the WAL is checkpointed; VACUUM runs only when no outer
      // transaction is still open, since SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public HistoryDao getHistoryDao() {
    // Fast path without locking; the second check inside the lock makes sure only one DAO is
    // built.
    if (_historyDao != null) {
      return _historyDao;
    } else {
      synchronized(this) {
        if(_historyDao == null) {
          _historyDao = new HistoryDao_Impl(this);
        }
        return _historyDao;
      }
    }
  }
}
