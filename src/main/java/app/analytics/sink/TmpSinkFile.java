/*
 * Appends batches of events to a temporary file as JSON records, and rotates that file once it is
 * big enough or old enough, or when a write fails. ensureWriter opens the writer and file, and
 * rotation replaces them. When no writer can be opened, both are left null and retryTime records
 * the failure, so writeEvents tries again only after 30 seconds have passed. Batches that cannot
 * be written are broadcast locally with their JSON, and every rotation broadcasts the sink
 * priority.
 */
package app.analytics.sink;

import static analytics.sink.SinkUtils.logDebug;
import static analytics.sink.SinkUtils.logError;
import static analytics.sink.SinkUtils.logErrorMessage;

import analytics.sink.AnalyticsEvent;
import analytics.sink.EventFactory;
import analytics.sink.SinkPriority;
import analytics.sink.SinkProtocol;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drarotro.analytics.DZAnalyticsConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Queue;

import org.json.JSONObject;

import app.analytics.ConfigProvider;

public class TmpSinkFile {
    public final Context context;
    public ConfigProvider<DZAnalyticsConfig> configProvider;
    /**
     * Long.MAX_VALUE while a writer is open, otherwise the time of the last failed open.
     */
    public long retryTime = 0L;

    public File file;
    public BufferedWriter writer;
    /**
     * Characters written since this file was opened. It starts from the file's length when an
     * existing tmp file is reused.
     */
    public long fileSize;
    public SinkProtocol storage;

    public TmpSinkFile(Context context, ConfigProvider<DZAnalyticsConfig> configProvider, SinkProtocol storage) {
        this.context = context;
        this.configProvider = configProvider;
        this.storage = storage;

        this.ensureWriter();
    }

