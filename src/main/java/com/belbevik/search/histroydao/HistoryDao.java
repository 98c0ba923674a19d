/*
 * Declares the Room operations on the HistoryData table. Inserts, updates and deletes match rows
 * by keyWord; the reads are a full read, a position-ordered read and a single-keyword lookup.
 */
package com.belbevik.search.histroydao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface HistoryDao {

    @Insert//插入
    void insert(HistoryData... histroydatas);

    @Delete//删除数据
    void delete(HistoryData histroydata);

    @Update//修改数据
    void upDate(HistoryData... histroydatas);

    @Query("SELECT * FROM HistoryData")
    List<HistoryData> getAll();

    /**
     * Skips null and empty keywords and returns the highest position first.
     */
    @Query("SELECT * FROM HistoryData where keyWord IS NOT NULL AND keyWord <> '' ORDER BY position desc")
    List<HistoryData> loadAllByPosition();

    @Query("SELECT * from HistoryData where keyWord = :keyWord LIMIT 1")
    HistoryData findHistoryByKeyWord(String keyWord);

}
