/*
 * Holds the app's single Room database of ChannelData rows and hands out its DAO. getInstance
 * builds it on first use under a lock on the class. An upgrade from version 1 to 2 adds the lock
 * column. Any upgrade with no migration path wipes and rebuilds the database. Queries are allowed
 * on the main thread, so callers may block it.
 */
package com.belbevik.core.channeldao;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.blankj.utilcode.util.Utils;
import com.belbevik.core.base.BaseDatabase;

@Database(entities = { ChannelData.class}, version = 2, exportSchema = false)  //更改了表属性，这里版本要改
public abstract class AppDatabase extends BaseDatabase {
    private static AppDatabase instance;
    public static AppDatabase getInstance() {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // building two databases.
                if (instance == null) {
                    instance = Room.databaseBuilder(Utils.getApp(), AppDatabase.class, "database-name")
                            //数据库版本升级时，需要额外添加，否则报错（数据库版本升级，表结构要修改）
                            .addMigrations(new Migration(1, 2) {
                                @Override
                                public void migrate(@NonNull SupportSQLiteDatabase database) {
                                    // NOT NULL on an added column needs a DEFAULT, so every
                                    // existing row gets lock = 0.
                                    database.execSQL("alter table ChannelData add column lock INTEGER NOT NULL DEFAULT 0");
                                }
                            })
                            .fallbackToDestructiveMigration()//数据库版本升级时，会删除数据库再重建，这样历史数据会丢失。如需保留用 MIGRATION的方法
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    //获取dao
    public abstract ChannelDao ChannelDao();
}
