package com.belbevik.component_politics.askPolitics.bean;

/**
 * One category of the media matrix.
 */
public class MediaRankLeftBean {

    /**
     * Nothing in this class sets these fields; they are filled only by reflection.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
