package com.haibin.calendarview;

import java.io.Serializable;

/**
 * Stand-in for CalendarView's Calendar: one day (month 1 to 12).
 */
public class Calendar implements Serializable {
    /**
     * This stub holds only year, month and day; the library's Calendar also carries scheme, scheme
     * color, lunar and week data.
     */
    private int year;
    private int month;
    private int day;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /** The day's start in the device's time zone. */
    public long getTimeInMillis() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
