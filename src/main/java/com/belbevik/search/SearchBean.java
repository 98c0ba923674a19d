package com.belbevik.search;

/**
 * 热搜榜单的一条，点击时按 opentype / param 跳转
 */
public class SearchBean {

    private String title;
    private String opentype;
    private String param;

    public String getTitle() {
        return title;
    }
}
