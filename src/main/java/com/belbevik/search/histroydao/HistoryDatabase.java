/*
 * Provides one process-wide Room database named "historydata" that holds the HistoryData table. It
 * is built lazily on the first getInstance call and reached through getHistoryDao.
 */
package com.belbevik.search.histroydao;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.blankj.utilcode.util.Utils;
import com.belbevik.core.base.BaseDatabase;

@Database(entities = {HistoryData.class}, version = 1)
public abstract class HistoryDatabase extends BaseDatabase {
    private static HistoryDatabase instance;

    public static HistoryDatabase getInstance() {
        // Checking before and again inside the class lock lets only the first caller build the
        // database, and later calls skip the lock.
        if (instance == null) {
            synchronized (HistoryDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(Utils.getApp(), HistoryDatabase.class, "historydata")
                            .addMigrations(new Migration(1, 2) {
                                @Override
                                public void migrate(@NonNull SupportSQLiteDatabase database) {

                                }
                            })
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract HistoryDao getHistoryDao();


}
