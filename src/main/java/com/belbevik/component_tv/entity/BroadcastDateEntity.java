/*
 * A plain holder for one day in a date bar: its timestamp, weekday label, day of the month and
 * whether it is selected.
 */
package com.belbevik.component_tv.entity;

/**
 * 节目回看日期条的一天，time 以秒计
 */
public class BroadcastDateEntity {
    private long time;
    private String weekday;
    /**
     * day is an int here, while ProgranDateEntity keeps its day as a String.
     */
    private int day;
    private boolean selected;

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

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
