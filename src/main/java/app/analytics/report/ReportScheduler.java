/*
 * Decides when pending analytics are uploaded. While the app task is started, a loop on a
 * dedicated HandlerThread uploads pending data and reposts itself at the foreground interval.
 * Otherwise background work is scheduled, through JobScheduler on Lollipop and later and through a
 * repeating alarm before that. The constructor registers broadcast receivers so that the upload
 * code can ask for a reschedule, and requestReporting groups on-demand uploads and runs them on
 * new threads. The handler and the scheduler are created lazily with double-checked locking, and
 * the handler is shared by the foreground loop and emergency reports.
 */
package app.analytics.report;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import analytics.sink.SinkUtils;
import app.analytics.ConfigProvider;

import app.analytics.submit.ReportUploader;

import com.drarotro.analytics.DZAnalytics;
import com.drarotro.analytics.DZAnalyticsConfig;
import com.drarotro.analytics.report.ReportIntentService;
import com.drarotro.analytics.report.ReportJobService;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 封装上报的定时逻辑，也包括指挥那些服务进行上报。
 */
public class ReportScheduler {

    public final ConfigProvider<DZAnalyticsConfig> config;

    /**
     * Strategy for periodic background uploads; start is wall-clock milliseconds and interval is
     * the repeat period in milliseconds.
     */
    public interface Scheduler {
        void schedule(Context context, long start, long interval);
    }

    /**
     * 如果由{@link ReportIntentService}来完成上报，就用Alarm。如果由{@link ReportJobService}来触发，
     * 就需要用{@link JobScheduler}。
     */
    public volatile Scheduler scheduler;

    public ReportScheduler(Context context, ConfigProvider<DZAnalyticsConfig> config) {
        this.config = config;
        // After each upload the task reposts itself, reading the config again each time so that a
        // changed foreground interval applies to the next round.
        this.foregroundTask = new Runnable() {
            @Override
            public void run() {
                // foreground
                ReportUploader uploader = new ReportUploader(context);
                uploader.reportPending(false);
                handler.postDelayed(this, config.get().getUploadIntervalForeground());
                SinkUtils.logDebug("DZReport", "report in forground");
            }
        };
        new ReceiverRegistry(context, new ReceiverRegistry.ReceiverListener() {
            @Override
            public void rescheduleReport(long nextTime) {
                // The path depends on whether the app task is running: foreground uploads restart
                // at once, otherwise the requested time becomes the start of background
                // scheduling.
                if (DZAnalytics.isAppTaskStarted()) {
                    // Each call replaces any earlier post of the task, so only one loop runs.
                    startForegroundReports(0);
                } else {
                    schedule(context, nextTime, config.get().getUploadIntervalBackground());
                }
            }
        }).registerReceivers();
    }

    /**
     * One handler is shared by the foreground loop and reportEmergency. Whichever runs first names
     * its thread, both then post to that single looper, and so an emergency upload waits behind a
     * running foreground upload.
     */
    public volatile Handler handler;
    public Runnable foregroundTask;

    /**
     * Creates the handler thread on first use with double-checked locking; the volatile field
     * makes the published handler visible to other threads.
     */
    public void startForegroundReports(long msDelay) {
        if (handler == null) {
            synchronized (this) {
                if (handler == null) {
                    HandlerThread thread = new HandlerThread("forground");
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
        // Removal and repost run on the handler thread itself, so they cannot interleave with a
        // running foregroundTask; a delay of 0 starts an upload right away.
        handler.post(new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(foregroundTask);
                handler.postDelayed(foregroundTask, msDelay);
            }
        });
    }

    /**
     * Counts requests since the last upload thread was started; it is reset to zero each time one
     * starts.
     */
    public AtomicInteger requestCount = new AtomicInteger(0);

    /**
     * 提交数据, 如果 {@param forceDoNow} 是False，不会在每次被请求的时候都上报数据。
     */
    public void requestReporting(Context context, boolean forceDoNow) {
        SinkUtils.logDebug("DZReport", "requestReporting(), forced=" + forceDoNow);

        // The threshold is 1 while the app task runs, so every request uploads. In the background
        // only every third one does: counts 1 and 2 return, and count 3 starts a thread and resets
        // the counter.
        int count = requestCount.incrementAndGet();
        if (forceDoNow || count >= (DZAnalytics.isAppTaskStarted() ? 1 : 3)) {
            new java.lang.Thread(new ReportTask(this, context)).start();
            requestCount.set(0);
        }
    }

    public class JobServiceScheduler implements Scheduler {
        @Override
        public void schedule(Context context, long start, long interval) {
            SinkUtils.logDebug("DZReport",
                    String.format("scheduling job with JobScheduler, s=%d, i=%d", start, interval));
            ComponentName componentName = new ComponentName(context, ReportJobService.class);
            context.getPackageManager().setComponentEnabledSetting(componentName,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            // Job id 1000 is fixed, so scheduling again replaces the earlier job instead of adding
            // one. The job runs only with a network connection, and start is not passed to it.
            JobInfo jobInfo = new JobInfo.Builder(1000, componentName)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPeriodic(interval)
                    .build();
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            scheduler.schedule(jobInfo);
            // If start is less than half an interval away, or already past, an upload is also
            // requested now; for example, a 60-minute interval with start 20 minutes ahead
            // triggers it.
            if (start - System.currentTimeMillis() < interval / 2) {
                SinkUtils.logDebug("DZReport", "specified startMillis is close, request reporting now");
                requestReporting(context, false); // 立即上报一次
            }
        }
    }

    public class AlarmScheduler implements Scheduler {
        @Override
        public void schedule(Context context, long start, long interval) {
            SinkUtils.logDebug("DZReport",
                    String.format("scheduling job with Alarm, s=%d, i=%d", start, interval));
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // RTC does not wake the device. Request code 0 with FLAG_UPDATE_CURRENT reuses the
            // same PendingIntent, so this alarm replaces any earlier one for the service.
            alarmManager.setInexactRepeating(AlarmManager.RTC, start, interval,
                    PendingIntent.getService(context, 0,
                            new Intent(context, ReportIntentService.class),
                            PendingIntent.FLAG_UPDATE_CURRENT));
            // Same near-start rule as the job path; in the background, requestReporting(false) may
            // still be absorbed by the request counter.
            if (start - System.currentTimeMillis() < interval / 2) {
                SinkUtils.logDebug("DZReport", "specified startMillis is close, request reporting now");
                requestReporting(context, false); // 立即上报一次
            }
        }
    }

    public void schedule(Context context, long startMillis, long interval) {
        if (scheduler == null) {
            synchronized (this) {
                if (scheduler == null) {
                    // Chosen once per instance and then reused, since the API level cannot change
                    // while the app runs.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        scheduler = new JobServiceScheduler();
                    } else {
                        scheduler = new AlarmScheduler();
                    }
                }
            }
        }
        scheduler.schedule(context, startMillis, interval);
    }

    /**
     * Posts the payload to the shared handler with no failure callback, so a failed emergency
     * upload is only logged.
     */
    public void reportEmergency(Context context, String bulletString) {
        if (handler == null) {
            synchronized (this) {
                if (handler == null) {
                    HandlerThread thread = new HandlerThread("EmergencyChannel");
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
        handler.post(new EmergencyReportTask(this, context, bulletString, null));
    }
}
