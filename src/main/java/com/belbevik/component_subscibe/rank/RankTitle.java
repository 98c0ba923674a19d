package com.belbevik.component_subscibe.rank;

/**
 * One ranked account: its id, name, avatar and how many articles it has published.
 */
public class RankTitle {
    private String id;
    private String name;
    private String avatar;
    /**
     * article_num is a string, so it is shown as given rather than used as a number.
     */
    private String article_num;
    private int is_follow;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getArticle_num() {
        return article_num;
    }

    public int getIs_follow() {
        return is_follow;
    }

    /**
     * The only setter, so the follow state is the one field that can change after loading.
     */
    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }
}
