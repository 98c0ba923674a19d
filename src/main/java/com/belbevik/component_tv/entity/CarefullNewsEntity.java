/*
 * Holds a list of ShanDianHaoEntity items under sdh; the getter returns an empty list instead of
 * null.
 */
package com.belbevik.component_tv.entity;

import java.util.ArrayList;

public class CarefullNewsEntity {
    private ArrayList<ShanDianHaoEntity> sdh;

    public ArrayList<ShanDianHaoEntity> getSdh() {
        return sdh == null ? new ArrayList<>() : sdh;
    }

    public void setSdh(ArrayList<ShanDianHaoEntity> sdh) {
        this.sdh = sdh;
    }
}
