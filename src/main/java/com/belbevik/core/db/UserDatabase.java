/*
 * Declares the Room database holding the logged-in user and the browse records. It keeps one
 * process-wide instance, built on first use from the application context. It hands out one DAO per
 * table through the abstract getters.
 */
package com.belbevik.core.db;

import androidx.room.Database;
import androidx.room.Room;

import com.blankj.utilcode.util.Utils;
import com.belbevik.core.base.BaseDatabase;
import com.belbevik.core.entity.BrowseRecordEntity;
import com.belbevik.core.entity.UserEntity;

/**
 * 登录用户和浏览记录
 */
@Database(entities = {UserEntity.class, BrowseRecordEntity.class}, version = 1, exportSchema = false)
public abstract class UserDatabase extends BaseDatabase {
    // Shared by every caller once built; stays null until the first getInstance call.
    private static UserDatabase instance;

    // Double-checked creation: the outer null check skips the lock once the instance exists. The
    // inner check stops two threads that both saw null from each building a database.
    public static UserDatabase getInstance() {
        if (instance == null) {
            synchronized (UserDatabase.class) {
                if (instance == null) {
                    // The file is named userdata. allowMainThreadQueries lets DAO calls run on the
                    // UI thread without Room throwing.
                    instance = Room.databaseBuilder(Utils.getApp(), UserDatabase.class, "userdata")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract UserDao getUserDao();

    public abstract BrowseRecordDao getRecordDao();
}
