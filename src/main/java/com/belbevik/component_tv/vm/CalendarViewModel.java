package com.belbevik.component_tv.vm;

import com.belbevik.core.base.BaseViewModel;
import com.haibin.calendarview.Calendar;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * Between a column's page and its calendar dialog: the day shown (millis) and the day picked.
 */
public class CalendarViewModel extends BaseViewModel {

    /**
     * UnPeekLiveData does not replay its last value to late observers. Post only after the other
     * side observes.
     */
    public final UnPeekLiveData<Long> timeLiveData = new UnPeekLiveData<>();

    public final UnPeekLiveData<Calendar> calendarLiveData = new UnPeekLiveData<>();
}
