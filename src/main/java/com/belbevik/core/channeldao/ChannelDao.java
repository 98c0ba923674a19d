/*
 * Declares the reads and writes on the ChannelData table. Room generates the code, and AppDatabase
 * exposes it.
 */
package com.belbevik.core.channeldao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface ChannelDao {
    @Query("SELECT * FROM ChannelData")
    List<ChannelData> getAll();

    /**
     * LIKE lets % or _ in the argument act as wildcards. Room returns null when no row matches,
     * and the first row when several do.
     */
    @Query("SELECT * FROM ChannelData WHERE channel_id LIKE :id")
    ChannelData findChannelById(String id);

    @Query("SELECT * FROM ChannelData WHERE channel_type LIKE :type")
    ChannelData findChannelByType(String type);

    @Query("SELECT * FROM ChannelData WHERE channel LIKE :name")
    ChannelData findChannelByName(String name);

    /**
     * Room binds a boolean as 1 or 0, which is then matched against the stored integer column.
     */
    @Query("SELECT * FROM ChannelData WHERE is_like LIKE :like")
    List<ChannelData> loadAllIsLike(boolean like);

    @Query("SELECT * FROM ChannelData WHERE lock LIKE :lock")
    List<ChannelData> loadAllIsLock(boolean lock);

    /**
     * With Room's default ABORT strategy, a row that breaks a key constraint makes the call throw.
     */
    @Insert
    void insertAll(ChannelData... channelData);

    @Update
    void upDate(ChannelData... channelData);

    @Delete
    void delete(ChannelData channelData);
}
