/*
 * Implements HistoryDao on a RoomDatabase with SQL against the HistoryData table, where keyWord
 * identifies the row for delete and update. Writes use statement adapters built once in the
 * constructor, and each call runs in its own transaction. Reads acquire a pooled query and walk a
 * cursor into HistoryData objects. Each read closes its cursor and releases its query in a finally
 * block. Every method first asserts that it is not inside a suspending transaction.
 */
package com.belbevik.search.histroydao;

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
public final class HistoryDao_Impl implements HistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HistoryData> __insertionAdapterOfHistoryData;

  private final EntityDeletionOrUpdateAdapter<HistoryData> __deletionAdapterOfHistoryData;

  private final EntityDeletionOrUpdateAdapter<HistoryData> __updateAdapterOfHistoryData;

  public HistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binding follows the column list: position is argument 1, and keyWord is argument 2, bound as
    // SQL NULL when absent.
    this.__insertionAdapterOfHistoryData = new EntityInsertionAdapter<HistoryData>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict, such as inserting a keyWord that already exists,
        // fail the statement and throw instead of replacing the row.
        return "INSERT OR ABORT INTO `HistoryData` (`position`,`keyWord`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryData value) {
        stmt.bindLong(1, value.getPosition());
        if (value.getKeyWord() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKeyWord());
        }
      }
    };
    this.__deletionAdapterOfHistoryData = new EntityDeletionOrUpdateAdapter<HistoryData>(__db) {
      @Override
      public String createQuery() {
        // A null keyWord binds NULL. In SQL, keyWord = NULL matches no row, so such an object
        // deletes nothing.
        return "DELETE FROM `HistoryData` WHERE `keyWord` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryData value) {
        if (value.getKeyWord() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKeyWord());
        }
      }
    };
    this.__updateAdapterOfHistoryData = new EntityDeletionOrUpdateAdapter<HistoryData>(__db) {
      @Override
      public String createQuery() {
        // keyWord is both the new value and the match, so an update can change position but never
        // rename a row. For keyWord "news" with position 7, the row "news" gets position 7.
        return "UPDATE OR ABORT `HistoryData` SET `position` = ?,`keyWord` = ? WHERE `keyWord` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryData value) {
        stmt.bindLong(1, value.getPosition());
        if (value.getKeyWord() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKeyWord());
        }
        if (value.getKeyWord() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getKeyWord());
        }
      }
    };
  }

  @Override
  public void insert(HistoryData... histroydatas) {
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only if the insert does not throw. endTransaction in
    // finally then commits, or rolls back after an exception, so a batch of several rows is stored
    // whole or not at all.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHistoryData.insert(histroydatas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(HistoryData histroydata) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfHistoryData.handle(histroydata);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upDate(HistoryData... histroydatas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per object, all inside this one transaction.
      __updateAdapterOfHistoryData.handleMultiple(histroydatas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<HistoryData> getAll() {
    final String _sql = "SELECT * FROM HistoryData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name and throw if a column is missing, before any row
      // is read.
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfKeyWord = CursorUtil.getColumnIndexOrThrow(_cursor, "keyWord");
      // The row count presizes the list; an empty table gives an empty list, not null.
      final List<HistoryData> _result = new ArrayList<HistoryData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpKeyWord;
        _tmpKeyWord = _cursor.getString(_cursorIndexOfKeyWord);
        // keyWord may be null here, because getString returns null for a NULL column.
        final HistoryData _item = new HistoryData(_tmpKeyWord);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item.setPosition(_tmpPosition);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and returning the statement to Room's pool happen even when reading
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HistoryData> loadAllByPosition() {
    // Same row mapping as getAll, but the database filters and sorts, so the list arrives in
    // descending position order.
    final String _sql = "SELECT * FROM HistoryData where keyWord IS NOT NULL AND keyWord <> '' ORDER BY position desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfKeyWord = CursorUtil.getColumnIndexOrThrow(_cursor, "keyWord");
      final List<HistoryData> _result = new ArrayList<HistoryData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpKeyWord;
        _tmpKeyWord = _cursor.getString(_cursorIndexOfKeyWord);
        final HistoryData _item = new HistoryData(_tmpKeyWord);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item.setPosition(_tmpPosition);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public HistoryData findHistoryByKeyWord(String keyWord) {
    final String _sql = "SELECT * from HistoryData where keyWord = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null keyWord binds NULL, which equals nothing in SQL, so the lookup returns null.
    if (keyWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyWord);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfKeyWord = CursorUtil.getColumnIndexOrThrow(_cursor, "keyWord");
      final HistoryData _result;
      // Only the first row is read; with no match the method returns null, which callers must
      // check.
      if(_cursor.moveToFirst()) {
        final String _tmpKeyWord;
        _tmpKeyWord = _cursor.getString(_cursorIndexOfKeyWord);
        _result = new HistoryData(_tmpKeyWord);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _result.setPosition(_tmpPosition);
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
