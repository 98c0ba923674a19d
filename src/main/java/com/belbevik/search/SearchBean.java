package com.belbevik.search;

/**
 * An entry of the hot list; a tap opens it by opentype / param.
 */
public class SearchBean {

    private String title;
    /**
     * opentype and param have no getters here; only title is read through this class.
     */
    private String opentype;
    private String param;

    public String getTitle() {
        return title;
    }
}
