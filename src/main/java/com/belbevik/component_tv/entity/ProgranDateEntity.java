/*
 * One day in the schedule's date bar: timestamp, weekday, day as text and a signed selection code.
 */
package com.belbevik.component_tv.entity;

/**
 * 节目单日期条的一天；selected 0 选中，负数 已过，正数 未到
 */
public class ProgranDateEntity {
    private long time;
    private String weekday;
    private String day;
    private int selected;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    /**
     * Named like a boolean getter but returns the int code, so test it against zero and its sign.
     */
    public int isSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
