/*
 * Moves each event through two background threads: the buffer thread appends it to an in-memory
 * EventBuffer, and when that buffer is handed off, the persist thread writes the whole batch to
 * the tmp file. Only the buffer thread touches the current buffer. Rotation swaps in a fresh
 * buffer and passes the old one by message, so the persist thread never receives a buffer that is
 * still being filled. Prioritized sinks rotate after every event, and normal sinks rotate only at
 * the configured count or size limit.
 */
package app.analytics.sink;

import static analytics.sink.SinkUtils.logDebug;

import analytics.sink.AnalyticsEvent;
import analytics.sink.EventFactory;
import analytics.sink.SinkPriority;
import analytics.sink.SinkProtocol;
import app.analytics.ConfigProvider;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import androidx.annotation.NonNull;

import com.drarotro.analytics.DZAnalyticsConfig;

public class EventSink {
    // message codes; the buffer handler's flush and the persist handler's rotate share 1001
    static final int WHAT_ROTATE = 1001;
    /**
     * Each handler reads only its own messages, so the shared value is read by each handler
     * separately: the buffer handler treats 1001 as a flush, and the persist handler treats it as
     * a batch to write.
     */
    static final int WHAT_FLUSH = 1001;
    static final int WHAT_APPEND = 1002;
    static final int WHAT_APPEND_FLUSH = 1003;

    public final Context context;
    public final SinkPriority priority;
    public final ConfigProvider<DZAnalyticsConfig> configProvider;

    public final BufferHandler bufferHandler;
    public final PersistHandler persistHandler;

    public final TmpSinkFile fileSink;

    public EventSink(Context context, SinkPriority priority, ConfigProvider<DZAnalyticsConfig> configProvider, SinkProtocol storage) {
        this.priority = priority;
        this.context = context;
        this.configProvider = configProvider;

        // Each sink gets its own pair of threads, named after its priority, so a slow write on one
        // sink does not hold up appends on the other.
        final HandlerThread bufferThread = new HandlerThread("Sink-" + priority + "-Buffer", Process.THREAD_PRIORITY_BACKGROUND);
        bufferThread.start();
        this.bufferHandler = new BufferHandler(bufferThread.getLooper());

        final HandlerThread persistThread = new HandlerThread("Sink-" + priority + "-Persist", Process.THREAD_PRIORITY_BACKGROUND);
        persistThread.start();
        this.persistHandler = new PersistHandler(persistThread.getLooper());
        this.fileSink = new TmpSinkFile(context, configProvider, storage);
    }

    public void enqueue(AnalyticsEvent event) {
        if (this.priority == SinkPriority.PRIORITIZED) {
            // PRIORITIZED events use the append-and-flush code, so each one is written as a batch
            // of its own.
            bufferHandler.sendMessage(bufferHandler.obtainMessage(WHAT_APPEND_FLUSH, event));
        } else {
            bufferHandler.sendMessage(bufferHandler.obtainMessage(WHAT_APPEND, event));
        }
    }

    public class PersistHandler extends Handler {
        public PersistHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == WHAT_ROTATE) {
                EventBuffer buffer = (EventBuffer) msg.obj;
                // An empty batch, such as one from a flush with nothing buffered, is skipped
                // without touching the file.
                if (buffer.events.size() > 0) {
                    logDebug("DZSink", "start persistence in Handler ... " + buffer.events.size());
                    fileSink.writeEvents(buffer.events, priority);
                    logDebug("DZSink", "end of persistence in Handler");
                }
            }
        }
    }

    public class BufferHandler extends Handler {
        public EventBuffer buffer;

        public BufferHandler(@NonNull Looper looper) {
            super(looper);
            this.buffer = new EventBuffer();
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case WHAT_APPEND: {
                    AnalyticsEvent event = (AnalyticsEvent) msg.obj;
                    logDebug("DZSink", "put " + EventFactory.toJson(event));
                    buffer.add(event);
                    // With thresholds of 100 events and 50000 bytes, the 100th event rotates the
                    // buffer even if the total is 4000 bytes, and a single 60000-byte event
                    // rotates it at once.
                    if (configProvider.get().getMemoryEventNumThreshold() <= buffer.events.size()
                        || configProvider.get().getMemorySizeThreshold() <= buffer.byteSize) {
                        this.rotateBuffer();
                    }
                    break;
                }
                case WHAT_APPEND_FLUSH: {
                    AnalyticsEvent event = (AnalyticsEvent) msg.obj;
                    logDebug("DZSink", "put " + EventFactory.toJson(event));
                    buffer.add(event);
                    this.rotateBuffer();
                    break;
                }
                case WHAT_FLUSH: {
                    this.rotateBuffer();
                    break;
                }
            }
        }

        public final void rotateBuffer() {
            logDebug("DZSink", "rotateBufferAndPersist ...");
            // Because the swap happens before the send, later appends land in the new buffer while
            // the old one is written on the persist thread.
            EventBuffer oldBuffer = buffer;
            this.buffer = new EventBuffer();
            persistHandler.sendMessage(persistHandler.obtainMessage(WHAT_ROTATE, oldBuffer));
        }
    }
}
