/*
 * Holds one followed account. The server's follow flag and the local subscribe flag are kept
 * separately, and both have setters so that a list row can be updated in place after a toggle.
 */
package com.belbevik.component_users.entity;

/**
 * A followed account; type 1 is TV, otherwise radio or an official account.
 */
public class MySubscribeEntity {
    private String dep_id;
    private int type;
    private int is_follow;
    private String avatar;
    private String department;
    private int is_v;
    /**
     * MyFocusAdapter reads this flag, not is_follow, to choose the row's follow label.
     */
    private boolean subscribe;

    public String getDep_id() {
        return dep_id == null ? "" : dep_id;
    }

    public int getType() {
        return type;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public String getDepartment() {
        return department == null ? "" : department;
    }

    public int getIs_v() {
        return is_v;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }
}