    public void writeEvents(Queue<AnalyticsEvent> events, SinkPriority priority) {
        // Example: if opening failed at time 1000, a call at 20000 skips the retry and a call at
        // 31000 tries again.
        if (this.writer == null && System.currentTimeMillis() - retryTime >= 30000L) {
            this.ensureWriter();
        }

        boolean rotateRequired = false;
        StringBuilder sb = new StringBuilder();
        for (AnalyticsEvent event : events) {
            if (event != null) {
                JSONObject jsonObject = EventFactory.toJson(event);
                if (jsonObject != null) {
                    // records are separated by the ASCII unit separator
                    sb.append(jsonObject.toString()).append("\u001f");
                }
            }
        }

        String eventJson = sb.toString();
        // Null or unserializable events are dropped, so a batch made only of those gives an empty
        // string and nothing is written.
        if (eventJson == null || eventJson.length() <= 0) {
            logErrorMessage("DZSink", "events content is empty, skip sinking to storage");
        } else {
            // Without a writer the batch is handed off by broadcast instead, and no rotation is
            // tried.
            if (this.writer == null) {
                Intent intent = new Intent("com.zhiyun.analytics.SINK_FAILURE").putExtra("eventJson", eventJson);
                LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
            } else if (eventJson.length() > 0) {
                // A storage whose priority value is 0 rotates after every batch.
                if (storage.getPriority().priorityValue == 0) {
                    rotateRequired = true;
                }

                try {
                    this.writer.write(eventJson);
                    this.writer.flush();
                    this.fileSize += eventJson.length();
                } catch (IOException e) {
                    logError("DZSink", "writing to tmp sink file failed", e);
                    Intent intent = new Intent("com.zhiyun.analytics.SINK_FAILURE").putExtra("eventJson", eventJson);
                    LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
                    // A failed write forces a rotation, so the next batch gets a fresh writer.
                    rotateRequired = true;
                }

                long storageSizeThreshold = configProvider.get().getStorageSizeThreshold();
                // the tmp file name ends with its creation time after the last '_'
                String[] nameList = this.file.getName().split("_");

                // If the name has no '_', creationTime stays 0, so the age equals the whole
                // current epoch time and the file rotates at once.
                long creationTime = 0L;
                if (nameList != null && nameList.length > 1) {
                    creationTime = Long.parseLong(nameList[nameList.length - 1]);
                }

                long fileAgeMillis = System.currentTimeMillis() - creationTime;

                // fileSize counts characters while file.length() counts bytes on disk. Either one
                // reaching the threshold, or an age of 300000 ms, triggers rotation.
                if (rotateRequired || this.file.length() >= storageSizeThreshold || this.fileSize >= storageSizeThreshold
                        || fileAgeMillis >= 300000L) {
                    try {
                        this.writer.close();
                    } catch (IOException e) {
                        // A failed close is tried once more, and only a second failure is logged,
                        // with the first exception.
                        try {
                            this.writer.close();
                        } catch (IOException e2) {
                            logError("DZSink", "[change tmp] closing tmp sink file failed", e);
                        }
                    }
                    // Both are cleared first, so that if both reopen attempts below fail,
                    // writeEvents sees a null writer and retries later.
                    this.fileSize = 0L;
                    this.writer = null;

                    File file = null;
                    try {
                        logDebug("DZSink", "[change tmp] rotating tmp ...");
                        file = storage.archiveFile(this.file);
                    } catch (Throwable t) {
                        logError("DZSink", "[change tmp] failed to rotate tmp file", t);
                    }

                    // continue with the rotated file, or fall back to a new tmp file
                    switchWriter:
                    {
                        // The archived file is reopened for appending if archiveFile returned one,
                        // and the break then skips the fresh-tmp fallback.
                        if (file != null) {
                            try {
                                logDebug("DZSink", "[change tmp] from rotated tmp ...");
                                this.writer = new BufferedWriter(new FileWriter(file, true));
                                this.file = file;
                                this.retryTime = Long.MAX_VALUE;
                                break switchWriter;
                            } catch (Throwable t) {
                                logError("DZSink", "[change tmp] failed from rotated tmp", t);
                                if (this.writer != null) {
                                    try {
                                        this.writer.close();
                                    } catch (IOException ignored) {
                                    }
                                }
                            }
                        }

                        try {
                            logDebug("DZSink", "[change tmp] from new tmp ...");
                            this.file = storage.createTmpFile();
                            this.writer = new BufferedWriter(new FileWriter(this.file, true));
                            this.retryTime = Long.MAX_VALUE;
                        } catch (Throwable t) {
                            logError("DZSink", "[change tmp] still failed from new tmp", t);
                            // Recording the failure time lets the 30-second retry in writeEvents
                            // reopen the file later.
                            this.retryTime = System.currentTimeMillis();
                            if (this.writer != null) {
                                try {
                                    this.writer.close();
                                } catch (IOException ignored) {
                                }
                            }

                            this.writer = null;
                            this.file = null;
                        }
                    }

                    // Sent after any rotation, including one where no new writer could be opened.
                    logDebug("SinkNotifies", "notifySinkRefreshed(), level=" + priority.name());
                    Intent intent = new Intent("com.zhiyun.analytics.SINK_UPDATED").putExtra("priority", priority.name());
                    LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
                }
            }
        }

    }

    public final void ensureWriter() {
        try {
            logDebug("DZSink", "[ensure writer] from available tmp ...");
            // Reusing the storage's current tmp file carries its existing length into fileSize, so
            // size checks include what is already on disk.
            this.file = this.storage.getTmpFile();
            this.fileSize = this.file.length();
            this.writer = new BufferedWriter(new FileWriter(this.file, true));
            this.retryTime = Long.MAX_VALUE;
        } catch (Throwable t) {
            logError("DZSink", "[ensure writer] failed after rotating", t);

            try {
                logDebug("DZSink", "[ensure writer] from new tmp ...");
                // This fallback leaves fileSize as it was.
                this.file = storage.createTmpFile();
                this.writer = new BufferedWriter(new FileWriter(this.file, true));
                this.retryTime = Long.MAX_VALUE;
            } catch (Throwable t2) {
                logError("DZSink", "[ensure writer] still failed from new tmp", t2);
                this.retryTime = System.currentTimeMillis();
                this.writer = null;
                this.file = null;
            }
        }
    }
}
