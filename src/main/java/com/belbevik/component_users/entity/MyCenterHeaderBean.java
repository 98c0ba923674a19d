/*
 * Mutable holder for two string values, right_sign and bg_my_top, whose getters and setters store
 * and return them unchanged, null included.
 */
package com.belbevik.component_users.entity;

public class MyCenterHeaderBean {
    private String right_sign;
    private String bg_my_top;

    public String getRight_sign() {
        return right_sign;
    }

    public void setRight_sign(String right_sign) {
        this.right_sign = right_sign;
    }

    public String getBg_my_top() {
        return bg_my_top;
    }

    public void setBg_my_top(String bg_my_top) {
        this.bg_my_top = bg_my_top;
    }
}
