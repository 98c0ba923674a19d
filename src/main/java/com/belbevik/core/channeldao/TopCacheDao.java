/*
 * Declares the Room operations for TopCacheData: insert and update that abort on conflict, and
 * lookups that return one row or null.
 */
package com.belbevik.core.channeldao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

@Dao
public interface TopCacheDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertTopCacheData(TopCacheData... users);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void upDateTopCache(TopCacheData... users);

    /**
     * Unfiltered query that returns a single entity.
     */
    @Query("SELECT * FROM TopCacheData")
    TopCacheData getTopCacheData();

    @Query("SELECT * from TopCacheData where param = :param LIMIT 1")
    TopCacheData findTopCacheDataByParam(String param);
}
