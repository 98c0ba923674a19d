/*
 * Room entity for the user table, holding the logged-in account's profile, tokens, invite data,
 * scores and flags. Every field maps to a column of the same name in UserDatabase_Impl. Changing,
 * adding or removing a field changes the schema that onValidateSchema checks against the existing
 * file.
 */
package com.belbevik.core.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.List;

/**
 * 登录用户，保存在 user 表里
 */
@Entity(tableName = "user")
public class UserEntity {

    /**
     * A primitive int, stored as INTEGER NOT NULL, so a missing value is saved as 0.
     */
    private int orgid;
    private String openid;
    private String phone;
    /**
     * Stored as nullable TEXT like the other string fields.
     */
    private String password;
    private String salt;
    private String nickname;
    private String avatar;
    @PrimaryKey
    private int id;
    private int groupid;
    private String token;
    private String memberToken;
    /**
     * The three booleans are stored as INTEGER NOT NULL columns.
     */
    private boolean needPassword;
    private boolean islock;
    private boolean isslient;
    /**
     * An int rather than a boolean, stored as INTEGER NOT NULL.
     */
    private int has_set_invite;
    private String invite_code;
    private String invite_url;
    private String totalScore;
    private String score;
    private String sex;
    private String birthday;
    private String signature;
    /**
     * A List held in the TEXT column menu, so the database needs a conversion between the list and
     * text.
     */
    private List<String> menu;
    /**
     * 修改资料是否需要审核，需要时提示 needAuditMsg
     */
    private boolean editNeedAudit;
    /**
     * Nullable TEXT; it may be null even when editNeedAudit is true.
     */
    private String needAuditMsg;

    public int getOrgid() {
        return orgid;
    }

    public void setOrgid(int orgid) {
        this.orgid = orgid;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMemberToken() {
        return memberToken;
    }

    public void setMemberToken(String memberToken) {
        this.memberToken = memberToken;
    }

    public boolean isNeedPassword() {
        return needPassword;
    }

    public void setNeedPassword(boolean needPassword) {
        this.needPassword = needPassword;
    }

    public boolean isIslock() {
        return islock;
    }

    public void setIslock(boolean islock) {
        this.islock = islock;
    }

    public boolean isIsslient() {
        return isslient;
    }

    public void setIsslient(boolean isslient) {
        this.isslient = isslient;
    }

    public int getHas_set_invite() {
        return has_set_invite;
    }

    public void setHas_set_invite(int has_set_invite) {
        this.has_set_invite = has_set_invite;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getInvite_url() {
        return invite_url;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public List<String> getMenu() {
        return menu;
    }

    public void setMenu(List<String> menu) {
        this.menu = menu;
    }

    public boolean isEditNeedAudit() {
        return editNeedAudit;
    }

    public void setEditNeedAudit(boolean editNeedAudit) {
        this.editNeedAudit = editNeedAudit;
    }

    public String getNeedAuditMsg() {
        return needAuditMsg;
    }

    public void setNeedAuditMsg(String needAuditMsg) {
        this.needAuditMsg = needAuditMsg;
    }
}
