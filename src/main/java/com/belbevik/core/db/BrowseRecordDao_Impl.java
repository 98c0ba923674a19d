/*
 * Implements BrowseRecordDao on a RoomDatabase by pairing each method with a prepared SQL
 * statement. The constructor builds two reusable adapters: one binds all seven entity fields for
 * INSERT OR REPLACE, and one binds only articleId for DELETE. The write methods run these adapters
 * inside a single transaction. query reads the table through a pooled statement and maps each
 * cursor row by column name into a new entity.
 */
package com.belbevik.core.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belbevik.core.entity.BrowseRecordEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BrowseRecordDao_Impl implements BrowseRecordDao {
  // Every adapter and query below uses this database, and each write opens and closes its
  // transaction on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BrowseRecordEntity> __insertionAdapterOfBrowseRecordEntity;

  private final EntityDeletionOrUpdateAdapter<BrowseRecordEntity> __deletionAdapterOfBrowseRecordEntity;

  public BrowseRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Parameter positions 1 to 7 follow the column order in createQuery, so reordering only one
    // side would store values in the wrong columns.
    this.__insertionAdapterOfBrowseRecordEntity = new EntityInsertionAdapter<BrowseRecordEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `browse_record` (`type`,`articleId`,`opentype`,`param`,`title`,`publish_at_time`,`browse_time`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BrowseRecordEntity value) {
        // A missing string is bound as SQL NULL, and a present one is bound as text.
        if (value.getType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getType());
        }
        if (value.getArticleId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getArticleId());
        }
        if (value.getOpentype() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOpentype());
        }
        if (value.getParam() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParam());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        // Both times are primitive longs, so they are bound directly and never stored as NULL.
        stmt.bindLong(6, value.getPublish_at_time());
        stmt.bindLong(7, value.getBrowse_time());
      }
    };
    // Deletes match on articleId alone, so the other fields of the passed entity have no effect. A
    // null articleId binds NULL, which `= ?` never matches, so nothing is deleted.
    this.__deletionAdapterOfBrowseRecordEntity = new EntityDeletionOrUpdateAdapter<BrowseRecordEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `browse_record` WHERE `articleId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BrowseRecordEntity value) {
        if (value.getArticleId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getArticleId());
        }
      }
    };
  }

  @Override
  public void insert(final BrowseRecordEntity... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any row fails, setTransactionSuccessful is skipped and endTransaction rolls back the
      // whole batch, so the rows are stored all or none. A call with no entities commits an empty
      // transaction.
      __insertionAdapterOfBrowseRecordEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<BrowseRecordEntity> record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete statement once per list element inside one transaction. A record with no
      // matching articleId is skipped without error.
      __deletionAdapterOfBrowseRecordEntity.handleMultiple(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<BrowseRecordEntity> query() {
    final String _sql = "select * from browse_record order by browse_time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // maybeCopy is false and no cancellation signal is passed, so rows are read straight from this
    // cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is looked up by name once before the loop. A missing column throws instead of
      // reading the wrong field.
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
      final int _cursorIndexOfOpentype = CursorUtil.getColumnIndexOrThrow(_cursor, "opentype");
      final int _cursorIndexOfParam = CursorUtil.getColumnIndexOrThrow(_cursor, "param");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPublishAtTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_at_time");
      final int _cursorIndexOfBrowseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "browse_time");
      // The list is presized to the row count. An empty table yields an empty list, never null.
      final List<BrowseRecordEntity> _result = new ArrayList<BrowseRecordEntity>(_cursor.getCount());
      // Rows arrive with the newest browse_time first, and the list keeps that order.
      while (_cursor.moveToNext()) {
        final BrowseRecordEntity _item;
        _item = new BrowseRecordEntity();
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpArticleId;
        _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
        _item.setArticleId(_tmpArticleId);
        final String _tmpOpentype;
        _tmpOpentype = _cursor.getString(_cursorIndexOfOpentype);
        _item.setOpentype(_tmpOpentype);
        final String _tmpParam;
        _tmpParam = _cursor.getString(_cursorIndexOfParam);
        _item.setParam(_tmpParam);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final long _tmpPublish_at_time;
        _tmpPublish_at_time = _cursor.getLong(_cursorIndexOfPublishAtTime);
        _item.setPublish_at_time(_tmpPublish_at_time);
        final long _tmpBrowse_time;
        _tmpBrowse_time = _cursor.getLong(_cursorIndexOfBrowseTime);
        _item.setBrowse_time(_tmpBrowse_time);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
