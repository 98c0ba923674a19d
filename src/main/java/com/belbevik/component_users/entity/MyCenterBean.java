/*
 * Holds one configurable Me tab menu entry: its name, display flag, open type and parameter, and
 * an optional icon and label.
 */
package com.belbevik.component_users.entity;

/**
 * One configurable entry of the Me tab menu ("menus" of my menu config).
 */
public class MyCenterBean {
    private String name;
    private String display;
    private String opentype;
    private String param;
    private IconBean icon;
    private LabelBean label;

    public String getName() {
        return name == null ? "" : name;
    }

    public String getDisplay() {
        return display == null ? "" : display;
    }

    public String getOpentype() {
        return opentype == null ? "" : opentype;
    }

    public String getParam() {
        return param == null ? "" : param;
    }

    /**
     * Unlike the string getters, this and getLabel return the raw field, so either can be null
     * when the entry has no icon or label.
     */
    public IconBean getIcon() {
        return icon;
    }

    public LabelBean getLabel() {
        return label;
    }

    /**
     * Only the icon's name is kept; getName gives "" when it is absent.
     */
    public static class IconBean {
        private String name;

        public String getName() {
            return name == null ? "" : name;
        }
    }

    public static class LabelBean {
        private String text;

        public String getText() {
            return text == null ? "" : text;
        }
    }
}
