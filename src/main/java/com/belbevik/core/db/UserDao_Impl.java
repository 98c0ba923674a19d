/*
 * Implements UserDao over a RoomDatabase with one prepared statement per operation. The
 * constructor builds an insert-or-replace adapter and an update adapter that bind the same 25 user
 * fields in the same order. It also builds a delete adapter keyed on id and a shared statement
 * that clears the table. Booleans are stored as 1 or 0, and the menu list is stored as one string
 * through the shared UserConvertList: converted on write and reverted in queryUser. Each write
 * runs in its own transaction, which commits only when the statement finishes without throwing.
 */
package com.belbevik.core.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belbevik.core.entity.UserEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  // Every method below opens its transaction on this database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;

  private final EntityDeletionOrUpdateAdapter<UserEntity> __deletionAdapterOfUserEntity;

  private final EntityDeletionOrUpdateAdapter<UserEntity> __updateAdapterOfUserEntity;

  // This statement is compiled once and reused across deleteAll calls, so each acquire must be
  // paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Both binding adapters and queryUser share this one converter instance. Its convert and revert
  // must be inverses, or a saved menu would read back changed.
  private final UserConvertList __userConvertList = new UserConvertList();

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds positions 1 to 25 in the column order of createQuery. The update adapter repeats this
    // exact mapping, so a column change must be made in both.
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `user` (`orgid`,`openid`,`phone`,`password`,`salt`,`nickname`,`avatar`,`id`,`groupid`,`token`,`memberToken`,`needPassword`,`islock`,`isslient`,`has_set_invite`,`invite_code`,`invite_url`,`totalScore`,`score`,`sex`,`birthday`,`signature`,`menu`,`editNeedAudit`,`needAuditMsg`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        // Primitive numeric fields such as orgid are bound directly and never stored as NULL.
        stmt.bindLong(1, value.getOrgid());
        if (value.getOpenid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOpenid());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhone());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPassword());
        }
        if (value.getSalt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSalt());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNickname());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAvatar());
        }
        stmt.bindLong(8, value.getId());
        stmt.bindLong(9, value.getGroupid());
        if (value.getToken() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getToken());
        }
        if (value.getMemberToken() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMemberToken());
        }
        // A boolean is stored as 1 for true and 0 for false.
        final int _tmp;
        _tmp = value.isNeedPassword() ? 1 : 0;
        stmt.bindLong(12, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isIslock() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isIsslient() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        stmt.bindLong(15, value.getHas_set_invite());
        if (value.getInvite_code() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getInvite_code());
        }
        if (value.getInvite_url() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getInvite_url());
        }
        if (value.getTotalScore() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTotalScore());
        }
        if (value.getScore() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getScore());
        }
        if (value.getSex() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSex());
        }
        if (value.getBirthday() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getBirthday());
        }
        if (value.getSignature() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getSignature());
        }
        final String _tmp_3;
        // The converter flattens the menu list into one string. If it returns null, the column
        // stores NULL.
        _tmp_3 = __userConvertList.convert(value.getMenu());
        if (_tmp_3 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_3);
        }
        final int _tmp_4;
        _tmp_4 = value.isEditNeedAudit() ? 1 : 0;
        stmt.bindLong(24, _tmp_4);
        if (value.getNeedAuditMsg() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getNeedAuditMsg());
        }
      }
    };
    // Deletes match on id only; the other fields of the passed user are not checked.
    this.__deletionAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        // id is a primitive, so this never binds NULL and always targets one concrete id value.
        stmt.bindLong(1, value.getId());
      }
    };
    // Parameter 26 fills the WHERE clause with the same id bound at position 8. An update
    // therefore rewrites every column of the row with that id but cannot change the id itself.
    this.__updateAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation stop the statement with an exception instead of
        // ignoring or replacing rows.
        return "UPDATE OR ABORT `user` SET `orgid` = ?,`openid` = ?,`phone` = ?,`password` = ?,`salt` = ?,`nickname` = ?,`avatar` = ?,`id` = ?,`groupid` = ?,`token` = ?,`memberToken` = ?,`needPassword` = ?,`islock` = ?,`isslient` = ?,`has_set_invite` = ?,`invite_code` = ?,`invite_url` = ?,`totalScore` = ?,`score` = ?,`sex` = ?,`birthday` = ?,`signature` = ?,`menu` = ?,`editNeedAudit` = ?,`needAuditMsg` = ? WHERE `id` = ?";
      }

      // Positions 1 to 25 repeat the insert adapter's binding; only the trailing WHERE parameter
      // differs.
      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        stmt.bindLong(1, value.getOrgid());
        if (value.getOpenid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOpenid());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhone());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPassword());
        }
        if (value.getSalt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSalt());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNickname());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAvatar());
        }
        stmt.bindLong(8, value.getId());
        stmt.bindLong(9, value.getGroupid());
        if (value.getToken() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getToken());
        }
        if (value.getMemberToken() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMemberToken());
        }
        final int _tmp;
        _tmp = value.isNeedPassword() ? 1 : 0;
        stmt.bindLong(12, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isIslock() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isIsslient() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        stmt.bindLong(15, value.getHas_set_invite());
        if (value.getInvite_code() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getInvite_code());
        }
        if (value.getInvite_url() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getInvite_url());
        }
        if (value.getTotalScore() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTotalScore());
        }
        if (value.getScore() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getScore());
        }
        if (value.getSex() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSex());
        }
        if (value.getBirthday() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getBirthday());
        }
        if (value.getSignature() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getSignature());
        }
        final String _tmp_3;
        _tmp_3 = __userConvertList.convert(value.getMenu());
        if (_tmp_3 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_3);
        }
        final int _tmp_4;
        _tmp_4 = value.isEditNeedAudit() ? 1 : 0;
        stmt.bindLong(24, _tmp_4);
        if (value.getNeedAuditMsg() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getNeedAuditMsg());
        }
        stmt.bindLong(26, value.getId());
      }
    };
    // The statement takes no parameters, so the single compiled statement can be reused without
    // rebinding.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from user";
      }
    };
  }

  @Override
  public void insertUsers(final UserEntity... userEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Users are written in argument order within one transaction. Each user replaces any
      // existing row it conflicts with, and a failure on any one rolls back all of them.
      __insertionAdapterOfUserEntity.insert(userEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final UserEntity user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete once for this user. An id with no matching row deletes nothing.
      __deletionAdapterOfUserEntity.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUser(final UserEntity user) {
    // Like every method here, this blocks the calling thread. The assertion fails if it is called
    // from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An abort skips setTransactionSuccessful, so the change rolls back. An id that matches no
      // row updates nothing and raises no error.
      __updateAdapterOfUserEntity.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in the finally block
    // after it ends. It therefore returns for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row. On an empty table this changes nothing and still commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public UserEntity queryUser() {
    // There is no ORDER BY, so SQLite decides which row comes back when the table holds several.
    final String _sql = "select * from user limit 1";
    // Acquires a pooled query with zero bind arguments; the finally block releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // maybeCopy is false and no cancellation signal is given, so the row is read straight from
    // this cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All 25 columns are resolved by name before any reading. A missing column throws before any
      // field is set.
      final int _cursorIndexOfOrgid = CursorUtil.getColumnIndexOrThrow(_cursor, "orgid");
      final int _cursorIndexOfOpenid = CursorUtil.getColumnIndexOrThrow(_cursor, "openid");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfSalt = CursorUtil.getColumnIndexOrThrow(_cursor, "salt");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupid");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfMemberToken = CursorUtil.getColumnIndexOrThrow(_cursor, "memberToken");
      final int _cursorIndexOfNeedPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "needPassword");
      final int _cursorIndexOfIslock = CursorUtil.getColumnIndexOrThrow(_cursor, "islock");
      final int _cursorIndexOfIsslient = CursorUtil.getColumnIndexOrThrow(_cursor, "isslient");
      final int _cursorIndexOfHasSetInvite = CursorUtil.getColumnIndexOrThrow(_cursor, "has_set_invite");
      final int _cursorIndexOfInviteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "invite_code");
      final int _cursorIndexOfInviteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "invite_url");
      final int _cursorIndexOfTotalScore = CursorUtil.getColumnIndexOrThrow(_cursor, "totalScore");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfMenu = CursorUtil.getColumnIndexOrThrow(_cursor, "menu");
      final int _cursorIndexOfEditNeedAudit = CursorUtil.getColumnIndexOrThrow(_cursor, "editNeedAudit");
      final int _cursorIndexOfNeedAuditMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "needAuditMsg");
      final UserEntity _result;
      // moveToFirst is false on an empty table, so the method returns null instead of a user.
      if(_cursor.moveToFirst()) {
        _result = new UserEntity();
        _result.setOrgid(_cursor.getInt(_cursorIndexOfOrgid));
        // getString yields null for an SQL NULL, so an absent text field stays null on the
        // returned user.
        _result.setOpenid(_cursor.getString(_cursorIndexOfOpenid));
        _result.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _result.setPassword(_cursor.getString(_cursorIndexOfPassword));
        _result.setSalt(_cursor.getString(_cursorIndexOfSalt));
        _result.setNickname(_cursor.getString(_cursorIndexOfNickname));
        _result.setAvatar(_cursor.getString(_cursorIndexOfAvatar));
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setGroupid(_cursor.getInt(_cursorIndexOfGroupid));
        _result.setToken(_cursor.getString(_cursorIndexOfToken));
        _result.setMemberToken(_cursor.getString(_cursorIndexOfMemberToken));
        final boolean _tmpNeedPassword;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedPassword);
        // Any non-zero stored value reads as true, matching the 1 or 0 written by the adapters.
        _tmpNeedPassword = _tmp != 0;
        _result.setNeedPassword(_tmpNeedPassword);
        final boolean _tmpIslock;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIslock);
        _tmpIslock = _tmp_1 != 0;
        _result.setIslock(_tmpIslock);
        final boolean _tmpIsslient;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsslient);
        _tmpIsslient = _tmp_2 != 0;
        _result.setIsslient(_tmpIsslient);
        _result.setHas_set_invite(_cursor.getInt(_cursorIndexOfHasSetInvite));
        _result.setInvite_code(_cursor.getString(_cursorIndexOfInviteCode));
        _result.setInvite_url(_cursor.getString(_cursorIndexOfInviteUrl));
        _result.setTotalScore(_cursor.getString(_cursorIndexOfTotalScore));
        _result.setScore(_cursor.getString(_cursorIndexOfScore));
        _result.setSex(_cursor.getString(_cursorIndexOfSex));
        _result.setBirthday(_cursor.getString(_cursorIndexOfBirthday));
        _result.setSignature(_cursor.getString(_cursorIndexOfSignature));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfMenu);
        // The same converter that produced the stored string turns it back into a list.
        _result.setMenu(__userConvertList.revert(_tmp_3));
        final boolean _tmpEditNeedAudit;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfEditNeedAudit);
        _tmpEditNeedAudit = _tmp_4 != 0;
        _result.setEditNeedAudit(_tmpEditNeedAudit);
        _result.setNeedAuditMsg(_cursor.getString(_cursorIndexOfNeedAuditMsg));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every exit, including when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
