/*
 * Robolectric tests of report uploading: events recorded through DZAnalytics are stored as bullet_
 * batch files, and ReportJobService or a ReportTask run by hand sends them to LogServer. The tests
 * check that backgrounding the app schedules job 1000, which uploads the batch and deletes it.
 * They check that without an app id a run sends nothing and keeps the batch. They check that a
 * batch the server refuses has its failures counted and is deleted on the tenth failed run.
 */
package app.analytics.report;

import static com.drarotro.analytics.AnalyticsHost.stored;
import static com.drarotro.analytics.AnalyticsHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.collection.ArrayMap;

import analytics.sink.SinkPriority;

import com.drarotro.analytics.AnalyticsHost;
import com.drarotro.analytics.DZAnalytics;
import com.drarotro.analytics.DZAnalyticsConfig;
import com.drarotro.analytics.report.ReportJobService;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;

import logserver.LogServer;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportSchedulerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void jobScheduledInTheBackgroundUploadsStoredEventsToTheLogServer() throws Exception {
        // Thresholds of 1 event and 1 unit of size move the single event straight into a bullet_
        // batch, so the job has something to upload; session events are off so only this event is
        // stored.
        AnalyticsHost.init(app, new DZAnalyticsConfig.Builder().detectSessionEvents(false)
                .memoryEventNumThreshold(1).storageSizeThreshold(1));
        AnalyticsHost.setAppId(app, "dz-test");
        ArrayMap<String, String> args = new ArrayMap<>();
        args.put("targetID", "job-42");
        args.put("choice", "yes");
        DZAnalytics.recordEvent("scheduled_vote", args);
        // Recording is asynchronous, so the test polls until the batch holds the event.
        waitFor(() -> stored(app, SinkPriority.NORMAL, "bullet_").size() == 1);

        // Stopping the only activity puts the app in the background, which schedules the report
        // job; the pending job with id 1000 must name ReportJobService.
        Robolectric.buildActivity(Activity.class).setup().stop();
        assertEquals(ReportJobService.class.getName(),
                app.getSystemService(JobScheduler.class).getPendingJob(1000).getService().getClassName());

        // The job is started by hand with no parameters; onStartJob returning true means the work
        // goes on, and the test waits until the job reports it has finished.
        ReportJobService job = Robolectric.setupService(ReportJobService.class);
        assertTrue(job.onStartJob(null));
        waitFor(() -> shadowOf(job).getIsJobFinished());

        JsonObject vote = null;
        // The loop keeps the last matching event among all the server has received, including
        // events from other tests.
        for (JsonObject event : LogServer.start().events()) {
            if ("scheduled_vote".equals(event.get("event").getAsString()) && "job-42".equals(event.get("eventid").getAsString())) {
                vote = event;
            }
        }
        assertNotNull("the log server received no scheduled_vote event for job-42", vote);
        // The targetID argument arrives as the event's eventid, while the other arguments, such as
        // choice, arrive under ext.
        assertEquals("yes", vote.getAsJsonObject("ext").get("choice").getAsString());
        // A successful upload deletes the batch file.
        assertTrue(stored(app, SinkPriority.NORMAL, "bullet_").isEmpty());
    }

    @Test
    public void withoutAppIdNothingIsSent() {
        AnalyticsHost.init(app, new DZAnalyticsConfig.Builder());
        // No setAppId call here; the third argument true stores the event under PRIORITIZED.
        DZAnalytics.recordEvent("vote", null, true);
        waitFor(() -> stored(app, SinkPriority.PRIORITIZED, "bullet_").size() == 1);
        LogServer server = LogServer.start();
        // Counts are taken before the run, so the test holds whatever the server received from
        // earlier tests.
        int tokens = server.tokens.size();
        int batches = server.batches.size();

        // ReportTask runs on the test thread, without the job.
        new ReportTask(DZAnalytics.sReportFacade, app).run();

        // Neither a token was fetched nor a batch posted, and the batch stays for a later run.
        assertEquals(tokens, server.tokens.size());
        assertEquals(batches, server.batches.size());
        assertEquals(1, stored(app, SinkPriority.PRIORITIZED, "bullet_").size());
    }

    @Test
    public void failedUploadIsCountedAndRetriedUntilTheTenthFailureDropsIt() throws Exception {
        AnalyticsHost.init(app, new DZAnalyticsConfig.Builder());
        AnalyticsHost.setAppId(app, "dz-test");
        // a batch file cut short, as by a crash while it was written: the log server refuses it
        File cut = new File(app.getFilesDir(), "zyanalytics/0/bullet_PRIORITIZED_1_" + System.currentTimeMillis());
        FileUtils.write(cut, "{\"eid\":65536,\"ekey\":\"vo", StandardCharsets.UTF_8);
        // Failure counts are kept per batch file name in these preferences.
        SharedPreferences failures = app.getSharedPreferences("zyanalytics_fails", Context.MODE_PRIVATE);

        // Runs 1 to 9: each failed upload raises the file's count by one and keeps the file.
        for (int run = 1; run < 10; run++) {
            new ReportTask(DZAnalytics.sReportFacade, app).run();
            // Idling the main looper lets whatever the task posted there run before the count is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(run, failures.getInt(cut.getName(), 0));
            assertTrue(cut.exists());
        }
        // The tenth failure deletes the file and removes its counter entry.
        new ReportTask(DZAnalytics.sReportFacade, app).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cut.exists());
        assertFalse(failures.contains(cut.getName()));
    }
}
