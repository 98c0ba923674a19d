package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for CalendarView: a month grid with ‹ › to change month, marked (scheme) days, a range of
 * selectable days and a month picker for a year; reports selection, month, year and picker changes.
 */
public class CalendarView extends LinearLayout {
    private static final int SELECTED = 0xFF2F7CF6;
    private static final int SCHEME = 0xFFE64A19;

    private final int curYear, curMonth, curDay;
    private int shownYear, shownMonth;
    private final Calendar selected = new Calendar();
    private int minKey = Integer.MIN_VALUE, maxKey = Integer.MAX_VALUE;
    private final Set<Integer> schemes = new HashSet<>();
    private final TextView monthTitle, yearTitle;
    private final LinearLayout monthPart, yearPart, dayGrid, monthGrid;
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearChangeListener;
    private OnYearViewChangeListener yearViewChangeListener;
    private OnMonthChangeListener monthChangeListener;

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnYearViewChangeListener {
        void onYearViewChange(boolean isClose);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    /**
     * Only LinearLayout reads attrs here; the library's CalendarView reads its own attributes
     * (colors, week start, month view class), so this stub's colors and layout are fixed.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar today = java.util.Calendar.getInstance();
        curYear = today.get(java.util.Calendar.YEAR);
        curMonth = today.get(java.util.Calendar.MONTH) + 1;
        curDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        set(selected, curYear, curMonth, curDay);
        shownYear = curYear;
        shownMonth = curMonth;

        monthPart = new LinearLayout(context);
        monthPart.setOrientation(VERTICAL);
        monthTitle = new TextView(context);
        // The ‹ › bar and title belong to this stub; the library's month view has no such header
        // and changes month by swiping pages.
        monthPart.addView(bar(monthTitle, v -> showMonth(shownYear, shownMonth - 1), v -> showMonth(shownYear, shownMonth + 1)));
        LinearLayout week = new LinearLayout(context);
        // Weeks always start on Sunday here, while the library lets the week start be chosen by
        // attribute.
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            week.addView(cell(name, Color.GRAY), new LayoutParams(0, dp(32), 1f));
        }
        monthPart.addView(week);
        dayGrid = new LinearLayout(context);
        dayGrid.setOrientation(VERTICAL);
        monthPart.addView(dayGrid);
        addView(monthPart);

        yearPart = new LinearLayout(context);
        yearPart.setOrientation(VERTICAL);
        yearTitle = new TextView(context);
        yearPart.addView(bar(yearTitle, v -> showYear(shownYear - 1), v -> showYear(shownYear + 1)));
        monthGrid = new LinearLayout(context);
        monthGrid.setOrientation(VERTICAL);
        yearPart.addView(monthGrid);
        yearPart.setVisibility(GONE);
        addView(yearPart);
        render();
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    /** Days outside min..max cannot be selected. */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        minKey = key(minYear, minMonth, minDay);
        maxKey = key(maxYear, maxMonth, maxDay);
        render();
    }

    public void clearSchemeDate() {
        schemes.clear();
        render();
    }

    public void addSchemeDate(Calendar calendar) {
        schemes.add(key(calendar.getYear(), calendar.getMonth(), calendar.getDay()));
        render();
    }

