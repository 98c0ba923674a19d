/*
 * Backs the abstract database with a concrete SQLite setup. createOpenHelper wires a
 * RoomOpenHelper whose delegate creates, drops, opens and validates the single UserMoneyLocal
 * table at schema version 1. The invalidation tracker watches that same table so observers learn
 * of writes, and clearAllTables empties it. The DAO is created on first request and then shared by
 * every caller of this database instance.
 */
package com.belbevik.component_live.live.money;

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
public final class UserMoneyDB_Impl extends UserMoneyDB {
  /**
   * Volatile so the unsynchronized fast-path read in UserMoneyDao() sees a fully published
   * instance.
   */
  private volatile UserMoneyDao _userMoneyDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 is compared with the version stored on disk; on a mismatch with no migration, the
    // builder's destructive fallback ends in dropAllTables followed by createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is filled by SQLite when inserted as NULL; red_id is the only column allowed to hold
        // NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserMoneyLocal` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userid` INTEGER NOT NULL, `red_id` TEXT, `receiveTime` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The same string is passed to RoomOpenHelper below, so a later open can check that the
        // stored schema matches this code.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '500d87b2e0bbbfaa9492204998feb690')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `UserMoneyLocal`");
        // Registered callbacks are told after the table is gone, so they can react to the lost
        // rows.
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
        // Stored first so that the invalidation tracker and later queries work through this open
        // handle.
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
        // Expected shape of the table: id is primary key position 1 and the rest position 0;
        // userid and receiveTime are NOT NULL, red_id is nullable; there are no foreign keys or
        // indices.
        final HashMap<String, TableInfo.Column> _columnsUserMoneyLocal = new HashMap<String, TableInfo.Column>(4);
        _columnsUserMoneyLocal.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserMoneyLocal.put("userid", new TableInfo.Column("userid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserMoneyLocal.put("red_id", new TableInfo.Column("red_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserMoneyLocal.put("receiveTime", new TableInfo.Column("receiveTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserMoneyLocal = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserMoneyLocal = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserMoneyLocal = new TableInfo("UserMoneyLocal", _columnsUserMoneyLocal, _foreignKeysUserMoneyLocal, _indicesUserMoneyLocal);
        final TableInfo _existingUserMoneyLocal = TableInfo.read(_db, "UserMoneyLocal");
        // Any difference from the on-disk table, such as a missing column or changed nullability,
        // fails validation with both layouts in the message, and Room then refuses to open the
        // database.
        if (! _infoUserMoneyLocal.equals(_existingUserMoneyLocal)) {
          return new RoomOpenHelper.ValidationResult(false, "UserMoneyLocal(com.belbevik.component_live.live.money.UserMoneyLocalBean).\n"
                  + " Expected:\n" + _infoUserMoneyLocal + "\n"
                  + " Found:\n" + _existingUserMoneyLocal);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "500d87b2e0bbbfaa9492204998feb690", "7fce270e3b111fb8bba5fbcfc42c82a9");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only UserMoneyLocal is tracked; there are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserMoneyLocal");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread even though the builder allows main-thread queries elsewhere.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `UserMoneyLocal`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, after the transaction ends, so the WAL checkpoint and VACUUM happen
      // whether or not the delete succeeded; SQLite rejects VACUUM inside an open transaction,
      // hence the inTransaction check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserMoneyDao UserMoneyDao() {
    // Double-checked: the common case returns without locking, and the synchronized block ensures
    // only one UserMoneyDao_Impl is created for this database.
    if (_userMoneyDao != null) {
      return _userMoneyDao;
    } else {
      synchronized(this) {
        if(_userMoneyDao == null) {
          _userMoneyDao = new UserMoneyDao_Impl(this);
        }
        return _userMoneyDao;
      }
    }
  }
}
