/*
 * Holds the single process-wide Room database for the UserMoneyLocal table and hands out its DAO;
 * the database is built lazily on the first request.
 */
package com.belbevik.component_live.live.money;

import androidx.room.Room;

import com.blankj.utilcode.util.Utils;
import com.belbevik.core.base.BaseDatabase;

public abstract class UserMoneyDB extends BaseDatabase {

    private static UserMoneyDB instance = null;

    /**
     * 获取数据库
     */
    public static UserMoneyDB getInstance() {
        if (instance == null) {
            synchronized (UserMoneyDB.class) {
                if (instance == null) {
                    // Built on the application context under the name shown; a schema version
                    // change without a migration wipes the stored rows, and queries may run on the
                    // main thread.
                    instance = Room.databaseBuilder(Utils.getApp(), UserMoneyDB.class, "database-live")
                            .fallbackToDestructiveMigration()
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    /**
     * 获取dao
     */
    public abstract UserMoneyDao UserMoneyDao();
}
