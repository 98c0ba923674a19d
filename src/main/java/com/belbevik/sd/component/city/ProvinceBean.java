/*
 * A province's id, name and child cities. The setters let CityAty build city rows that carry an id
 * and a name but no children.
 */
package com.belbevik.sd.component.city;

import java.util.List;

/**
 * A province and its cities.
 */
public class ProvinceBean {
    private String id;
    private String catename;
    private List<CityBean> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCatename() {
        return catename;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public List<CityBean> getChildren() {
        return children;
    }
}
