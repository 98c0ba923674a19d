/*
 * A LinearLayoutManager that only adds a looperEnable switch, which stays false until
 * setLooperEnable(true); nothing in this class reads the switch to change the layout.
 */
package com.belbevik.core.view.marqueenrecycle;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 跑马灯列表的布局：打开循环后，AutoPollRecyclerView 滚到末尾会从头再来
 */
public class LooperLayoutManager2 extends LinearLayoutManager {

    private boolean looperEnable;

    public LooperLayoutManager2(Context context) {
        super(context);
    }

    public void setLooperEnable(boolean looperEnable) {
        this.looperEnable = looperEnable;
    }

    public boolean isLooperEnable() {
        return looperEnable;
    }
}
