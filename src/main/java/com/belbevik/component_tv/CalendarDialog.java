/*
 * Full-width dialog for choosing a program date. It reads cateid, platform and type from its
 * arguments and asks TVRadioViewModel for the days that have programs, first for the current month
 * and again each time the shown month changes. It then marks those days on the calendar. It
 * scrolls to any time that CalendarViewModel publishes. Confirming posts the selected day back
 * through CalendarViewModel and closes the dialog. Both view models come from the application-wide
 * store, so they are shared with other screens.
 */
package com.belbevik.component_tv;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.haibin.calendarview.CalendarView;
import com.belbevik.component_tv.vm.CalendarViewModel;
import com.belbevik.component_tv.vm.TVRadioViewModel;
import com.belbevik.core.util.SDTypeFaces;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 节目日历选择
 */
public class CalendarDialog extends DialogFragment {

    private TextView txtYear, txtDate, txtToday;
    private ImageView imgCalendar;
    private CalendarView calendarView;
    private ImageView imgEnsure, imgCancel;
    private CalendarViewModel calendarViewModel;
    private TVRadioViewModel tvRadioViewModel;
    /**
     * Copied from the arguments once and reused unchanged for every calendar request.
     */
    private String cateid, platform, type;

    //设置对话框宽度为屏幕宽度
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        // Runs in onStart because the dialog window exists by then. Width is set to the screen
        // width through both the attributes and setLayout, and height wraps the content.
        attrs.width = ScreenUtils.getScreenWidth();
        window.setAttributes(attrs);
        window.setLayout(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before content is added, so this comes before
        // inflating.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        //年
        txtYear = view.findViewById(R.id.txt_year);
        //日期
        txtDate = view.findViewById(R.id.txt_date);
        //今日
        txtToday = view.findViewById(R.id.txt_today);
        //日历icon
        imgCalendar = view.findViewById(R.id.img_calendar);
        //日历
        calendarView = view.findViewById(R.id.calendar_view);
        //确定
        imgEnsure = view.findViewById(R.id.img_ensure);
        //取消
        imgCancel = view.findViewById(R.id.img_cancel);

        //设置范围
        calendarView.setRange(1970, 1, 1, calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());

        //得到传过来的数据
        Bundle arguments = getArguments();
        // The dialog must be created with an arguments bundle. A missing key leaves its field
        // null.
        cateid = arguments.getString("cateid");
        platform = arguments.getString("platform");
        type = arguments.getString("type");

        //设置 年
        txtYear.setText(calendarView.getCurYear() + "");
        //设置 日期
        txtDate.setText(calendarView.getCurMonth() + "月" + calendarView.getCurDay() + "日");
        //设置typeace
        SDTypeFaces.setTitleTypeface(txtYear);
        SDTypeFaces.setTitleTypeface(txtDate);
        //设置 今日
        txtToday.setText(calendarView.getCurDay() + "");
        setListener();

        // These are taken from the application-scoped store, so values posted here are visible to
        // any other screen using the same classes.
        calendarViewModel = RadioVMProvider.getRadioVM(CalendarViewModel.class);
        tvRadioViewModel = RadioVMProvider.getRadioVM(TVRadioViewModel.class);
        //跳到对应的日期
        calendarViewModel.timeLiveData.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                // Observed with the dialog as lifecycle owner, so updates stop once the dialog is
                // destroyed.
                scrollToDate(aLong);
            }
        });
        //监听数据 展示哪一天
        tvRadioViewModel.programCalendarLiveData.observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> strings) {
                //清空日期
                calendarView.clearSchemeDate();
                //展示年中哪一天
                for (int i = 0; i < strings.size(); i++) {
                    // Each entry is parsed with the pattern yyyy-MM-dd.
                    Date date = TimeUtils.string2Date(strings.get(i), "yyyy-MM-dd");
                    Calendar schemeDate = Calendar.getInstance();
                    schemeDate.setTime(date);
                    com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
                    calendar.setYear(schemeDate.get(Calendar.YEAR));
                    // java.util.Calendar counts months from 0, so March comes back as 2 and
                    // becomes 3 for the calendar view.
                    calendar.setMonth(schemeDate.get(Calendar.MONTH) + 1);
                    calendar.setDay(schemeDate.get(Calendar.DAY_OF_MONTH));

                    // Marks were cleared before the loop, so each response replaces the previous
                    // month's markers instead of adding to them.
                    calendarView.addSchemeDate(calendar);
                }
            }
        });
        //请求当月日历
        tvRadioViewModel.getProgramCalendar(cateid, platform, type, calendarView.getCurYear() + "-" + calendarView.getCurMonth());
        return view;
    }

    /**
     * Converts epoch milliseconds to year, month and day for the calendar view, adding 1 to the
     * zero-based month.
     */
    public void scrollToDate(long time) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(time);
        calendarView.scrollToCalendar(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DAY_OF_MONTH), true, true);
    }

    private void setListener() {
        // Tapping the calendar icon jumps back to today.
        imgCalendar.setOnClickListener(view -> calendarView.scrollToCurrent());

        txtYear.setOnClickListener(view -> calendarView.showYearSelectLayout(calendarView.getCurYear()));

        // Both the year label and the date label open the year selector at the current year.
        txtDate.setOnClickListener(view -> calendarView.showYearSelectLayout(calendarView.getCurYear()));

        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
                // Days outside the range set in onCreateView, from 1970 up to today, are only
                // logged and change nothing.
                Log.i("TAG", "onCalendarOutOfRange: " + calendar.toString());
            }

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                // The date label and the day badge follow every selection, whether clicked or made
                // by code.
                txtDate.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
                txtToday.setText(calendar.getDay()+"");
            }
        });

        calendarView.setOnYearChangeListener(new CalendarView.OnYearChangeListener() {
            @Override
            public void onYearChange(int year) {
                txtYear.setText(year + "");
            }
        });

        calendarView.setOnYearViewChangeListener(new CalendarView.OnYearViewChangeListener() {
            @Override
            public void onYearViewChange(boolean isClose) {
                // Confirm and cancel are visible only while the year view is closed, so neither
                // can be pressed while the year picker is open.
                imgCancel.setVisibility(isClose ? View.VISIBLE : View.GONE);
                imgEnsure.setVisibility(isClose ? View.VISIBLE : View.GONE);
            }
        });
        //监听月份改变
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {

                txtYear.setText(year + "");
                // After a month change the date label shows the first of the month, even before a
                // day is picked.
                txtDate.setText(month + "月1日");
                // The month is sent without zero padding, so month 7 becomes "<year>-7". The reply
                // refreshes the markers through the observer above.
                tvRadioViewModel.getProgramCalendar(cateid, platform, type, year + "-" + month);
            }
        });

        //确定
        imgEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // postValue delivers the selection on the main thread later, so observers receive
                // it after dismiss has already run.
                calendarViewModel.calendarLiveData.postValue(calendarView.getSelectedCalendar());
                dismiss();
            }
        });

        //取消
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without posting anything, so observers keep the
                // previously chosen day.
                dismiss();
            }
        });
    }
}
