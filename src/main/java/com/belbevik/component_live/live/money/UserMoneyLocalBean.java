/*
 * Room row for the UserMoneyLocal table, one for each red packet a user has received on this
 * device. LiveMoneyDialog writes it after a successful grab and looks it up by user id and packet
 * id.
 */
package com.belbevik.component_live.live.money;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A red packet received, as kept on the device
 */
@Entity(tableName = "UserMoneyLocal")
public class UserMoneyLocalBean {

    /**
     * Left at 0 before insert so that Room assigns the next id.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private int userid;
    private String red_id;
    /**
     * Seconds since the epoch, as LiveMoneyDialog stores it.
     */
    private long receiveTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getRed_id() {
        return red_id;
    }

    public void setRed_id(String red_id) {
        this.red_id = red_id;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }
}
