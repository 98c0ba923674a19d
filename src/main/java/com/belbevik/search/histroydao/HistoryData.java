/*
 * Room entity for one search history row, keyed by its keyword, with a position used for ordering.
 */
package com.belbevik.search.histroydao;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 一条搜索历史，position 越大越新
 */
@Entity
public class HistoryData {

    private int position;
    /**
     * The keyword is the primary key, so the table holds at most one row per keyword.
     */
    @PrimaryKey
    @NonNull
    private String keyWord;

    /**
     * Leaves position at 0.
     */
    public HistoryData(@NonNull String keyWord) {
        this.keyWord = keyWord;
    }

    public HistoryData(int position, @NonNull String keyWord) {
        this.position = position;
        this.keyWord = keyWord;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @NonNull
    public String getKeyWord() {
        return keyWord;
    }
}
