/*
 * Holds one account or organization entry, with ids, sort order, status flags, display text,
 * location and contact strings, and moves it between Android components as a Parcelable.
 * writeToParcel writes all 39 fields one after another, 20 as ints and 19 as strings, and the
 * protected Parcel constructor, reached through CREATOR, reads them back in exactly that order
 * with the matching read call. That shared order is the invariant the class keeps: adding,
 * removing or moving a field means changing both methods at the same position. Everything else is
 * plain getters and setters with no checks.
 */
package com.belbevik.core.common.adapter.widgets.politics.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 灵犀号列表
 * <p>
 * {
 * " "id": "104", lxid
 * "avatar": "",  灵犀号头像
 * "department": "\u4ea7\u8c03\u9802\u77f3", 灵犀号
 * "description": "\u77f3\u559c",  灵犀号简介
 * "url": "", 跳转对应主题
 * "reply_percent": 0 评论和帖子内容
 * "content_num": "6" 总帖子数
 * }
 */

public class PoliticsDeaprtNewBean implements Parcelable {
    /**
     * 机构最高权限选项
     * {"id":"1","accountId":"999","accountName":"超管111","pubStatus":1,"expireStatus":0,"delStatus":0,"updateTime":"2022-05-17 14:25:06","createTime":"2021-10-06 10:16:22","cateTitle":"政务媒体机构"}
     * {"id":"2","accountId":"100","accountName":"表分类001","pubStatus":1,"expireStatus":0,"delStatus":0,"updateTime":"2022-05-17 14:24:49","createTime":"2022-05-17 14:24:49","cateTitle":"2级政务媒体"}
     * <p>
     * <p>
     * "grade":10,//10 6 4 2
     * "bindUserId" 999 公共账号（专属账号）
     * -1 v认证 0-个人 1-政务媒体
     * "type":0//0  1  4
     */

    public static final Parcelable.Creator<PoliticsDeaprtNewBean> CREATOR = new Parcelable.Creator<PoliticsDeaprtNewBean>() {
        // Delegates to the Parcel constructor, which consumes the values in the order
        // writeToParcel produced them.
        @Override
        public PoliticsDeaprtNewBean createFromParcel(Parcel source) {
            return new PoliticsDeaprtNewBean(source);
        }

        // Returns an array of the requested size filled with nulls, as the Parcelable.Creator
        // contract expects.
        @Override
        public PoliticsDeaprtNewBean[] newArray(int size) {
            return new PoliticsDeaprtNewBean[size];
        }
    };

    /**
     * Int fields default to 0 when nothing sets them, so a 0 id or status cannot be told apart
     * from one that was never set.
     */
    private int orgId;

    private int tokenUserId;

    private String updateTime;

    private String createTime;

    private int delStatus;

    private int id;

    private int sort;

    private int bindUserId;

    private int cateId;
    private String avatar;
    private String department;

    private String description;

    private String url;

    private int openGovStatus;

    private int recommendStatus;

    private int openPoliticsStatus;

    private int showStatus;

    private String summary;

    private int govCateId;

    private int columnId;

    private int openGovAffStatus;

    private int openPracticeStatus;

    private int parentId;

    private String practiceType;

    private String style;

    private int webFlag;

    /**
     * Coordinates are strings; Double.parseDouble turns "30.25" into 30.25 but throws
     * NumberFormatException on "" or non-numeric text and NullPointerException on null.
     */
    private String lat;

    private String lng;

    private String address;

    private String tel;

    private String principal;

    private String pic;

    private int communityId;

    private int openCommunityStatus;

    private int type;

    private String mold;

    private String verify;

    private String vstatus;

    /**
     * The replyPercent accessors sit above their field; placement in the source has no effect on
     * parceling, where the field comes last.
     */
    public String getReplyPercent() {
        return replyPercent;
    }

    public void setReplyPercent(String replyPercent) {
        this.replyPercent = replyPercent;
    }

    /**
     * A string, so a percentage arrives as text such as "0" and has to be parsed before any
     * arithmetic.
     */
    private String  replyPercent;



    /**
     * Leaves every int at 0 and every string at null until setters fill them.
     */
    public PoliticsDeaprtNewBean() {
    }

