/*
 * Holds one row of the alternative Me tab menu: its item type, tail text, and an optional icon and
 * coloured label.
 */
package com.belbevik.component_users.entity;

/**
 * A row of the alternative Me tab menu.
 */
public class UserMenuEntity {
    private String itemType;
    private String tail;
    private IconBean icon;
    private LabelBean label;

    public String getItemType() {
        return itemType == null ? "" : itemType;
    }

    public String getTail() {
        return tail == null ? "" : tail;
    }

    /**
     * This and getLabel return the raw nested object, which can be null when that part is absent.
     * The nested string getters return "" in place of null.
     */
    public IconBean getIcon() {
        return icon;
    }

    public LabelBean getLabel() {
        return label;
    }

    public static class IconBean {
        private String name;
        private String type;

        public String getName() {
            return name == null ? "" : name;
        }

        public String getType() {
            return type == null ? "" : type;
        }
    }

    public static class LabelBean {
        private String text;
        private String color;

        public String getText() {
            return text == null ? "" : text;
        }

        public String getColor() {
            return color == null ? "" : color;
        }
    }
}
