/*
 * Declares access to the user table: insert-or-replace of any number of users, delete and update
 * of one user matched by key, clearing every row, and reading at most one row.
 */
package com.belbevik.core.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.belbevik.core.entity.UserEntity;

@Dao
public interface UserDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUsers(UserEntity... userEntities);

    @Delete
    void delete(UserEntity user);

    @Update
    void updateUser(UserEntity user);

    @Query("delete from user")
    void deleteAll();

    @Query("select * from user limit 1")
    UserEntity queryUser();
}
