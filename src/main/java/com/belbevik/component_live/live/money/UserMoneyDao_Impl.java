/*
 * Implements the DAO over a RoomDatabase. The insert adapter and the delete statement are prepared
 * once in the constructor and reused, while the lookup builds a pooled query on each call. Both
 * writes run inside their own transaction, and every statement or cursor is released in a finally
 * block, so a failure does not leak it.
 */
package com.belbevik.component_live.live.money;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public final class UserMoneyDao_Impl implements UserMoneyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserMoneyLocalBean> __insertionAdapterOfUserMoneyLocalBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteHistoryMoney;

  public UserMoneyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserMoneyLocalBean = new EntityInsertionAdapter<UserMoneyLocalBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the next id; any nonzero id is
        // stored as given, and OR ABORT makes a duplicate id throw instead of replacing the row.
        return "INSERT OR ABORT INTO `UserMoneyLocal` (`id`,`userid`,`red_id`,`receiveTime`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserMoneyLocalBean value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserid());
        // A null red_id is bound as SQL NULL rather than as a string.
        if (value.getRed_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRed_id());
        }
        stmt.bindLong(4, value.getReceiveTime());
      }
    };
    this.__preparedStmtOfDeleteHistoryMoney = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM USERMONEYLOCAL WHERE receiveTime < ?";
        return _query;
      }
    };
  }

  @Override
  public void insertMoney(UserMoneyLocalBean userMoneyLocalBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A failed insert throws before setTransactionSuccessful, so endTransaction rolls the
      // transaction back.
      __insertionAdapterOfUserMoneyLocalBean.insert(userMoneyLocalBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteHistoryMoney(long ts) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement; it must be given back with release, which
    // happens here after the transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHistoryMoney.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, ts);
    __db.beginTransaction();
    try {
      // Example: with ts 1000, a row whose receiveTime is 999 is removed and a row at exactly 1000
      // stays.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteHistoryMoney.release(_stmt);
    }
  }

  @Override
  public UserMoneyLocalBean ifReceived(int userid, String redID) {
    final String _sql = "SELECT * FROM USERMONEYLOCAL WHERE userid = ? AND red_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userid);
    _argIndex = 2;
    // A null redID is bound as NULL, and because red_id = NULL is never true in SQL, such a lookup
    // always returns null.
    if (redID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, redID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name, and a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfRedId = CursorUtil.getColumnIndexOrThrow(_cursor, "red_id");
      final int _cursorIndexOfReceiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveTime");
      final UserMoneyLocalBean _result;
      // Only the first matching row is read and any further matches are ignored; no match yields
      // null.
      if (_cursor.moveToFirst()) {
        _result = new UserMoneyLocalBean();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setUserid(_cursor.getInt(_cursorIndexOfUserid));
        _result.setRed_id(_cursor.getString(_cursorIndexOfRedId));
        _result.setReceiveTime(_cursor.getLong(_cursorIndexOfReceiveTime));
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
