/*
 * A gift parsed from the server, with a local selection flag.
 */
package com.belbevik.component_live.live.present;

/**
 * A live gift
 */
public class PresentBean {

    private int id;
    private String name;
    private String image;
    private int price;//points
    /**
     * Marked transient so Gson neither reads nor writes it; it holds screen state only.
     */
    private transient boolean selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getPrice() {
        return price;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
