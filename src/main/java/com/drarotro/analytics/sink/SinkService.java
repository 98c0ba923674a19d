package com.drarotro.analytics.sink;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import analytics.sink.SinkUtils;

/**
 * Started by SinkDispatcher.flush(true) and stopped about 5 seconds later: while it runs, the
 * process counts as running a service, so it is not killed while the sinks' threads write the
 * buffered events to their files.
 */
public class SinkService extends Service {

    /**
     * It only needs to be running; nothing is read from the intent.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SinkUtils.logDebug("DZSink", "SinkService keeps the process while the sinks persist");
        // not restarted if killed: the buffers it protects are gone with the process
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so null refuses binding.
        return null;
    }
}
