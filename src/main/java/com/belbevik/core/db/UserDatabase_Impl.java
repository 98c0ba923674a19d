/*
 * Implements UserDatabase on Room's open-helper machinery. createOpenHelper wires a RoomOpenHelper
 * delegate that creates, drops, opens and validates the user and browse_record tables.
 * createInvalidationTracker watches both tables for change notifications, and clearAllTables
 * empties them. The two DAO getters lazily create one DAO each per database object. The table
 * definitions match UserEntity and BrowseRecordEntity column by column. Any field change in those
 * entities must be reflected in both createAllTables and onValidateSchema, or opening an existing
 * file fails validation.
 */
package com.belbevik.core.db;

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
public final class UserDatabase_Impl extends UserDatabase {
  /**
   * volatile so that the unlocked first read in getUserDao sees a fully built DAO created by
   * another thread.
   */
  private volatile UserDao _userDao;

  private volatile BrowseRecordDao _browseRecordDao;

  /**
   * Room calls this while building the database. The returned helper opens the file named in the
   * configuration and routes create, open, migrate and validate events through the callback built
   * here.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 must equal the version in the @Database annotation of UserDatabase. The
    // two strings passed after the delegate are the identity values Room compares with the one
    // stored in room_master_table, to detect a schema that no longer matches.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`orgid` INTEGER NOT NULL, `openid` TEXT, `phone` TEXT, `password` TEXT, `salt` TEXT, `nickname` TEXT, `avatar` TEXT, `id` INTEGER NOT NULL, `groupid` INTEGER NOT NULL, `token` TEXT, `memberToken` TEXT, `needPassword` INTEGER NOT NULL, `islock` INTEGER NOT NULL, `isslient` INTEGER NOT NULL, `has_set_invite` INTEGER NOT NULL, `invite_code` TEXT, `invite_url` TEXT, `totalScore` TEXT, `score` TEXT, `sex` TEXT, `birthday` TEXT, `signature` TEXT, `menu` TEXT, `editNeedAudit` INTEGER NOT NULL, `needAuditMsg` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `browse_record` (`type` TEXT, `articleId` TEXT NOT NULL, `opentype` TEXT, `param` TEXT, `title` TEXT, `publish_at_time` INTEGER NOT NULL, `browse_time` INTEGER NOT NULL, PRIMARY KEY(`articleId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the same identity string that is passed to RoomOpenHelper below, so later opens
        // can confirm the file was created with this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7abf655280114b33d663393be1f3b6cd')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `browse_record`");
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
        // Capacity 25 equals the number of user columns listed below.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(25);
        _columnsUser.put("orgid", new TableInfo.Column("orgid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("openid", new TableInfo.Column("openid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("salt", new TableInfo.Column("salt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id is the only primary-key column, at position 1, matching PRIMARY KEY(`id`) in
        // createAllTables.
        _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("groupid", new TableInfo.Column("groupid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("memberToken", new TableInfo.Column("memberToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("needPassword", new TableInfo.Column("needPassword", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("islock", new TableInfo.Column("islock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("isslient", new TableInfo.Column("isslient", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("has_set_invite", new TableInfo.Column("has_set_invite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("invite_code", new TableInfo.Column("invite_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("invite_url", new TableInfo.Column("invite_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("totalScore", new TableInfo.Column("totalScore", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("score", new TableInfo.Column("score", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("sex", new TableInfo.Column("sex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("signature", new TableInfo.Column("signature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("menu", new TableInfo.Column("menu", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("editNeedAudit", new TableInfo.Column("editNeedAudit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("needAuditMsg", new TableInfo.Column("needAuditMsg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Neither table declares foreign keys or indices, so the file's tables must have none
        // either for equals to pass.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        // Reads the columns, keys and indices actually present in the file for comparison.
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "user(com.belbevik.core.entity.UserEntity).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // Capacity 7 equals the number of browse_record columns.
        final HashMap<String, TableInfo.Column> _columnsBrowseRecord = new HashMap<String, TableInfo.Column>(7);
        _columnsBrowseRecord.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // articleId is not-null and at key position 1, the single primary key of the table.
        _columnsBrowseRecord.put("articleId", new TableInfo.Column("articleId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrowseRecord.put("opentype", new TableInfo.Column("opentype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrowseRecord.put("param", new TableInfo.Column("param", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrowseRecord.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrowseRecord.put("publish_at_time", new TableInfo.Column("publish_at_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrowseRecord.put("browse_time", new TableInfo.Column("browse_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBrowseRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBrowseRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBrowseRecord = new TableInfo("browse_record", _columnsBrowseRecord, _foreignKeysBrowseRecord, _indicesBrowseRecord);
        final TableInfo _existingBrowseRecord = TableInfo.read(_db, "browse_record");
        if (! _infoBrowseRecord.equals(_existingBrowseRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "browse_record(com.belbevik.core.entity.BrowseRecordEntity).\n"
                  + " Expected:\n" + _infoBrowseRecord + "\n"
                  + " Found:\n" + _existingBrowseRecord);
        }
        // Reached only when both tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7abf655280114b33d663393be1f3b6cd", "1e2d57b1b9b411ad0d6aa6830350f839");
    // Reuses the context and file name from Room's configuration. The factory supplied by the
    // builder then creates the real helper.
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
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user","browse_record");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `browse_record`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint copies logged pages into the main file.
      // VACUUM then compacts it, but only when no outer transaction is still open, since SQLite
      // rejects VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserDao getUserDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public BrowseRecordDao getRecordDao() {
    if (_browseRecordDao != null) {
      return _browseRecordDao;
    } else {
      synchronized(this) {
        if(_browseRecordDao == null) {
          _browseRecordDao = new BrowseRecordDao_Impl(this);
        }
        return _browseRecordDao;
      }
    }
  }
}
