/*
 * Holds one lightning-account article card: title, cover, bottom info bar and the owning account.
 * It has no setters and no constructor, so the private fields are set from outside the class, for
 * example by reflection. OfficialAccount is a nested CommonNewsBean holding only that account's
 * name and avatar.
 */
package com.belbevik.core.common.adapter.widgets.sdhcolumn;

import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.widgets.news.Tips;

/**
 * 闪电号文章：标题、封面、底部信息栏、所属闪电号
 */
public class WidgetSDHBean extends CommonNewsBean {

    private String title;//标题
    private String thumbnail;//封面
    private Tips tips;//底部信息栏
    private OfficialAccount officialAccount;//所属闪电号

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public Tips getTips() {
        return tips;
    }

    public OfficialAccount getOfficialAccount() {
        return officialAccount;
    }

    /**
     * 所属闪电号：名称、头像，点击进入闪电号
     */
    public static class OfficialAccount extends CommonNewsBean {
        private String catename;//名称
        private String avatar;//头像

        public String getCatename() {
            return catename;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
