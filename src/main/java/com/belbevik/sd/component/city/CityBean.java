/*
 * A city's id and name, read by CityAty when it copies cities into rows.
 */
package com.belbevik.sd.component.city;

public class CityBean {
    private String id;
    private String catename;

    public String getId() {
        return id;
    }

    public String getCatename() {
        return catename;
    }
}
