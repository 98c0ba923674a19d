/*
 * Holds a navigation bar configuration as plain data: a left, centre and right section plus a
 * Configure block with background, tag bar and status bar style. Every type here only stores and
 * returns values, with no parsing, checking or defaults, so objects and strings read null and
 * numbers and booleans read 0 or false until set.
 */
package com.belbevik.sd.component.main.news;

import com.belbevik.core.bean.PopupBean;

import java.util.List;

/**
 * Top-level holder; each of the four sections is set on its own and may be null.
 */
public class NavconfigBean {
    private Center center;
    private Configure configure;
    private Left left;
    private Right right;

    public void setLeft(Left left) {
        this.left = left;
    }

    public Left getLeft() {
        return left;
    }

    public void setCenter(Center center) {
        this.center = center;
    }

    public Center getCenter() {
        return center;
    }

    public void setRight(Right right) {
        this.right = right;
    }

    public Right getRight() {
        return right;
    }

    public void setConfigure(Configure configure) {
        this.configure = configure;
    }

    public Configure getConfigure() {
        return configure;
    }

    /**
     * Page-level settings: the background fill, the TagBarBean tag bar style, and the status bar
     * style kept as a raw string.
     */
    public static class Configure {
        private Background background;
        private TagBarBean tagBar;
        private String statusBarStyle;

        public void setBackground(Background background) {
            this.background = background;
        }

        public Background getBackground() {
            return background;
        }

        public void setTagBar(TagBarBean tagBar) {
            this.tagBar = tagBar;
        }

        public TagBarBean getTagBar() {
            return tagBar;
        }

        public void setStatusBarStyle(String statusBarStyle) {
            this.statusBarStyle = statusBarStyle;
        }

        public String getStatusBarStyle() {
            return statusBarStyle;
        }
    }

    /**
     * Background description whose values, including color and endColor, are kept as unparsed
     * strings apart from location.
     */
    public static class Background {
        private String scale;
        private String type;
        private String color;
        /**
         * loction (a String) and location (a float) are separate fields with their own accessors;
         * writing one leaves the other unchanged, and location reads 0 until set.
         */
        private String loction;
        private String endColor;
        private float location;
        private String url;

        public void setScale(String scale) {
            this.scale = scale;
        }

        public String getScale() {
            return scale;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getColor() {
            return color;
        }

        public void setLoction(String loction) {
            this.loction = loction;
        }

        public String getLoction() {
            return loction;
        }

        public void setEndColor(String endColor) {
            this.endColor = endColor;
        }

        public String getEndColor() {
            return endColor;
        }

        public void setLocation(float location) {
            this.location = location;
        }

        public float getLocation() {
            return location;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Right-side entry: its type, icon, title, open type and param, an optional list of PopupBean
     * children, and a showMessage flag.
     */
    public static class Right {
        private String type;
        private String icon;
        /**
         * The list passed to setChildren is stored as given, and getChildren returns that same
         * list.
         */
        private List<PopupBean> children;
        private boolean showMessage;
        private String param;
        private String opentype;
        private String title;

        /**
         * isShowMessage and getShowMessage both return the same showMessage field, which is false
         * until set.
         */
        public boolean isShowMessage() {
            return showMessage;
        }

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIcon() {
            return icon;
        }

        public void setChildren(List<PopupBean> children) {
            this.children = children;
        }

        public List<PopupBean> getChildren() {
            return children;
        }

        public void setShowMessage(boolean showMessage) {
            this.showMessage = showMessage;
        }

        public boolean getShowMessage() {
            return showMessage;
        }

        public void setOpentype(String opentype) {
            this.opentype = opentype;
        }

        public String getOpentype() {
            return opentype;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Centre section settings, including colour strings for the search and placeholder text, all
     * stored without parsing.
     */
    public static class Center {
        private String icon;
        private String contentMode;
        private String searchColor;
        private String param;
        private String type;
        private String opentype;
        private String placeholderColor;

        public String getPlaceholderColor() {
            return placeholderColor;
        }

        public void setPlaceholderColor(String placeholderColor) {
            this.placeholderColor = placeholderColor;
        }

        public String getOpentype() {
            return opentype;
        }

        public void setOpentype(String opentype) {
            this.opentype = opentype;
        }

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setContentMode(String contentMode) {
            this.contentMode = contentMode;
        }

        public String getContentMode() {
            return contentMode;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIcon() {
            return icon;
        }

        public void setSearchColor(String searchColor) {
            this.searchColor = searchColor;
        }

        public String getSearchColor() {
            return searchColor;
        }
    }

    /**
     * Left-side entry with the same type, icon, opentype and param fields as the right side, but
     * with no title, children or message flag.
     */
    public static class Left {
        private String type;
        private String icon;
        private String opentype;
        private String param;

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIcon() {
            return icon;
        }

        public void setOpentype(String opentype) {
            this.opentype = opentype;
        }

        public String getOpentype() {
            return opentype;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public String getParam() {
            return param;
        }
    }
}
