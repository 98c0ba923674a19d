/*
 * Declares access to the browse_record table: inserts that replace any conflicting row, batch
 * deletion of given records, and a read of every record with the newest browse_time first.
 */
package com.belbevik.core.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.belbevik.core.entity.BrowseRecordEntity;

import java.util.List;

@Dao
public interface BrowseRecordDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BrowseRecordEntity... entities);

    @Delete
    void delete(List<BrowseRecordEntity> record);

    @Query("select * from browse_record order by browse_time desc")
    List<BrowseRecordEntity> query();
}
