package com.belbevik.component_politics.askPolitics.bean;

/**
 * One media account of a matrix category; opentype and param are read by AtyIntent.jumpTo on a tap.
 */
public class MediaRankRightBean {

    private String id;
    private String name;
    private String thumbnail;
    /**
     * opentype and param have no getters, so outside code reaches them only by reflection or
     * through the serialized form.
     */
    private String opentype;
    private String param;

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