    /**
     * A Parcel carries no field names, only positions: swapping two reads, say orgId and
     * tokenUserId, silently exchanges their values, and reading a string where an int was written
     * shifts every later field.
     */
    protected PoliticsDeaprtNewBean(Parcel in) {
        this.orgId = in.readInt();
        this.tokenUserId = in.readInt();
        // readString gives back null when null was written, so unset strings stay null after the
        // round trip.
        this.updateTime = in.readString();
        this.createTime = in.readString();
        this.delStatus = in.readInt();
        this.id = in.readInt();
        this.sort = in.readInt();
        this.bindUserId = in.readInt();
        this.cateId = in.readInt();
        this.avatar = in.readString();
        this.department = in.readString();
        this.description = in.readString();
        this.url = in.readString();
        this.openGovStatus = in.readInt();
        this.recommendStatus = in.readInt();
        this.openPoliticsStatus = in.readInt();
        this.showStatus = in.readInt();
        // summary is read between showStatus and govCateId; int and string reads alternate here
        // exactly as the writes do, 20 ints and 19 strings in all.
        this.summary = in.readString();
        this.govCateId = in.readInt();
        this.columnId = in.readInt();
        this.openGovAffStatus = in.readInt();
        this.openPracticeStatus = in.readInt();
        this.parentId = in.readInt();
        this.practiceType = in.readString();
        this.style = in.readString();
        this.webFlag = in.readInt();
        this.lat = in.readString();
        this.lng = in.readString();
        this.address = in.readString();
        this.tel = in.readString();
        this.principal = in.readString();
        this.pic = in.readString();
        this.communityId = in.readInt();
        this.openCommunityStatus = in.readInt();
        this.type = in.readInt();
        this.mold = in.readString();
        this.verify = in.readString();
        this.vstatus = in.readString();
        // Read last because it is written last; a new field should be appended at the same spot in
        // both places.
        this.replyPercent = in.readString();
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public int getTokenUserId() {
        return tokenUserId;
    }

    public void setTokenUserId(int tokenUserId) {
        this.tokenUserId = tokenUserId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDelStatus() {
        return delStatus;
    }

    public void setDelStatus(int delStatus) {
        this.delStatus = delStatus;
    }

    public int getId() {
        return id;
    }

    /**
     * Setters change only this object; a copy made earlier through a Parcel is a separate instance
     * and keeps the old value.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getBindUserId() {
        return bindUserId;
    }

    public void setBindUserId(int bindUserId) {
        this.bindUserId = bindUserId;
    }

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getOpenGovStatus() {
        return openGovStatus;
    }

    public void setOpenGovStatus(int openGovStatus) {
        this.openGovStatus = openGovStatus;
    }

    public int getRecommendStatus() {
        return recommendStatus;
    }

    public void setRecommendStatus(int recommendStatus) {
        this.recommendStatus = recommendStatus;
    }

    public int getOpenPoliticsStatus() {
        return openPoliticsStatus;
    }

    public void setOpenPoliticsStatus(int openPoliticsStatus) {
        this.openPoliticsStatus = openPoliticsStatus;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getGovCateId() {
        return govCateId;
    }

    public void setGovCateId(int govCateId) {
        this.govCateId = govCateId;
    }

    public int getColumnId() {
        return columnId;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public int getOpenGovAffStatus() {
        return openGovAffStatus;
    }

    public void setOpenGovAffStatus(int openGovAffStatus) {
        this.openGovAffStatus = openGovAffStatus;
    }

    public int getOpenPracticeStatus() {
        return openPracticeStatus;
    }

    public void setOpenPracticeStatus(int openPracticeStatus) {
        this.openPracticeStatus = openPracticeStatus;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getPracticeType() {
        return practiceType;
    }

    public void setPracticeType(String practiceType) {
        this.practiceType = practiceType;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public int getWebFlag() {
        return webFlag;
    }

    public void setWebFlag(int webFlag) {
        this.webFlag = webFlag;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public int getOpenCommunityStatus() {
        return openCommunityStatus;
    }

    public void setOpenCommunityStatus(int openCommunityStatus) {
        this.openCommunityStatus = openCommunityStatus;
    }

    /**
     * type is an int, unlike mold, verify and vstatus, which are strings; a comparison against a
     * code has to use the matching kind.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMold() {
        return mold;
    }

    public void setMold(String mold) {
        this.mold = mold;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    /**
     * vstatus is a string, so a status check compares text rather than numbers.
     */
    public String getVstatus() {
        return vstatus;
    }

    public void setVstatus(String vstatus) {
        this.vstatus = vstatus;
    }

    /**
     * Returns 0 because none of the fields is a file descriptor; all are ints or strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not consulted; each field goes out with a plain writeInt or writeString.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor: orgId first, then tokenUserId,
        // and so on down to replyPercent, each with the same type the constructor reads.
        dest.writeInt(this.orgId);
        dest.writeInt(this.tokenUserId);
        dest.writeString(this.updateTime);
        dest.writeString(this.createTime);
        dest.writeInt(this.delStatus);
        dest.writeInt(this.id);
        dest.writeInt(this.sort);
        dest.writeInt(this.bindUserId);
        dest.writeInt(this.cateId);
        dest.writeString(this.avatar);
        dest.writeString(this.department);
        dest.writeString(this.description);
        dest.writeString(this.url);
        dest.writeInt(this.openGovStatus);
        dest.writeInt(this.recommendStatus);
        dest.writeInt(this.openPoliticsStatus);
        dest.writeInt(this.showStatus);
        dest.writeString(this.summary);
        dest.writeInt(this.govCateId);
        dest.writeInt(this.columnId);
        dest.writeInt(this.openGovAffStatus);
        dest.writeInt(this.openPracticeStatus);
        dest.writeInt(this.parentId);
        dest.writeString(this.practiceType);
        dest.writeString(this.style);
        dest.writeInt(this.webFlag);
        dest.writeString(this.lat);
        dest.writeString(this.lng);
        dest.writeString(this.address);
        dest.writeString(this.tel);
        dest.writeString(this.principal);
        dest.writeString(this.pic);
        dest.writeInt(this.communityId);
        dest.writeInt(this.openCommunityStatus);
        dest.writeInt(this.type);
        dest.writeString(this.mold);
        dest.writeString(this.verify);
        dest.writeString(this.vstatus);
        dest.writeString(this.replyPercent);
    }


}
