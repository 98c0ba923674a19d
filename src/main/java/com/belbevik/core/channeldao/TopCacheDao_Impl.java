/*
 * Implements TopCacheDao on a Room database for the two-column TopCacheData table, where each row
 * pairs a param string with a body string. The constructor builds an insert adapter and an update
 * adapter once, and each write runs inside its own transaction. The two readers return a single
 * row or null, rebuilding the entity from its body and param columns.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class TopCacheDao_Impl implements TopCacheDao {
  private final RoomDatabase __db;

  // Uses plain INSERT OR ABORT, so a constraint conflict throws instead of replacing the row, and
  // the enclosing transaction then rolls back.
  private final EntityInsertionAdapter<TopCacheData> __insertionAdapterOfTopCacheData;

  // Matches rows by param and rewrites both columns.
  private final EntityDeletionOrUpdateAdapter<TopCacheData> __updateAdapterOfTopCacheData;

  public TopCacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTopCacheData = new EntityInsertionAdapter<TopCacheData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `TopCacheData` (`body`,`param`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TopCacheData value) {
        if (value.getBody() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBody());
        }
        if (value.getParam() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParam());
        }
      }
    };
    this.__updateAdapterOfTopCacheData = new EntityDeletionOrUpdateAdapter<TopCacheData>(__db) {
      @Override
      public String createQuery() {
        // param appears twice: index 2 rewrites it with the same value and index 3 selects the
        // row, so in effect only body changes.
        return "UPDATE OR ABORT `TopCacheData` SET `body` = ?,`param` = ? WHERE `param` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TopCacheData value) {
        if (value.getBody() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBody());
        }
        if (value.getParam() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParam());
        }
        // A null param binds NULL to the WHERE clause, which matches no row, so nothing is
        // updated.
        if (value.getParam() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getParam());
        }
      }
    };
  }

  @Override
  public void insertTopCacheData(final TopCacheData... users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go in one transaction; a single failing insert rolls back the whole call.
      __insertionAdapterOfTopCacheData.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upDateTopCache(final TopCacheData... users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An entity whose param is not in the table changes nothing, and the missing match raises no
      // error.
      __updateAdapterOfTopCacheData.handleMultiple(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public TopCacheData getTopCacheData() {
    // The query has no WHERE or ORDER BY, so with several rows the one returned is whichever
    // SQLite yields first; an empty table gives null.
    final String _sql = "SELECT * FROM TopCacheData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfParam = CursorUtil.getColumnIndexOrThrow(_cursor, "param");
      final TopCacheData _result;
      if(_cursor.moveToFirst()) {
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        final String _tmpParam;
        _tmpParam = _cursor.getString(_cursorIndexOfParam);
        // The constructor takes param first and body second, the reverse of the order the columns
        // are read above.
        _result = new TopCacheData(_tmpParam,_tmpBody);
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
  public TopCacheData findTopCacheDataByParam(final String param) {
    // Same single-row lookup keyed on param; a null param binds NULL, never matches, and so
    // returns null.
    final String _sql = "SELECT * from TopCacheData where param = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (param == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, param);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfParam = CursorUtil.getColumnIndexOrThrow(_cursor, "param");
      final TopCacheData _result;
      if(_cursor.moveToFirst()) {
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        final String _tmpParam;
        _tmpParam = _cursor.getString(_cursorIndexOfParam);
        _result = new TopCacheData(_tmpParam,_tmpBody);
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
