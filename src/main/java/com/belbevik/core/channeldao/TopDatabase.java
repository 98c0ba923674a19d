/*
 * Opens the Room database file "shandian_top" once per process and hands out its single
 * TopCacheDao; queries on the main thread are allowed, so callers may use the DAO synchronously
 * from UI code.
 */
package com.belbevik.core.channeldao;

import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.blankj.utilcode.util.Utils;
import com.belbevik.core.base.BaseDatabase;

public abstract class TopDatabase extends BaseDatabase {
    private static TopDatabase instance;

    /**
     * The first call builds the database with the application context from Utils.getApp(); the
     * second null check, made under the class lock, keeps two racing threads from each building
     * one.
     */
    public static TopDatabase getInstance() {
        if (instance == null) {
            synchronized (TopDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(Utils.getApp(), TopDatabase.class, "shandian_top")
                            .allowMainThreadQueries()//允许在主线程查询数据
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract TopCacheDao topCacheDao();

    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
        }
    };
}
