package com.belbevik.component_live.live.money;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * 直播内容中的红包
 */
public class LiveMoneyBean extends CommonNewsBean {

    private int red_id;
    private String body;
    private String create_at;
    private ProjectInfo projectInfo;
    private boolean received;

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

    public void setReceived(boolean received) {
        this.received = received;
    }

    /**
     * 发红包的直播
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
