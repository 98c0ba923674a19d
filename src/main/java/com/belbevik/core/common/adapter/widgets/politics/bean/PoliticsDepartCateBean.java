/*
 * Read-only department category pair; the id defaults to 0 when missing.
 */
package com.belbevik.core.common.adapter.widgets.politics.bean;

/**
 * 问政部门分类
 */
public class PoliticsDepartCateBean {

    private int id;//分类id
    private String name;//分类名

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
