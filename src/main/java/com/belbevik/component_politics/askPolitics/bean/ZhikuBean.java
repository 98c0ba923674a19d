/*
 * Plain data holder for a theme inside a circle, with IDs, name, description, head image, sort
 * order and a show flag. Each field has a matching getter and setter. Only getThemeBackImage does
 * any work: on every call it parses the stored JSON text and returns the url of the first entry.
 */
package com.belbevik.component_politics.askPolitics.bean;

import org.json.JSONArray;

public class ZhikuBean {

    /**
     * Fields typed Object keep whatever value was set, so callers must check for null and for the
     * runtime type before using them.
     */
    private Object circleName;
    private String themeDescribe;
    private String themeName;
    private String circleHeadImage;
    private Object orgId;
    private Object platformKey;
    private Object oldThemeId;
    /**
     * Int fields default to 0 when never set, so a themeId or isShow of 0 can mean the value was
     * absent.
     */
    private int userCreateId;
    private int isShow;
    private int themeId;
    private int circleId;
    private int themeSort;
    private String themeBackImage;

    public String getCircleHeadImage() {
        return circleHeadImage;
    }

    public void setCircleHeadImage(String circleHeadImage) {
        this.circleHeadImage = circleHeadImage;
    }

    public Object getOrgId() {
        return orgId;
    }

    public void setOrgId(Object orgId) {
        this.orgId = orgId;
    }

    public Object getPlatformKey() {
        return platformKey;
    }

    public void setPlatformKey(Object platformKey) {
        this.platformKey = platformKey;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public int getUserCreateId() {
        return userCreateId;
    }

    public void setUserCreateId(int userCreateId) {
        this.userCreateId = userCreateId;
    }

    public int getCircleId() {
        return circleId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public Object getCircleName() {
        return circleName;
    }

    public void setCircleName(Object circleName) {
        this.circleName = circleName;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public String getThemeDescribe() {
        return themeDescribe;
    }

    public void setThemeDescribe(String themeDescribe) {
        this.themeDescribe = themeDescribe;
    }

    /**
     * themeBackImage 为 JSON 数组，取第一项的 url；解析失败时返回空串
     */
    public String getThemeBackImage() {
        // Starts as the empty string so that every failure path returns "" rather than null.
        String image = "";
        try {
            JSONArray jsonArray = new JSONArray(themeBackImage);
            // For '[{"url":"a.png"},{"url":"b.png"}]' this returns "a.png". A null field, "[]", a
            // first element that is not an object, or an object without a url key each throws, and
            // the result stays "".
            image = jsonArray.getJSONObject(0).getString("url");
        } catch (Exception e) {
        }
        return image;
    }

    public void setThemeBackImage(String themeBackImage) {
        this.themeBackImage = themeBackImage;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getThemeSort() {
        return themeSort;
    }

    public void setThemeSort(int themeSort) {
        this.themeSort = themeSort;
    }

    public Object getOldThemeId() {
        return oldThemeId;
    }

    public void setOldThemeId(Object oldThemeId) {
        this.oldThemeId = oldThemeId;
    }
}
