/*
 * Listens on the in-process local broadcast bus for three actions sent by the upload code: a JSON
 * error for a report file, an I/O error for a report file, and a reschedule request. The two error
 * receivers count failures per file through FailureCounter, delete a file once its count reaches
 * ten, and then clear that count. The schedule receiver passes a future time to the
 * ReceiverListener. Receivers are registered on the application context and never unregistered
 * here, so each registerReceivers call adds another set.
 */
package app.analytics.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import analytics.sink.SinkUtils;

import java.io.File;

import org.apache.commons.io.FileUtils;

/**
 * 负责监听各种broadcast，进行相应的动作。
 */
public class ReceiverRegistry {
    public FailureCounter failureCounter;
    public final Context context;
    public final ReceiverListener listener;

    public ReceiverRegistry(Context context, ReceiverListener listener) {
        // The application context is kept so the registry does not hold a shorter-lived context
        // such as an Activity.
        this.context = context.getApplicationContext();
        this.listener = listener;
        failureCounter = new FailureCounter(this.context);
    }

    /**
     * Returns this so that construction and registration can be chained, as ReportScheduler does.
     */
    public ReceiverRegistry registerReceivers() {
        registerJsonError();
        registerIOError();
        registerSchedule();
        return this;
    }

    private void registerJsonError() {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String filePath = intent.getStringExtra("file");
                // A broadcast without the file extra is ignored.
                File file = (filePath != null) ? new File(filePath) : null;
                if (file != null) {
                    // Ten failures of the same file name trigger deletion; deleteQuietly swallows
                    // errors, and the counter is then removed so a later file with that name
                    // starts from zero.
                    if (failureCounter.recordFailure(file, 1, 10)) {
                        SinkUtils.logDebug("DZReport", "[notf-json] del file " + file.getPath());
                        FileUtils.deleteQuietly(file);
                        failureCounter.prefs.edit().remove(file.getName()).apply();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter("com.zhiyun.analytics.report.NOTIF_JSON_ERR");
        LocalBroadcastManager.getInstance(context.getApplicationContext())
                .registerReceiver(receiver, filter);
    }

    private void registerIOError() {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String filePath = intent.getStringExtra("file");
                File file = (filePath != null) ? new File(filePath) : null;
                if (file != null) {
                    // Same threshold and the same preference key as the JSON receiver, so JSON and
                    // I/O failures for one file add up to a single count.
                    if (failureCounter.recordFailure(file, 1, 10)) {
                        SinkUtils.logDebug("DZReport", "[notf-io] del file " + file.getPath());
                        FileUtils.deleteQuietly(file);
                        failureCounter.prefs.edit().remove(file.getName()).apply();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter("com.zhiyun.analytics.report.NOTIF_IO_ERR");
        LocalBroadcastManager.getInstance(context.getApplicationContext())
                .registerReceiver(receiver, filter);
    }

    /**
     * 定一个定时器，根据指定的下一次时间。
     */
    private void registerSchedule() {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing time defaults to now, which passes the check below only if the clock
                // has not moved between the two reads; times in the past are dropped.
                long time = intent.getLongExtra("time", System.currentTimeMillis());
                if (time >= System.currentTimeMillis()) {
                    SinkUtils.logDebug("DZReport", "[notf-sch] next time " + time);
                    if (listener != null) {
                        listener.rescheduleReport(time);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter("com.zhiyun.analytics.report.NOTIF_SCHEDULE");
        LocalBroadcastManager.getInstance(context.getApplicationContext())
                .registerReceiver(receiver, filter);
    }

    /**
     * Receives a checked future time; ReportScheduler implements it either to restart foreground
     * reporting or to reschedule background work.
     */
    public interface ReceiverListener {
        /**
         * 重新定时上报数据。
         * @param nextTime 指定时间重新唤醒
         */
        void rescheduleReport(long nextTime);
    }
}
