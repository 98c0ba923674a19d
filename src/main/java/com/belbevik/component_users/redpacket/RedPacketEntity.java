/*
 * Holds one red packet record, and also serves as the page wrapper whose lists field carries that
 * page's records, each of them a RedPacketEntity. Every String getter returns an empty string
 * instead of null, and getLists returns a new empty list when none is set, so RecordAdapter and
 * RecordFragment read the values without null checks.
 */
package com.belbevik.component_users.redpacket;

import java.util.ArrayList;

public class RedPacketEntity {
    private String id;
    private String orgid;
    private String userid;
    private String nickname;
    /**
     * Integer amount; RecordAdapter shows it through NumberUtil.formatRedPacketMoney with a "+"
     * prefix.
     */
    private int money;
    private String activeid;
    private String oid;
    private String activename;
    private String type;
    /**
     * In seconds: RecordAdapter multiplies it by 1000 before formatting it as milliseconds.
     */
    private long create_at;
    /**
     * Filled only on the page wrapper; it holds the records of one page.
     */
    private ArrayList<RedPacketEntity> lists;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrgid() {
        return orgid == null ? "" : orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getUserid() {
        return userid == null ? "" : userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getActiveid() {
        return activeid == null ? "" : activeid;
    }

    public void setActiveid(String activeid) {
        this.activeid = activeid;
    }

    public String getOid() {
        return oid == null ? "" : oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getActivename() {
        return activename == null ? "" : activename;
    }

    public void setActivename(String activename) {
        this.activename = activename;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getCreate_at() {
        return create_at;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public ArrayList<RedPacketEntity> getLists() {
        // When unset, the empty list returned is not stored, so items added to it are lost.
        return lists == null ? new ArrayList<>() : lists;
    }

    public void setList(ArrayList<RedPacketEntity> list) {
        this.lists = list;
    }
}
