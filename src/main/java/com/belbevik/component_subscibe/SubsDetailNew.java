package com.belbevik.component_subscibe;

import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.fgm.FrgBean;

import java.util.List;

/**
 * An account's page from the widget entry: the account (header), its tabs (footer) and the news
 * shown when it has no tabs (lists).
 */
public class SubsDetailNew {
    private Header header;
    private Footer footer;
    private List<CommonNewsBean> lists;

    public Header getHeader() {
        return header;
    }

    public Footer getFooter() {
        return footer;
    }

    public List<CommonNewsBean> getLists() {
        return lists;
    }

    /**
     * lists is the only field here with a setter. header and footer stay as they were loaded.
     */
    public void setLists(List<CommonNewsBean> lists) {
        this.lists = lists;
    }

    /**
     * Header adds show_info to every account field, so it can be passed wherever a
     * DepartmentDetail is taken.
     */
    public static class Header extends SubsDetail.DepartmentDetail {
        private boolean show_info;

        public boolean isShow_info() {
            return show_info;
        }
    }

    public static class Footer {
        private String icon;
        private boolean show_tab;
        private List<FrgBean> tab;

        public String getIcon() {
            return icon;
        }

        public boolean getShow_tab() {
            return show_tab;
        }

        public List<FrgBean> getTab() {
            return tab;
        }
    }
}
