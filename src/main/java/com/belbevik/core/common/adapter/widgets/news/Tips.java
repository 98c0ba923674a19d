package com.belbevik.core.common.adapter.widgets.news;

import java.util.List;

/**
 * 新闻底部信息栏：按顺序排列的 cateText / cateTag / subs / views / time / line / space / close / share
 */
public class Tips {

    /**
     * The footer lays these out in list order, so the order of items matters.
     */
    private List<Items> items;

    public List<Items> getItems() {
        return items;
    }

    public static class Items {
        private String type;//类型
        private String text;//文字
        /**
         * Kept as a String from "1" to "5", not an int.
         */
        private String color;//标签颜色 1-5
        /**
         * The meaning depends on type: an icon code point for views, a department id for close.
         */
        private String value;//views 的图标码点 / close 的部门id
        private String font;//views 图标所用字体

        public String getType() {
            return type;
        }

        public String getText() {
            return text;
        }

        public String getColor() {
            return color;
        }

        public String getValue() {
            return value;
        }

        public String getFont() {
            return font;
        }
    }
}
