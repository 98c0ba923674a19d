/*
 * Holds the header data of a program Q&A as private fields with getters and no setters: the video
 * URL or banner, the question entry and its state, share data, the departments on the program and
 * the related articles. ProgramHeadView.SetNewData takes lists of the two nested item types to
 * build its rows.
 */
package com.belbevik.component_politics.askPolitics.bean;

import java.util.List;

/**
 * Head of a program Q&A: video or banner, vote state, the departments on the program and its articles.
 */
public class PoliticsReviewBean {

    private String id;
    private String title;
    private String url;
    private String banner;
    private String question_url;
    /**
     * A String, so any code checking the vote state compares text, not numbers.
     */
    private String question_state;
    /**
     * Share payload with title, image, url and desc, each read through its own getter.
     */
    private ShareBean share;
    /**
     * May be null; ProgramHeadView.SetNewData skips a null list and leaves its container empty.
     */
    private List<DepartmentsBean> departments;
    private List<ArticleListBean> article_list;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getBanner() {
        return banner;
    }

    public String getQuestion_url() {
        return question_url;
    }

    public String getQuestion_state() {
        return question_state;
    }

    public ShareBean getShare() {
        return share;
    }

    public List<DepartmentsBean> getDepartments() {
        return departments;
    }

    public List<ArticleListBean> getArticle_list() {
        return article_list;
    }

    public static class ShareBean {
        private String title;
        private String image;
        private String url;
        private String desc;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public String getDesc() {
            return desc;
        }
    }

    public static class DepartmentsBean {
        private String name;
        private String logo;

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }
    }

    /**
     * Only title has a getter. ProgramHeadView hands the whole object to AtyIntent.jumpTo, which
     * is how a tap reaches the private opentype and param.
     */
    public static class ArticleListBean {
        private String title;
        private String opentype;
        private String param;

        public String getTitle() {
            return title;
        }
    }
}
