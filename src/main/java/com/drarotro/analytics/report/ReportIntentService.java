package com.drarotro.analytics.report;

import android.app.IntentService;
import android.content.Intent;

import analytics.sink.SinkUtils;

import app.analytics.report.ReportTask;

import com.drarotro.analytics.DZAnalytics;

/**
 * 由Alarm定时启动（Lollipop以前），在工作线程上报所有待上报的文件。
 */
public class ReportIntentService extends IntentService {

    public ReportIntentService() {
        super("ReportIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The sinks exist only after DZAnalytics.init() in this process; without them there is
        // nothing to report.
        if (SinkUtils.sinkProtocols == null) {
            return;
        }
        // This runs on the IntentService worker thread, so the report may block here; the service
        // stops itself once it returns.
        new ReportTask(DZAnalytics.sReportFacade, getApplicationContext()).run();
    }
}
