/*
 * Holds one index ranking block: title, "more" text, a show flag and the ranked entries in list.
 * Each NumBean row carries its name, value, trend icon code, rank colours and a bar weight. The
 * class has only getters, so the values come from outside.
 */
package com.belbevik.core.common.adapter.widgets.sea;

import com.belbevik.core.common.adapter.CommonNewsBean;
import java.util.List;

/**
 * 指数榜单：标题、更多、是否显示，榜单条目在 list 里
 */
public class SeaEcoNumBean extends CommonNewsBean {

    private String title;//标题
    private String more;//更多 文案
    /**
     * show is a String, so code reading it compares text rather than a number.
     */
    private String show;//是否显示 1 显示
    private List<NumBean> list;//榜单条目

    public String getTitle() {
        return title;
    }

    public String getMore() {
        return more;
    }

    public String getShow() {
        return show;
    }

    /**
     * May be null when the data has no list, so callers must check before iterating.
     */
    public List<NumBean> getList() {
        return list;
    }

    /**
     * 榜单的一条：名称、数值、升降图标、名次底色与文字颜色、条形图权重
     */
    public static class NumBean extends CommonNewsBean {
        private String title;//名称
        private String num;//数值
        private String icon;//升降图标 1-6
        private String bg_color;//名次底色
        private String color;//名次文字颜色
        /**
         * A float that defaults to 0 when absent, which gives a bar with no width.
         */
        private float weight;//条形图占剩余宽度的比例

        public String getTitle() {
            return title;
        }

        public String getNum() {
            return num;
        }

        public String getIcon() {
            return icon;
        }

        public String getBg_color() {
            return bg_color;
        }

        public String getColor() {
            return color;
        }

        public float getWeight() {
            return weight;
        }
    }
}
