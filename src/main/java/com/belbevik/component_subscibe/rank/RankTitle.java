package com.belbevik.component_subscibe.rank;

/**
 * One ranked account: its id, name, avatar and how many articles it has published.
 */
public class RankTitle {
    private String id;
    private String name;
    private String avatar;
    private String article_num;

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
}
