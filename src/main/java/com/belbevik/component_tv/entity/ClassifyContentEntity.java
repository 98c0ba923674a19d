/*
 * Describes one content category: its id, title, catename, a list of BroadcastListEntity items and
 * an optional AdvertBean. The string and list getters turn a missing value into an empty string or
 * an empty list, so callers can compare and iterate without null checks.
 */
package com.belbevik.component_tv.entity;

import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.entity.BroadcastListEntity;

import java.util.ArrayList;

public class ClassifyContentEntity {
    private String id;
    private String title;
    private String catename;
    private ArrayList<BroadcastListEntity> items;
    /**
     * Stays null until an advert for this category is attached later; getAd has no fallback, so
     * callers must expect null.
     */
    private AdvertBean ad;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCatename() {
        return catename == null ? "" : catename;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public ArrayList<BroadcastListEntity> getItems() {
        return items == null ? new ArrayList<>() : items;
    }

    public void setItems(ArrayList<BroadcastListEntity> items) {
        this.items = items;
    }

    public AdvertBean getAd() {
        return ad;
    }

    public void setAd(AdvertBean ad) {
        this.ad = ad;
    }
}
