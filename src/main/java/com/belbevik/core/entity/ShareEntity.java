/*
 * Models one share-panel button: an id, a label, an icon int and a favourite display flag. The
 * label and icon can be replaced after construction.
 */
package com.belbevik.core.entity;

/**
 * 分享面板里的一项：分享平台或操作
 */
public class ShareEntity {

    private int id;
    private String name;
    private int icon;
    /**
     * 收藏项是否显示为已收藏
     */
    private boolean selectedIcon;

    /**
     * selectedIcon starts false and has no setter, so every item built here reports isSelectedIcon
     * as false.
     */
    public ShareEntity(int id, String name, int icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isSelectedIcon() {
        return selectedIcon;
    }
}
