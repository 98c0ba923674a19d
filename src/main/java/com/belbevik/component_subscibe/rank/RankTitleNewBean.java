package com.belbevik.component_subscibe.rank;

/**
 * One ranking tab: the id its list is requested with and the name its title shows.
 */
public class RankTitleNewBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    /**
     * id can be replaced after loading. name has no setter, so it cannot.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }
}
