package com.belbevik.component_politics.askPolitics.bean;

/**
 * One city of the question location list.
 */
public class CityBean {

    /**
     * There are no setters or constructor arguments, so only reflection can fill these fields.
     */
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
