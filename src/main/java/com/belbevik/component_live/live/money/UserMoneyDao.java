/*
 * Declares the three operations on UserMoneyLocal: add one row, purge rows whose receiveTime is
 * below a cutoff, and look up one row by user id and red_id.
 */
package com.belbevik.component_live.live.money;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

@Dao
public interface UserMoneyDao {

    @Insert
    void insertMoney(UserMoneyLocalBean userMoneyLocalBean);

    @Query("DELETE FROM USERMONEYLOCAL WHERE receiveTime < :ts")
    void deleteHistoryMoney(long ts);

    @Query("SELECT * FROM USERMONEYLOCAL WHERE userid = :userid AND red_id = :redID")
    UserMoneyLocalBean ifReceived(int userid, String redID);
}
