/*
 * Supplies the concrete Room database behind TopDatabase at schema version 1, with one table,
 * TopCacheData. createOpenHelper wires a RoomOpenHelper whose delegate creates, drops and checks
 * that table and forwards create, open and destructive-migration events to the registered
 * callbacks. The invalidation tracker watches the same table, clearAllTables empties it, and
 * topCacheDao hands out one lazily built TopCacheDao_Impl per database object.
 */
package com.belbevik.core.channeldao;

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
public final class TopDatabase_Impl extends TopDatabase {
  private volatile TopCacheDao _topCacheDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 is the schema version; RoomOpenHelper compares the hash stored in
    // room_master_table with the first hash string passed after this delegate, so that string must
    // stay equal to the value inserted in createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // param is the primary key and NOT NULL while body may be null, so the table holds at most
        // one row per param value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TopCacheData` (`body` TEXT, `param` TEXT NOT NULL, PRIMARY KEY(`param`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '833b8cee1f59e476842813e47af440e4')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Registered callbacks are told about the drop; mCallbacks is null when none were
        // registered, hence the check.
        _db.execSQL("DROP TABLE IF EXISTS `TopCacheData`");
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
        // mDatabase is stored first so the database object refers to the open connection before
        // the invalidation tracker and the callbacks run.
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
        // The expected schema mirrors createAllTables: body is nullable and not a key, param is
        // NOT NULL and first (position 1) in the primary key. TableInfo.read takes the actual
        // layout from the file, and any difference returns a failed result whose message lists
        // both, which makes RoomOpenHelper fail the open.
        final HashMap<String, TableInfo.Column> _columnsTopCacheData = new HashMap<String, TableInfo.Column>(2);
        _columnsTopCacheData.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopCacheData.put("param", new TableInfo.Column("param", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTopCacheData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTopCacheData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTopCacheData = new TableInfo("TopCacheData", _columnsTopCacheData, _foreignKeysTopCacheData, _indicesTopCacheData);
        final TableInfo _existingTopCacheData = TableInfo.read(_db, "TopCacheData");
        if (! _infoTopCacheData.equals(_existingTopCacheData)) {
          return new RoomOpenHelper.ValidationResult(false, "TopCacheData(com.belbevik.core.channeldao.TopCacheData).\n"
                  + " Expected:\n" + _infoTopCacheData + "\n"
                  + " Found:\n" + _existingTopCacheData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "833b8cee1f59e476842813e47af440e4", "8d2ae4707869e96f3771d69c59a626fb");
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
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only TopCacheData is tracked; the empty maps mean there are no shadow tables or views to
    // map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TopCacheData");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `TopCacheData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction ends; VACUUM is skipped while an outer
      // transaction is still open, because SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TopCacheDao topCacheDao() {
    // The field is volatile, so the unlocked read sees a fully built DAO; the check repeated under
    // the lock makes sure only one TopCacheDao_Impl is made per database.
    if (_topCacheDao != null) {
      return _topCacheDao;
    } else {
      synchronized(this) {
        if(_topCacheDao == null) {
          _topCacheDao = new TopCacheDao_Impl(this);
        }
        return _topCacheDao;
      }
    }
  }
}
