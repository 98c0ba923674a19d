/*
 * A red packet item for the live feed, filled from server data. Only received can change after
 * parsing, so a screen can mark a packet as taken locally. ProjectInfo carries the sending live's
 * title and image.
 */
package com.belbevik.component_live.live.money;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * A red packet in a live's feed
 */
public class LiveMoneyBean extends CommonNewsBean {

    private int red_id;
    private String body;
    private String create_at;
    private ProjectInfo projectInfo;
    private boolean received;

    /**
     * Returns a fixed type code, the same for every red packet item.
     */
    @Override
    public int getCommonNewsItemType() {
        return 1001;
    }

    public int getRed_id() {
        return red_id;
    }

    public String getBody() {
        return body;
    }

    public String getCreate_at() {
        return create_at;
    }

    public ProjectInfo getProjectInfo() {
        return projectInfo;
    }

    public boolean isReceived() {
        return received;
    }

    /**
     * Lets the UI flip the received flag without a new fetch.
     */
    public void setReceived(boolean received) {
        this.received = received;
    }

    /**
     * The live that sent it
     */
    public static class ProjectInfo {
        private String title;
        private String image;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }
    }
}
