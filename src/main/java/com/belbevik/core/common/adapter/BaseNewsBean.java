/*
 * Holds a page of news items and their total count, stored as text; neither getter ever returns
 * null.
 */
package com.belbevik.core.common.adapter;

import java.util.ArrayList;

public class BaseNewsBean {

    private ArrayList<CommonNewsBean> infos;
    private String total;

    public ArrayList<CommonNewsBean> getInfos() {
        // Returns a fresh empty list on each call without storing it, so items added to that list
        // are lost.
        if (infos == null) return new ArrayList<>();
        return infos;
    }

    public void setInfos(ArrayList<CommonNewsBean> infos) {
        this.infos = infos;
    }

    public String getTotal() {
        return total == null ? "" : total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
