/*
 * Holds two discussion topics, A and B, as parallel strings: each side has a title, an id, a
 * routing param, a type and a share value. There is no logic beyond getters and setters, and no
 * field is checked or defaulted, so any field left unset reads as null. Fields come in A/B pairs,
 * and code showing one side's topic should take the id, param, type and share from that same side.
 */
package com.belbevik.core.common.adapter.widgets.politics.bean;

/**
 * 热议话题对象
 */
public class JournaFireBean {
    // 热议话题A
    private String heatedTalkA;
    // 热议话题B
    private String heatedTalkB;
    // 热议话题AID
    private String heatedTalkIDA;
    // 热议话题BID
    private String heatedTalkIDB;

    // 热议话题A跳转参数
    private String heatedTalkParamA;
    // 热议话题B跳转参数
    private String heatedTalkParamB;

    // 热议话题Atype
    private String heatedTalktypeA;
    // 热议话题Btype
    private String heatedTalktypeB;
    // 热议话题AShare
    private String heatedTalkShareA;
    // 热议话题BShare
    private String heatedTalkShareB;


    /**
     * The param accessors come before the others, out of field order; like every accessor here
     * they return or store the string as is.
     */
    public String getHeatedTalkParamA() {
        return heatedTalkParamA;
    }

    public void setHeatedTalkParamA(String heatedTalkParamA) {
        this.heatedTalkParamA = heatedTalkParamA;
    }

    public String getHeatedTalkParamB() {
        return heatedTalkParamB;
    }

    public void setHeatedTalkParamB(String heatedTalkParamB) {
        this.heatedTalkParamB = heatedTalkParamB;
    }

    public String getHeatedTalkA() {
        return heatedTalkA;
    }

    public void setHeatedTalkA(String heatedTalkA) {
        this.heatedTalkA = heatedTalkA;
    }

    public String getHeatedTalkB() {
        return heatedTalkB;
    }

    public void setHeatedTalkB(String heatedTalkB) {
        this.heatedTalkB = heatedTalkB;
    }

    public String getHeatedTalkIDA() {
        return heatedTalkIDA;
    }

    public void setHeatedTalkIDA(String heatedTalkIDA) {
        this.heatedTalkIDA = heatedTalkIDA;
    }

    public String getHeatedTalkIDB() {
        return heatedTalkIDB;
    }

    public void setHeatedTalkIDB(String heatedTalkIDB) {
        this.heatedTalkIDB = heatedTalkIDB;
    }

    /**
     * Types are kept as strings, so matching one against a code needs equals rather than a numeric
     * comparison.
     */
    public String getHeatedTalktypeA() {
        return heatedTalktypeA;
    }

    public void setHeatedTalktypeA(String heatedTalktypeA) {
        this.heatedTalktypeA = heatedTalktypeA;
    }

    public String getHeatedTalktypeB() {
        return heatedTalktypeB;
    }

    public void setHeatedTalktypeB(String heatedTalktypeB) {
        this.heatedTalktypeB = heatedTalktypeB;
    }

    /**
     * Share values get no default, so a side whose share was never set returns null here.
     */
    public String getHeatedTalkShareA() {
        return heatedTalkShareA;
    }

    public void setHeatedTalkShareA(String heatedTalkShareA) {
        this.heatedTalkShareA = heatedTalkShareA;
    }

    public String getHeatedTalkShareB() {
        return heatedTalkShareB;
    }

    public void setHeatedTalkShareB(String heatedTalkShareB) {
        this.heatedTalkShareB = heatedTalkShareB;
    }
}
