package com.belbevik.component_politics.askPolitics.bean;

/**
 * Like count and whether the user liked (1) and collected (1) a question.
 */
public class PoliticsCollectStateBean {

    /**
     * Primitive ints, so a missing field stays 0, which reads as not liked or not collected.
     */
    private int praiseNum;
    private int praise;
    private int collect;

    public int getPraiseNum() {
        return praiseNum;
    }

    public int getPraise() {
        return praise;
    }

    public int getCollect() {
        return collect;
    }
}
