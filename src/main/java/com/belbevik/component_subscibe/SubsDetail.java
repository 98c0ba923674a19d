/*
 * Holds an account detail in two parts. DepartmentDetail describes the account and carries a
 * nested Share, and Config holds the page's icon, top navigation list and tabs. No constructor or
 * setter here assigns the outer fields or any field of DepartmentDetail, Share or Config, so their
 * values come from whatever fills the object. In the whole file only Tab has setters, for id, mold
 * and is_open_policits.
 */
package com.belbevik.component_subscibe;

import com.belbevik.core.common.adapter.widgets.nav.WidgetTopNavBean;

import java.util.List;

/**
 * An account's detail: the account itself and the page config (icon, top navigation, tabs).
 */
public class SubsDetail {
    /**
     * Nothing here assigns it, so getDepartmentDetail can return null; check it before reading
     * account fields.
     */
    private DepartmentDetail departmentDetail;
    private Config config;

    public DepartmentDetail getDepartmentDetail() {
        return departmentDetail;
    }

    public Config getConfig() {
        return config;
    }

    public static class DepartmentDetail {
        private String id;
        private String department;
        private String avatar;
        private String verify;
        private String summary;
        private String attribution;
        private String is_v;
        private String mold;
        /**
         * is_follow and is_open_policits are int flags while is_v is a String, so compare the
         * first two as numbers and is_v as text.
         */
        private int is_follow;
        private int is_open_policits;
        /**
         * fans_num and article_num are Strings while live_num and govask_num are ints, so parse
         * the String counts before doing arithmetic with them.
         */
        private String fans_num;
        private String article_num;
        private int live_num;
        private int govask_num;
        private String opentype;
        private String param;
        /**
         * A nested Share object that is never assigned here, so it may be null.
         */
        private Share share;

        public String getId() {
            return id;
        }

        public String getDepartment() {
            return department;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getVerify() {
            return verify;
        }

        public String getSummary() {
            return summary;
        }

        public String getAttribution() {
            return attribution;
        }

        public String getIs_v() {
            return is_v;
        }

        public String getMold() {
            return mold;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public int getIs_open_policits() {
            return is_open_policits;
        }

        public String getFans_num() {
            return fans_num;
        }

        public String getArticle_num() {
            return article_num;
        }

        public int getLive_num() {
            return live_num;
        }

        public int getGovask_num() {
            return govask_num;
        }

        public String getOpentype() {
            return opentype;
        }

        public String getParam() {
            return param;
        }

        public Share getShare() {
            return share;
        }
    }

    public static class Share {
        private String title;
        private String desc;
        private String image;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class Config {
        private String icon;
        /**
         * Its elements are WidgetTopNavBean from the core widgets package, so the core nav widgets
         * can use them as they are.
         */
        private List<WidgetTopNavBean> topnav;
        /**
         * The tabs come back as the stored list itself, so changes made through a Tab's setters
         * show up in this Config.
         */
        private List<Tab> tab;

        public String getIcon() {
            return icon;
        }

        public List<WidgetTopNavBean> getTopnav() {
            return topnav;
        }

        public List<Tab> getTab() {
            return tab;
        }
    }

    /**
     * One tab of the account page; id, mold and the politics flag are copied from the account.
     */
    public static class Tab {
        private String id;
        private String type;
        private String title;
        private String default_title;
        private String mold;
        private int is_open_policits;
        /**
         * Has no setter, so only the loaded value decides it.
         */
        private boolean show;

        public String getId() {
            return id;
        }

        /**
         * id, mold and is_open_policits are the only fields of Tab with setters.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getDefault_title() {
            return default_title;
        }

        public String getMold() {
            return mold;
        }

        public void setMold(String mold) {
            this.mold = mold;
        }

        public int getIs_open_policits() {
            return is_open_policits;
        }

        public void setIs_open_policits(int is_open_policits) {
            this.is_open_policits = is_open_policits;
        }

        public boolean isShow() {
            return show;
        }
    }
}
