/*
 * Turns Activity lifecycle callbacks into analytics events for app foreground and background
 * transitions and for the visible time of each page. ActivityTracker keeps a count of started
 * activities. A start that moves it from 0 to 1 marks foreground, and a stop that brings it to
 * zero or below marks background: buffers are flushed, the session is stopped and reports are
 * rescheduled on the background interval. Every start stamps the time in pageStartTimes under the
 * activity's simple class name, and the matching stop removes that stamp to get a duration. Events
 * are sent only while listener is non-null, but currentPage and the start times are updated either
 * way.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.util.ArrayMap;

import analytics.sink.SinkUtils;
import app.analytics.report.ReportScheduler;

import com.drarotro.analytics.DZAnalytics;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskLifeCycle {
    /**
     * An inner-class instance, so its callbacks read and write this object's listener, currentPage
     * and pageStartTimes.
     */
    public ActivityTracker activityCallbacks;
    public TaskLifeCycleCallbacks listener;

    /**
     * Keyed by simple class name, so two started instances of one activity class share a single
     * entry, and the later start overwrites the earlier time.
     */
    public Map<String, Long> pageStartTimes;
    /**
     * Simple name of the most recently started activity; the next start reports it as the previous
     * page.
     */
    public String currentPage;

    // Events are only reported while a listener is set
    public interface TaskLifeCycleCallbacks {
    }

    public TaskLifeCycle() {
        // android.util.ArrayMap exists only from API 19, so older devices fall back to HashMap.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            pageStartTimes = new ArrayMap<>();
        } else {
            pageStartTimes = new HashMap<>();
        }
    }

    public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        public final AtomicInteger createdCount = new AtomicInteger(0);
        public final AtomicInteger startedCount = new AtomicInteger(0);

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // Clamps a count pushed negative by unmatched destroy callbacks back to zero before
            // counting this creation.
            if(createdCount.get() < 0) {
                createdCount.set(0);
            }

            createdCount.getAndIncrement();
        }

        @Override
        public void onActivityStarted(Activity activity) {

            // reset a negative count
            if(startedCount.get() < 0) {
                startedCount.set(0);
            }

            // getAndIncrement returns the old value. For example, the first visible activity takes
            // the count from 0 to 1, so isFirst is true, while a second one takes it from 1 to 2
            // and is not first.
            int beforeCnt = startedCount.getAndIncrement();
            boolean isFirst = beforeCnt == 0;

            // foreground
            if (isFirst && null != listener) {
                SinkUtils.foregroundTime = System.currentTimeMillis();
                if (DZAnalytics.getConfig().isDetectSessionEvents()) {
                    DZAnalytics.recordSessionStart();
                }
                DZAnalytics.sReportFacade.startForegroundReports(DZAnalytics.sConfig.getReportDelayForeground());
            }

            // start page
            if (null != listener) {
                // Built before currentPage is overwritten below, so it names the page that was
                // showing. It is null on the first start after background.
                PageRef prev = isFirst ? null : new PageRef(currentPage);
                if (DZAnalytics.getConfig().isDetectPageEvents()) {
                    DZAnalytics.recordPageStart(activity.getClass().getSimpleName(), prev);
                }
            }

            // record time
            currentPage = activity.getClass().getSimpleName();
            // Recorded even without a listener, so a later stop can still compute a duration.
            pageStartTimes.put(currentPage, System.currentTimeMillis());
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // stop page
            if (null != listener) {
                // Removing the entry keeps the map from growing. For example, a start at 1000 ms
                // and a stop at 4500 ms give a PageStop of 3500. With no recorded start, pageStop
                // is null.
                Long start = pageStartTimes.remove(activity.getClass().getSimpleName());
                PageStop pageStop = start == null ? null : new PageStop(System.currentTimeMillis() - start);
                if (DZAnalytics.getConfig().isDetectPageEvents()) {
                    DZAnalytics.recordPageStop(activity.getClass().getSimpleName(), pageStop);
                }
            }

            // background
            int afterCnt = startedCount.decrementAndGet();
            // The count drops even without a listener. Using <= 0 also treats a stop without a
            // counted start as going to background, and the next start resets the negative value.
            if (afterCnt <= 0 && null != listener) {
                Application application = activity.getApplication();
                DZAnalytics.sSinkFacade.flush(false);
                if (DZAnalytics.getConfig().isDetectSessionEvents()) {
                    DZAnalytics.recordSessionStop();
                }
                ReportScheduler scheduler = DZAnalytics.sReportFacade;
                if (scheduler.handler != null) {
                    // Cancels the pending foreground report task, then schedules from now using
                    // the background upload interval.
                    scheduler.handler.removeCallbacks(scheduler.foregroundTask);
                }
                scheduler.schedule(application, System.currentTimeMillis(), scheduler.config.get().getUploadIntervalBackground());
                // The sink is flushed with false before the session stop and with true after
                // rescheduling, bracketing both steps.
                DZAnalytics.sSinkFacade.flush(true);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Only balances the increment in onActivityCreated; the count is read nowhere else
            // here.
            createdCount.decrementAndGet();
        }

    }

    public static class PageRef {
        public String name;

        public PageRef(String name) {
            this.name = name;
        }
    }

    /**
     * Elapsed milliseconds between the stamped start and the stop of one activity class.
     */
    public static class PageStop {
        public long durationMillis;

        public PageStop(long durationMillis) {
            this.durationMillis = durationMillis;
        }
    }
}
