/*
 * Ranking entry for a government body, filled by Gson with a name, an ID and a score.
 */
package com.belbevik.component_politics.askPolitics.bean;

import com.google.gson.annotations.SerializedName;

public class PoliticsRankBean {

    /**
     * Gson fills this field from either "score" or "replyRate". If one JSON object carries both
     * keys, Gson keeps the one it reads last. The value stays a String, so callers have to parse
     * it themselves.
     */
    @SerializedName(value = "score", alternate = {"replyRate"})
    private String politicsProbability;
    @SerializedName("catname")
    private String politicsName; //政务机构名称
    @SerializedName("catid")
    private String politicsID; //政务机构ID

    public String getPoliticsName() {
        return politicsName;
    }

    public void setPoliticsName(String politicsName) {
        this.politicsName = politicsName;
    }

    public String getPoliticsProbability() {
        return politicsProbability;
    }

    public void setPoliticsProbability(String politicsProbability) {
        this.politicsProbability = politicsProbability;
    }

    public String getPoliticsID() {
        return politicsID;
    }

    public void setPoliticsID(String politicsID) {
        this.politicsID = politicsID;
    }
}
