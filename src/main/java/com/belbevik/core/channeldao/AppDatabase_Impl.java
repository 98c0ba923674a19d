/*
 * Room implementation of AppDatabase with one table, ChannelData, at schema version 2.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates, drops, opens and validates that
 * table. createInvalidationTracker watches the table for changes, and clearAllTables empties it.
 * ChannelDao returns one lazily built ChannelDao_Impl. The CREATE statement, the validation map
 * and ChannelData's fields must stay in step, or opening the database fails validation.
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
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Built on the first ChannelDao call. It is volatile so the unlocked first check sees a fully
   * built instance.
   */
  private volatile ChannelDao _channelDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 passed to Delegate is the schema version. A stored database at another version goes
    // through migration or a destructive drop, as the configuration allows.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The columns mirror ChannelData's fields. Ints and booleans become NOT NULL INTEGER,
        // strings are nullable TEXT, and the children list is stored as TEXT through the entity's
        // type converter. id is the TEXT primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChannelData` (`position` INTEGER NOT NULL, `catename` TEXT, `id` TEXT NOT NULL, `isLike` INTEGER NOT NULL, `type` TEXT, `param` TEXT, `lock` INTEGER NOT NULL, `children` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash so a later open can check that the stored schema matches this
        // code.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4609e19717a24a78712e6d3eed0d0a18')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for a destructive migration: the table is dropped, then each registered callback is
        // told.
        _db.execSQL("DROP TABLE IF EXISTS `ChannelData`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs only after the tables are first created, and forwards to each registered callback.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open database for the base class and sets up invalidation tracking on it
        // before the callbacks see it.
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
        // Removes full-text-search sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape of ChannelData, compared with the table actually on disk. The initial
        // size of 8 matches the eight columns.
        final HashMap<String, TableInfo.Column> _columnsChannelData = new HashMap<String, TableInfo.Column>(8);
        // The arguments are name, type, notNull, primary-key position (0 means not part of the
        // key), default value, and where the definition came from.
        _columnsChannelData.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelData.put("catename", new TableInfo.Column("catename", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id is the only key column, at position 1.
        _columnsChannelData.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelData.put("isLike", new TableInfo.Column("isLike", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelData.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelData.put("param", new TableInfo.Column("param", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelData.put("lock", new TableInfo.Column("lock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelData.put("children", new TableInfo.Column("children", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannelData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannelData = new TableInfo("ChannelData", _columnsChannelData, _foreignKeysChannelData, _indicesChannelData);
        // Reads the existing table's columns, foreign keys and indices from the database.
        final TableInfo _existingChannelData = TableInfo.read(_db, "ChannelData");
        // Any difference, such as a missing column or changed nullability, fails validation. The
        // message shows both the expected and the found shape, and the database does not open.
        if (! _infoChannelData.equals(_existingChannelData)) {
          return new RoomOpenHelper.ValidationResult(false, "ChannelData(com.belbevik.core.channeldao.ChannelData).\n"
                  + " Expected:\n" + _infoChannelData + "\n"
                  + " Found:\n" + _existingChannelData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4609e19717a24a78712e6d3eed0d0a18", "cc6538bf0bfce85be55f2ca27875cb01");
    // Wraps the callback and the database name in a helper made by the configured factory.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so only ChannelData itself is observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ChannelData");
  }

  @Override
  public void clearAllTables() {
    // Refuses the main thread, because the delete, the checkpoint and VACUUM are blocking disk
    // work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs inside the database's own transaction, so the invalidation tracker sees
      // the change when it ends.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ChannelData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the deletes into the main file
      // and VACUUM then shrinks it. VACUUM is skipped while an outer transaction is still open,
      // since SQLite cannot run it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ChannelDao ChannelDao() {
    // Double-checked lazy init. The fast path skips the lock once the DAO exists, and the second
    // check inside synchronized stops two threads from making two instances.
    if (_channelDao != null) {
      return _channelDao;
    } else {
      synchronized(this) {
        if(_channelDao == null) {
          _channelDao = new ChannelDao_Impl(this);
        }
        return _channelDao;
      }
    }
  }
}