    /**
     * smoothScroll is ignored: the shown month changes at once, whereas the library can animate
     * the page change.
     */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll, boolean invokeListener) {
        showMonth(year, month);
        if (!inRange(key(year, month, day))) {
            return;
        }
        set(selected, year, month, day);
        render();
        if (invokeListener && selectListener != null) {
            selectListener.onCalendarSelect(copy(selected), false);
        }
    }

    public void scrollToCurrent() {
        closeYearView();
        scrollToCalendar(curYear, curMonth, curDay, true, true);
    }

    /** Shows the twelve months of year to pick one from. */
    public void showYearSelectLayout(int year) {
        monthPart.setVisibility(GONE);
        yearPart.setVisibility(VISIBLE);
        showYear(year);
        if (yearViewChangeListener != null) {
            yearViewChangeListener.onYearViewChange(false);
        }
    }

    public Calendar getSelectedCalendar() {
        return copy(selected);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    public void setOnYearViewChangeListener(OnYearViewChangeListener listener) {
        yearViewChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    private void closeYearView() {
        if (yearPart.getVisibility() == VISIBLE) {
            yearPart.setVisibility(GONE);
            monthPart.setVisibility(VISIBLE);
            if (yearViewChangeListener != null) {
                yearViewChangeListener.onYearViewChange(true);
            }
        }
    }

    private void showYear(int year) {
        int oldYear = shownYear;
        shownYear = year;
        render();
        if (year != oldYear && yearChangeListener != null) {
            yearChangeListener.onYearChange(year);
        }
    }

    private void showMonth(int year, int month) {
        year += Math.floorDiv(month - 1, 12);
        month = Math.floorMod(month - 1, 12) + 1;
        if (year == shownYear && month == shownMonth) {
            return;
        }
        boolean yearChanged = year != shownYear;
        shownYear = year;
        shownMonth = month;
        render();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
        if (yearChanged && yearChangeListener != null) {
            yearChangeListener.onYearChange(year);
        }
    }

    private void render() {
        monthTitle.setText(shownYear + "年" + shownMonth + "月");
        yearTitle.setText(shownYear + "年");
        dayGrid.removeAllViews();
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(shownYear, shownMonth - 1, 1);
        int lead = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        for (int i = 0; i < 42; i++) {
            if (i % 7 == 0) {
                if (i - lead >= days) {
                    break;
                }
                row = new LinearLayout(getContext());
                dayGrid.addView(row);
            }
            final int day = i - lead + 1;
            TextView cell;
            if (day < 1 || day > days) {
                cell = cell("", Color.TRANSPARENT);
            } else {
                final int key = key(shownYear, shownMonth, day);
                boolean isSelected = key == key(selected.getYear(), selected.getMonth(), selected.getDay());
                // Every scheme day takes one fixed color here; in the library each scheme Calendar
                // carries its own color and text, drawn by the month view class.
                int color = !inRange(key) ? Color.LTGRAY : isSelected ? Color.WHITE : schemes.contains(key) ? SCHEME : Color.DKGRAY;
                cell = cell(String.valueOf(day), color);
                if (schemes.contains(key) || key == key(curYear, curMonth, curDay)) {
                    cell.setTypeface(Typeface.DEFAULT_BOLD);
                }
                if (isSelected) {
                    GradientDrawable circle = new GradientDrawable();
                    circle.setShape(GradientDrawable.OVAL);
                    circle.setColor(SELECTED);
                    cell.setBackground(circle);
                }
                cell.setOnClickListener(v -> onDayClick(shownYear, shownMonth, day));
            }
            row.addView(cell, new LayoutParams(0, dp(40), 1f));
        }
        monthGrid.removeAllViews();
        for (int i = 0; i < 12; i++) {
            if (i % 4 == 0) {
                row = new LinearLayout(getContext());
                monthGrid.addView(row);
            }
            final int month = i + 1;
            TextView cell = cell(month + "月", month == shownMonth ? SELECTED : Color.DKGRAY);
            cell.setOnClickListener(v -> {
                closeYearView();
                showMonth(shownYear, month);
            });
            row.addView(cell, new LayoutParams(0, dp(56), 1f));
        }
    }

    private void onDayClick(int year, int month, int day) {
        Calendar clicked = new Calendar();
        set(clicked, year, month, day);
        if (!inRange(key(year, month, day))) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(clicked);
            }
            return;
        }
        set(selected, year, month, day);
        render();
        if (selectListener != null) {
            selectListener.onCalendarSelect(clicked, true);
        }
    }

    private LinearLayout bar(TextView title, OnClickListener previous, OnClickListener next) {
        LinearLayout bar = new LinearLayout(getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = cell("‹", Color.DKGRAY);
        back.setOnClickListener(previous);
        TextView forward = cell("›", Color.DKGRAY);
        forward.setOnClickListener(next);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.DKGRAY);
        bar.addView(back, new LayoutParams(dp(48), dp(40)));
        bar.addView(title, new LayoutParams(0, dp(40), 1f));
        bar.addView(forward, new LayoutParams(dp(48), dp(40)));
        return bar;
    }

    private TextView cell(String text, int color) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        cell.setTextColor(color);
        return cell;
    }

    private boolean inRange(int key) {
        return key >= minKey && key <= maxKey;
    }

    private static int key(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }

    private static void set(Calendar calendar, int year, int month, int day) {
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
    }

    private static Calendar copy(Calendar calendar) {
        Calendar copy = new Calendar();
        set(copy, calendar.getYear(), calendar.getMonth(), calendar.getDay());
        return copy;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
