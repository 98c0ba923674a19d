/*
 * Implements ChannelDao on a Room database, mapping ChannelData objects to rows of the ChannelData
 * table and back. The constructor builds three statement adapters once: insert-or-replace, delete
 * by id and update by id. Each write method runs its adapter inside one transaction. Each read
 * method binds its argument, walks the cursor and rebuilds ChannelData objects field by field,
 * decoding the children column through the shared ChildrenTypeConvert. Cursors and pooled
 * statements are released in finally blocks, so an exception while reading still frees them.
 */
package com.belbevik.core.channeldao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChannelDao_Impl implements ChannelDao {
  // Database that every adapter and query runs against; the transaction calls in the write methods
  // also go through it.
  private final RoomDatabase __db;

  // Writes all eight columns with INSERT OR REPLACE, so inserting a row that conflicts with an
  // existing key replaces that row instead of failing.
  private final EntityInsertionAdapter<ChannelData> __insertionAdapterOfChannelData;

  // Deletes rows whose id column equals the entity's id; every other field of the entity is
  // ignored.
  private final EntityDeletionOrUpdateAdapter<ChannelData> __deletionAdapterOfChannelData;

  // Rewrites all eight columns of the row whose id matches the entity's id.
  private final EntityDeletionOrUpdateAdapter<ChannelData> __updateAdapterOfChannelData;

  // One converter instance serves both adapters that write the children column and every reader
  // that decodes it.
  private final ChildrenTypeConvert __childrenTypeConvert = new ChildrenTypeConvert();

  public ChannelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannelData = new EntityInsertionAdapter<ChannelData>(__db) {
      @Override
      public String createQuery() {
        // The placeholder order here must match the bind indices below: 1 position, 2 catename, 3
        // id, 4 isLike, 5 type, 6 param, 7 lock, 8 children.
        return "INSERT OR REPLACE INTO `ChannelData` (`position`,`catename`,`id`,`isLike`,`type`,`param`,`lock`,`children`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelData value) {
        stmt.bindLong(1, value.getPosition());
        // Nullable strings are bound as SQL NULL rather than passed to bindString, which rejects
        // null.
        if (value.getCatename() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCatename());
        }
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getId());
        }
        final int _tmp;
        // The boolean is stored as an integer: true becomes 1 and false becomes 0. Readers turn
        // any nonzero value back into true.
        _tmp = value.isLike() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        if (value.getParam() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getParam());
        }
        // lock is written as its integer value unchanged, unlike isLike, which is reduced to 0 or
        // 1.
        stmt.bindLong(7, value.getLock());
        final String _tmp_1;
        // The children list is stored as one JSON text column produced by Gson.
        _tmp_1 = __childrenTypeConvert.someObjectListToString(value.getChildren());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfChannelData = new EntityDeletionOrUpdateAdapter<ChannelData>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound. If the entity's id is null, id = NULL is never true in SQL, so no
        // row is deleted.
        return "DELETE FROM `ChannelData` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelData value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfChannelData = new EntityDeletionOrUpdateAdapter<ChannelData>(__db) {
      @Override
      public String createQuery() {
        // Index 9 is the WHERE key. Index 3 writes the id column back with the same value, so an
        // update never changes a row's id.
        return "UPDATE OR ABORT `ChannelData` SET `position` = ?,`catename` = ?,`id` = ?,`isLike` = ?,`type` = ?,`param` = ?,`lock` = ?,`children` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelData value) {
        stmt.bindLong(1, value.getPosition());
        if (value.getCatename() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCatename());
        }
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getId());
        }
        final int _tmp;
        _tmp = value.isLike() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        if (value.getParam() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getParam());
        }
        stmt.bindLong(7, value.getLock());
        final String _tmp_1;
        _tmp_1 = __childrenTypeConvert.someObjectListToString(value.getChildren());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        // This binds the same id as index 3, this time to find the row. A null id matches nothing,
        // so the update changes no row.
        if (value.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getId());
        }
      }
    };
  }

  // All entities are inserted in one transaction. If any insert throws, endTransaction runs
  // without setTransactionSuccessful, and every row from the call is rolled back.
  @Override
  public void insertAll(final ChannelData... users) {
    // Fails fast if the calling thread is inside a suspending transaction, where this blocking
    // call is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChannelData.insert(users);
      // This is reached only if every insert succeeded; it marks the transaction to be committed.
      __db.setTransactionSuccessful();
    } finally {
      // Runs even on failure, committing if the transaction was marked successful and rolling back
      // otherwise.
      __db.endTransaction();
    }
  }

  // Removes one channel. The count of deleted rows that handle returns is discarded, so deleting a
  // missing id raises no error.
  @Override
  public void delete(final ChannelData user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfChannelData.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates each entity by id in one transaction. UPDATE OR ABORT makes a constraint violation
  // throw, and the whole batch then rolls back.
  @Override
  public void upDate(final ChannelData... users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfChannelData.handleMultiple(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ChannelData> getAll() {
    // Rows come back sorted by position, ascending; rows with equal positions have no guaranteed
    // order.
    final String _sql = "SELECT * FROM ChannelData ORDER BY position";
    // Acquires a pooled query with zero arguments; it is handed back by release in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up once by name before the loop. A missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfCatename = CursorUtil.getColumnIndexOrThrow(_cursor, "catename");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsLike = CursorUtil.getColumnIndexOrThrow(_cursor, "isLike");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfParam = CursorUtil.getColumnIndexOrThrow(_cursor, "param");
      final int _cursorIndexOfLock = CursorUtil.getColumnIndexOrThrow(_cursor, "lock");
      final int _cursorIndexOfChildren = CursorUtil.getColumnIndexOrThrow(_cursor, "children");
      // The list is sized to the row count, so an empty table yields an empty list, never null.
      final List<ChannelData> _result = new ArrayList<ChannelData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChannelData _item;
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final String _tmpCatename;
        _tmpCatename = _cursor.getString(_cursorIndexOfCatename);
        // Position and catename go through the constructor; the remaining columns are set
        // afterwards through setters.
        _item = new ChannelData(_tmpPosition,_tmpCatename);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpIsLike;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLike);
        // Any nonzero stored value reads as true: both 1 and 2 give isLike true.
        _tmpIsLike = _tmp != 0;
        _item.setLike(_tmpIsLike);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpParam;
        _tmpParam = _cursor.getString(_cursorIndexOfParam);
        _item.setParam(_tmpParam);
        final int _tmpLock;
        _tmpLock = _cursor.getInt(_cursorIndexOfLock);
        _item.setLock(_tmpLock);
        final List<ChildrenDate> _tmpChildren;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfChildren);
        // A NULL children column becomes an empty list rather than null.
        _tmpChildren = __childrenTypeConvert.stringToSomeObjectList(_tmp_1);
        _item.setChildren(_tmpChildren);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement happen even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ChannelData findChannelById(final String id) {
    // LIMIT 1 returns at most one row; the method returns null when no channel has this id.
    final String _sql = "SELECT * from ChannelData where id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL is never true in SQL, so the method then returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfCatename = CursorUtil.getColumnIndexOrThrow(_cursor, "catename");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsLike = CursorUtil.getColumnIndexOrThrow(_cursor, "isLike");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfParam = CursorUtil.getColumnIndexOrThrow(_cursor, "param");
      final int _cursorIndexOfLock = CursorUtil.getColumnIndexOrThrow(_cursor, "lock");
      final int _cursorIndexOfChildren = CursorUtil.getColumnIndexOrThrow(_cursor, "children");
      final ChannelData _result;
      // moveToFirst is false on an empty result, which selects the null branch below.
      if(_cursor.moveToFirst()) {
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final String _tmpCatename;
        _tmpCatename = _cursor.getString(_cursorIndexOfCatename);
        _result = new ChannelData(_tmpPosition,_tmpCatename);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        // Every column is read by its precomputed index, so the physical column order of the table
        // does not matter.
        _result.setId(_tmpId);
        final boolean _tmpIsLike;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLike);
        _tmpIsLike = _tmp != 0;
        _result.setLike(_tmpIsLike);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpParam;
        _tmpParam = _cursor.getString(_cursorIndexOfParam);
        _result.setParam(_tmpParam);
        final int _tmpLock;
        _tmpLock = _cursor.getInt(_cursorIndexOfLock);
        _result.setLock(_tmpLock);
        final List<ChildrenDate> _tmpChildren;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfChildren);
        _tmpChildren = __childrenTypeConvert.stringToSomeObjectList(_tmp_1);
        _result.setChildren(_tmpChildren);
      } else {
        // No matching row, so callers receive null and must check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ChannelData findChannelByName(final String catename) {
    // Looks a channel up by catename. If several rows share the name, the query has no ORDER BY,
    // so which one LIMIT 1 returns is not fixed.
    final String _sql = "SELECT * from ChannelData where catename = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (catename == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, catename);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfCatename = CursorUtil.getColumnIndexOrThrow(_cursor, "catename");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsLike = CursorUtil.getColumnIndexOrThrow(_cursor, "isLike");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfParam = CursorUtil.getColumnIndexOrThrow(_cursor, "param");
      final int _cursorIndexOfLock = CursorUtil.getColumnIndexOrThrow(_cursor, "lock");
      final int _cursorIndexOfChildren = CursorUtil.getColumnIndexOrThrow(_cursor, "children");
      final ChannelData _result;
      if(_cursor.moveToFirst()) {
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final String _tmpCatename;
        _tmpCatename = _cursor.getString(_cursorIndexOfCatename);
        _result = new ChannelData(_tmpPosition,_tmpCatename);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final boolean _tmpIsLike;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLike);
        _tmpIsLike = _tmp != 0;
        _result.setLike(_tmpIsLike);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpParam;
        _tmpParam = _cursor.getString(_cursorIndexOfParam);
        _result.setParam(_tmpParam);
        final int _tmpLock;
        _tmpLock = _cursor.getInt(_cursorIndexOfLock);
        _result.setLock(_tmpLock);
        final List<ChildrenDate> _tmpChildren;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfChildren);
        _tmpChildren = __childrenTypeConvert.stringToSomeObjectList(_tmp_1);
        _result.setChildren(_tmpChildren);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChannelData> loadAllIsLike(final boolean isLike) {
    // IN (?) with a single value behaves like isLike = ?.
    final String _sql = "SELECT * FROM ChannelData WHERE isLike IN (?) ORDER BY position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    // The boolean is bound as 1 or 0; for example, loadAllIsLike(true) binds 1 and returns only
    // rows stored with isLike 1.
    _tmp = isLike ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfCatename = CursorUtil.getColumnIndexOrThrow(_cursor, "catename");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsLike = CursorUtil.getColumnIndexOrThrow(_cursor, "isLike");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfParam = CursorUtil.getColumnIndexOrThrow(_cursor, "param");
      final int _cursorIndexOfLock = CursorUtil.getColumnIndexOrThrow(_cursor, "lock");
      final int _cursorIndexOfChildren = CursorUtil.getColumnIndexOrThrow(_cursor, "children");
      // Rows are mapped as in getAll. The stored isLike is read into _tmp_1 because _tmp already
      // holds the bound argument.
      final List<ChannelData> _result = new ArrayList<ChannelData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChannelData _item;
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final String _tmpCatename;
        _tmpCatename = _cursor.getString(_cursorIndexOfCatename);
        _item = new ChannelData(_tmpPosition,_tmpCatename);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpIsLike;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLike);
        _tmpIsLike = _tmp_1 != 0;
        _item.setLike(_tmpIsLike);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpParam;
        _tmpParam = _cursor.getString(_cursorIndexOfParam);
        _item.setParam(_tmpParam);
        final int _tmpLock;
        _tmpLock = _cursor.getInt(_cursorIndexOfLock);
        _item.setLock(_tmpLock);
        final List<ChildrenDate> _tmpChildren;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfChildren);
        _tmpChildren = __childrenTypeConvert.stringToSomeObjectList(_tmp_2);
        _item.setChildren(_tmpChildren);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChannelData> loadAllIsLock(final boolean isLock) {
    // lock is an integer column compared with 1 or 0. loadAllIsLock(true) matches only lock = 1,
    // and a row with lock 2 is returned by neither true nor false.
    final String _sql = "SELECT * FROM ChannelData WHERE lock IN (?) ORDER BY position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = isLock ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfCatename = CursorUtil.getColumnIndexOrThrow(_cursor, "catename");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsLike = CursorUtil.getColumnIndexOrThrow(_cursor, "isLike");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfParam = CursorUtil.getColumnIndexOrThrow(_cursor, "param");
      final int _cursorIndexOfLock = CursorUtil.getColumnIndexOrThrow(_cursor, "lock");
      final int _cursorIndexOfChildren = CursorUtil.getColumnIndexOrThrow(_cursor, "children");
      final List<ChannelData> _result = new ArrayList<ChannelData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChannelData _item;
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final String _tmpCatename;
        _tmpCatename = _cursor.getString(_cursorIndexOfCatename);
        _item = new ChannelData(_tmpPosition,_tmpCatename);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpIsLike;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLike);
        _tmpIsLike = _tmp_1 != 0;
        _item.setLike(_tmpIsLike);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpParam;
        _tmpParam = _cursor.getString(_cursorIndexOfParam);
        _item.setParam(_tmpParam);
        final int _tmpLock;
        _tmpLock = _cursor.getInt(_cursorIndexOfLock);
        _item.setLock(_tmpLock);
        final List<ChildrenDate> _tmpChildren;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfChildren);
        _tmpChildren = __childrenTypeConvert.stringToSomeObjectList(_tmp_2);
        _item.setChildren(_tmpChildren);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ChannelData findChannelByType(final String type) {
    // A single-row lookup keyed on type. A null type, or no match, gives null, and among several
    // matches the row returned is not fixed.
    final String _sql = "SELECT * from ChannelData where type = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfCatename = CursorUtil.getColumnIndexOrThrow(_cursor, "catename");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsLike = CursorUtil.getColumnIndexOrThrow(_cursor, "isLike");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfParam = CursorUtil.getColumnIndexOrThrow(_cursor, "param");
      final int _cursorIndexOfLock = CursorUtil.getColumnIndexOrThrow(_cursor, "lock");
      final int _cursorIndexOfChildren = CursorUtil.getColumnIndexOrThrow(_cursor, "children");
      final ChannelData _result;
      if(_cursor.moveToFirst()) {
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final String _tmpCatename;
        _tmpCatename = _cursor.getString(_cursorIndexOfCatename);
        _result = new ChannelData(_tmpPosition,_tmpCatename);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final boolean _tmpIsLike;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLike);
        _tmpIsLike = _tmp != 0;
        _result.setLike(_tmpIsLike);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpParam;
        _tmpParam = _cursor.getString(_cursorIndexOfParam);
        _result.setParam(_tmpParam);
        final int _tmpLock;
        _tmpLock = _cursor.getInt(_cursorIndexOfLock);
        _result.setLock(_tmpLock);
        final List<ChildrenDate> _tmpChildren;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfChildren);
        _tmpChildren = __childrenTypeConvert.stringToSomeObjectList(_tmp_1);
        _result.setChildren(_tmpChildren);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
