package com.drarotro.analytics;

import analytics.sink.AnalyticsEvent;
import analytics.sink.EventFactory;
import analytics.sink.FileSink;
import analytics.sink.PriorityComparator;
import analytics.sink.SinkComponents;
import analytics.sink.SinkErrorReceiver;
import analytics.sink.SinkFailureReceiver;
import analytics.sink.SinkPriority;
import analytics.sink.SinkUtils;
import app.analytics.ConfigProvider;
import app.analytics.ManifestUtils;
import app.analytics.TaskLifeCycle;
import app.analytics.report.ReportScheduler;
import app.analytics.sink.SinkDispatcher;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;

import androidx.collection.ArrayMap;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * The entry point of DZAnalytics
 */
public class DZAnalytics {
    private static final long DELAY_LOC_CORD = 1000;
    /**
     * Analytics is not initialized yet
     */
    private static final int STAT_NOT_INITED = 0;
    /**
     * Analytics is being initialized
     */
    private static final int STAT_INITING = 10;
    /**
     * Analytics is fully initialized
     */
    private static final int STAT_INITED = 20;
    private static final String TAG = "DZAnalytics";
    private static final DZAnalyticsConfig DEFAULT_CONFIG = new DZAnalyticsConfig.Builder().build();
    private static WeakReference<Application> sApplicationRef;
    private static volatile int sInited = STAT_NOT_INITED;

    /**
     * Current configuration of the data analytics
     */
    public static DZAnalyticsConfig sConfig;
    public static ReportScheduler sReportFacade;
    public static SinkDispatcher sSinkFacade;
    private static TaskLifeCycle.TaskLifeCycleCallbacks sTaskLifeCycleCallbacks = new TaskLifeCycle.TaskLifeCycleCallbacks() {
    };
    private static TaskLifeCycle sTaskLifeCycles = new TaskLifeCycle();

    /**
     * Initializes the analytics with the given configuration, or with the default one if it is null.
     *
     * @param appContext The application context.
     */
    public static void init(Application appContext, DZAnalyticsConfig config) {

        // A null config falls back to the default. The config and the provider are set before the
        // init-state check, so a repeated call still replaces the active config even though
        // nothing else is rebuilt.
        sConfig = (config != null) ? config : DEFAULT_CONFIG;
        SinkUtils.configProvider = new ConfigProvider() {
            @Override
            public Object get() {
                return DZAnalytics.getConfig();
            }
        };

        // The state flag is volatile but not compare-and-set, so two threads calling init at the
        // same moment can both pass this check.
        if (sInited != STAT_NOT_INITED) {
            SinkUtils.logWarning(TAG, "DZAnalytics has already been initialized, or in the progress.");
            return;
        }

        // From here until STAT_INITED is set, checkInited() still throws, so a receiver or
        // callback that records events before that point fails with IllegalStateException.
        sInited = STAT_INITING;

        SinkUtils.logDebug(TAG, "initializing DZAnalytics ...");


        // Only a weak reference is held, so getApplication() may return null if the Application is
        // collected. The refresh receiver checks for that case.
        sApplicationRef = new WeakReference<>(appContext);
        ConfigProvider configProvider = new ConfigProvider() {
            @Override
            public Object get() {
                return DZAnalytics.getConfig();
            }
        };

        // create one sink per priority, unless they already exist
        SinkUtils.logDebug("SinkProtocols", "SinkProtocols.create() on pid " + Process.myPid());
        // The sink map is static in SinkUtils and may already have been created, for example by an
        // earlier init attempt. It is reused as it stands, and the new config does not rebuild it.
        if (SinkUtils.sinkProtocols != null) {
            SinkUtils.logWarning("SinkProtocols", "SinkProtocols have already been created");
        } else {
            // The map is ordered by PriorityComparator, so iterating it visits the sinks in
            // priority order rather than in insertion order.
            SinkUtils.sinkProtocols = new TreeMap<>(new PriorityComparator());
            SinkUtils.sinkProtocols.put(SinkPriority.NORMAL, new FileSink(appContext, configProvider, SinkPriority.NORMAL));
            SinkUtils.sinkProtocols.put(SinkPriority.PRIORITIZED, new FileSink(appContext, configProvider, SinkPriority.PRIORITIZED));
        }

        // create the report facade
        sReportFacade = new ReportScheduler(appContext, new ConfigProvider() {
            @Override
            public Object get() {
                return DZAnalytics.getConfig();
            }
        });

        // create the sink facade
        sSinkFacade = new SinkDispatcher(appContext, new ConfigProvider() {
            @Override
            public Object get() {
                return DZAnalytics.getConfig();
            }
        });

        // ask report facade to update reporting requests if some "sink refreshment" messages have been received
        BroadcastReceiver rxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Context application = DZAnalytics.getApplication();
                if (application == null) {
                    // appContext is gc-ed in an unexpected manner
                    return;
                }

                // extract the priority from the intent
                String priozName = intent.getStringExtra("priority");
                // An empty or missing extra gives null, which means "no priority".
                // SinkPriority.valueOf throws IllegalArgumentException for a name that is not a
                // constant.
                SinkPriority prioz = (priozName != null && priozName.length() > 0) ? SinkPriority.valueOf(priozName) : null;
                SinkUtils.logDebug(TAG, "sink-refreshed received, level=" + prioz);

                // if Wi-Fi is available, ask the report facade to upload
                ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                // Reporting is requested on an available Wi-Fi network. Without one, only a
                // PRIORITIZED refresh triggers it, and other priorities wait for a later refresh
                // or schedule.
                boolean wife = (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) && networkInfo.isAvailable();

                if (wife) {
                    sReportFacade.requestReporting(application, true);
                } else if (prioz == SinkPriority.PRIORITIZED) {
                    // prioritized sinks are reported even without Wi-Fi
                    sReportFacade.requestReporting(application, true);
                }
            }
        };
        IntentFilter rxIntentFilter = new IntentFilter("com.zhiyun.analytics.SINK_UPDATED");
        // This receiver is registered through LocalBroadcastManager, so only broadcasts sent
        // in-process through the same manager reach it.
        LocalBroadcastManager.getInstance(appContext.getApplicationContext()).registerReceiver(rxReceiver, rxIntentFilter);

        // create crash-capturing handler ...
        setCaptureCrash();

        // automatically track lifecycle events
        sTaskLifeCycles.listener = sTaskLifeCycleCallbacks;
        // ActivityTracker is an inner class, so it is bound to this particular sTaskLifeCycles
        // instance.
        TaskLifeCycle.ActivityTracker activityTracker = sTaskLifeCycles.new ActivityTracker();
        sTaskLifeCycles.activityCallbacks = activityTracker;
        appContext.registerActivityLifecycleCallbacks(activityTracker);

        // automatically save event records to sink ...
        appContext.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            @Override
            public void onLowMemory() {
                // if we are running low on free memory, flush the buffered event records
                sSinkFacade.flush(false);
            }
        });

        // The state is marked initialized before the failure and error receivers below are
        // registered, so events recorded from this point on are accepted even if one of those
        // registrations then throws.
        sInited = STAT_INITED;

        // register receivers for sink failures and report I/O errors
        SinkComponents components = new SinkComponents(sReportFacade, sSinkFacade);

        SinkFailureReceiver failureReceiver = new SinkFailureReceiver(components);
        IntentFilter filter = new IntentFilter("com.zhiyun.analytics.SINK_FAILURE");
        LocalBroadcastManager.getInstance(appContext.getApplicationContext()).registerReceiver(failureReceiver, filter);

        SinkErrorReceiver errorReceiver = new SinkErrorReceiver(components);
        filter = new IntentFilter("com.zhiyun.analytics.report.NOTIF_IO_ERR");
        LocalBroadcastManager.getInstance(appContext.getApplicationContext()).registerReceiver(errorReceiver, filter);
    }

    /**
     * Initializes the analytics with the default configuration.
     *
     * @param appContext The application context.
     */
    public static void init(Application appContext) {
        init(appContext, DEFAULT_CONFIG);
    }

    /**
     * Test if current application components is inside a task.
     */
    public static boolean isAppTaskStarted() {
        checkInited();
        // A count above zero means at least one tracked activity has been started and not yet
        // stopped.
        return sTaskLifeCycles.activityCallbacks.startedCount.get() > 0;
    }

    /**
     * Records the given location as a geo-location event.
     *
     * @param location
     *            the location to record
     */
    public static void recordGeoLocation(Location location) {
        checkInited();
        SinkDispatcher instance = sSinkFacade;

        // Altitude, latitude, longitude and accuracy are always present, and the provider is
        // present only when non-null.
        ArrayMap<String, String> args = new ArrayMap<>(3);
        // required ...
        args.put("locAltitude", String.format(Locale.US, "%.6f", location.getAltitude()));
        args.put("locLatitude", String.format(Locale.US, "%.6f", location.getLatitude()));
        args.put("locLongitude", String.format(Locale.US, "%.6f", location.getLongitude()));
        // optional args ...
        if (location.getProvider() != null) {
            args.put("locProvider", location.getProvider());
        }
        args.put("locAccuracy", String.format(Locale.US, "%.6f", location.getAccuracy()));

        // Unlike the page, H5 and session events, this event gets no sessionId assigned.
        AnalyticsEvent event = new AnalyticsEvent(1301, null, args, -1, -1L, false);

        instance.accept(event);
    }

    /**
     * Records a JSON object sent from an H5 page.
     *
     * @param json
     *            The JSON object to record.
     */
    public static void recordH5(JSONObject json) {
        checkInited();
        SinkDispatcher instance = sSinkFacade;
        ArrayMap<String, String> args = new ArrayMap<>(1);
        args.put("h5", json.toString());
        AnalyticsEvent event = new AnalyticsEvent(1501, null, args, -1, -1L, false);
        // The session id is read at call time, so events recorded before a session id exists carry
        // whatever SinkUtils holds at that moment.
        event.sessionId = SinkUtils.sessionId;
        instance.accept(event);
    }

    /**
     * Send a "page_start" system event.
     */
    public static void recordPageStart(String pageName, TaskLifeCycle.PageRef referer) {
        checkInited();
        SinkDispatcher instance = sSinkFacade;
        ArrayMap<String, String> args = new ArrayMap<>(1);
        args.put("pid", String.valueOf(Process.myPid()));
        if (referer != null) {
            // the previous page name
            EventFactory.putIfValid(args, "referer", referer.name);
        }
        AnalyticsEvent event = new AnalyticsEvent(1101, pageName, args, -1, -1L, false);
        event.sessionId = SinkUtils.sessionId;
        instance.accept(event);
    }

    /**
     * Send a "page_stop" system event.
     */
    public static void recordPageStop(String pageName, TaskLifeCycle.PageStop stat) {
        checkInited();
        SinkDispatcher instance = sSinkFacade;
        ArrayMap<String, String> args = new ArrayMap<>(1);
        args.put("pid", String.valueOf(Process.myPid()));
        // A null stat records a duration of -1, the same value other events use when they have no
        // duration.
        AnalyticsEvent event = new AnalyticsEvent(1102, pageName, args, -1, (stat != null) ? stat.durationMillis : -1L, false);
        event.sessionId = SinkUtils.sessionId;
        instance.accept(event);
    }

    /**
     * Records that a user has signed in, and dispatches the event directly.
     *
     * @param signInProvider
     *            The name of the sign-in provider, may be null.
     * @param signInUserId
     *            The user id of the signed user.
     */
    private static void recordProfileSignedIn(String signInProvider, String signInUserId) {
        checkInited();
        SinkDispatcher instance = sSinkFacade;
        ArrayMap<String, String> args = new ArrayMap<>(2);
        if (signInProvider != null) {
            args.put("signProvider", signInProvider);
        }
        args.put("signId", signInUserId);
        AnalyticsEvent event = new AnalyticsEvent(1201, null, args, -1, -1L, false);
        event.sessionId = SinkUtils.sessionId;
        // Sign-in and sign-off events use dispatch() instead of accept(), the same route
        // recordEvent takes when dispatchDirectly is true.
        instance.dispatch(event);
    }

    /**
     * Associated with {@link #recordProfileSignedIn(String, String)}.
     *
     * @param signOffProvider
     *            The name of the sign-in provider, may be null.
     * @param signOffUserId
     *            The user id of the signed out user.
     */
    private static void recordProfileSignedOff(String signOffProvider, String signOffUserId) {
        checkInited();
        SinkDispatcher instance = sSinkFacade;
        ArrayMap<String, String> args = new ArrayMap<>(2);
        if (signOffProvider != null) {
            args.put("signProvider", signOffProvider);
        }
        args.put("signId", signOffUserId);
        AnalyticsEvent event = new AnalyticsEvent(1202, null, args, -1, -1L, false);
        event.sessionId = SinkUtils.sessionId;
        instance.dispatch(event);
    }

    /**
     * Send a "session_start" system event.
     */
    public static void recordSessionStart() {
        checkInited();
        SinkDispatcher instance = sSinkFacade;
        ArrayMap<String, String> args = new ArrayMap<>(1);
        AnalyticsEvent event = new AnalyticsEvent(1001, "open", args, -1, -1L, false);
        event.sessionId = SinkUtils.sessionId;
        instance.dispatch(event);
    }

    /**
     * Send a "session_stop" system event.
     */
    public static void recordSessionStop() {
        checkInited();
        SinkDispatcher instance = sSinkFacade;
        ArrayMap<String, String> args = new ArrayMap<>(1);
        AnalyticsEvent event = new AnalyticsEvent(1002, "close", args, -1, -1L, false);
        event.sessionId = SinkUtils.sessionId;
        instance.dispatch(event);
    }

    private static void checkInited() {
        // Both "not started" and "in progress" count as not initialized.
        if (sInited != STAT_INITED) {
            throw new IllegalStateException("DZAnalytics is not initialized yet");
        }
    }

    public static Application getApplication() {
        checkInited();
        // The result can be null once the weakly held Application is gone.
        return sApplicationRef.get();
    }

    /*
     * returns the current config, or the default one if none is set
     */
    public static DZAnalyticsConfig getConfig() {
        // Never returns null, so the config providers always hand out a usable config.
        return (sConfig != null) ? sConfig : DEFAULT_CONFIG;
    }

    /*
     * this method provides the default config
     */
    public static DZAnalyticsConfig getDefaultConfig() {
        return DEFAULT_CONFIG;
    }

    /**
     * The domain of the log server.
     *
     * @return The log server of the current config, or the default one if no config is set.
     */
    public static String logServer() {
        return (sConfig != null) ? sConfig.getLogServer() : "logs.analytics.example";
    }

    /**
     * Query the UTDID of the device.
     *
     * @param context
     *            The execution context; application context is ok.
     */
    public static String queryUtdid(Context context) {
        return ManifestUtils.getUniqueId(context);
    }

    /**
     * Record an event.
     *
     * @param reportKey
     *            The key to indicate the type of the event.
     * @see #recordEvent(String, ArrayMap)
     */
    private static void recordEvent(String reportKey) {
        // The values -1 and -1L mean "no count" and "no duration" throughout these overloads.
        recordEvent(reportKey, null, -1, -1L);
    }

    /**
     * The method works the same as {@link #recordEvent(String)}.
     *
     * @param args
     *            The map object containing event params. If none, it may be <b>null</b>.
     */
    public static void recordEvent(String reportKey, ArrayMap<String, String> args) {
        recordEvent(reportKey, args, -1, -1L);
    }

    /**
     * The method works the same as {@link #recordEvent(String)}.
     */
    private static void recordEvent(String reportKey, ArrayMap<String, String> args, long duration) {
        recordEvent(reportKey, args, -1, duration);
    }

    /**
     * The method works the same as {@link #recordEvent(String)}.
     *
     * @param count
     *            The count value of the event.
     */
    private static void recordEvent(String reportKey, ArrayMap<String, String> args, int count) {
        recordEvent(reportKey, args, count, -1L);
    }

    /**
     * The method works the same as {@link #recordEvent(String)}.
     *
     * @param reportKey
     *            The key to indicate the type of the event.
     * @param count
     *            The count value of the event.
     */
    private static void recordEvent(String reportKey, ArrayMap<String, String> args, int count, boolean dispatchDirectly) {
        recordEvent(reportKey, args, count, -1L, dispatchDirectly);
    }

    /**
     * The method works the same as {@link #recordEvent(String)}.
     *
     * @param reportKey
     *            The key to indicate the type of the event.
     * @param count
     *            The count value of the event.
     * @param duration
     *            Record the duration of some inner event that lasts from start to end.
     */
    private static void recordEvent(String reportKey, ArrayMap<String, String> args, int count, long duration) {
        checkInited();

        SinkDispatcher instance = sSinkFacade;
        // The factory may return null, in which case the event is silently dropped.
        AnalyticsEvent event = EventFactory.create(reportKey, args, count, duration);
        if (event == null) {
            return;
        }

        instance.accept(event);
    }

    /**
     * The method works the same as {@link #recordEvent(String, ArrayMap, long)}.
     *
     * @param reportKey
     *            The key to indicate the type of the event.
     * @param count
     *            The count value of the event.
     * @param duration
     *            Record the duration of some inner event that lasts from start to end.
     */
    private static void recordEvent(String reportKey, ArrayMap<String, String> args, int count, long duration, boolean dispatchDirectly) {
        checkInited();

        AnalyticsEvent event = EventFactory.create(reportKey, args, count, duration);
        if (event == null) {
            return;
        }

        SinkDispatcher instance = sSinkFacade;
        if (dispatchDirectly) {
            instance.dispatch(event);
        } else {
            instance.accept(event);
        }
    }

    /**
     * The method works the same as {@link #recordEvent(String)}.
     *
     * @param reportKey
     *            The key to indicate the type of the event.
     * @param duration
     *            Record the duration of some inner event that lasts from start to end.
     */
    private static void recordEvent(String reportKey, ArrayMap<String, String> args, long duration, boolean dispatch) {
        recordEvent(reportKey, args, -1, duration, dispatch);
    }

    /**
     * The method works the same as {@link #recordEvent(String, ArrayMap)}.
     *
     * @param reportKey
     *            The key to indicate the type of the event.
     * @param args
     *            The map object containing event params. If none, it may be <b>null</b>.
     * @param dispatch
     *            If true, the record is dispatched to the sink directly; otherwise it is accepted by the sink facade.
     */
    public static void recordEvent(String reportKey, ArrayMap<String, String> args, boolean dispatch) {
        recordEvent(reportKey, args, -1, -1L, dispatch);
    }

    /**
     * The method works the same as {@link #recordEvent(String)}.
     *
     * @param reportKey
     *            The key to indicate the type of the event.
     * @param dispatch
     *            If true, the record is dispatched to the sink directly; otherwise it is accepted by the sink facade.
     */
    private static void recordEvent(String reportKey, boolean dispatch) {
        recordEvent(reportKey, null, -1, -1L, dispatch);
    }

    /**
     * Records the given throwable and dispatches it to the sink directly.
     */
    public static void recordThrowable(Throwable exc) {
        try {
            checkInited();
            SinkDispatcher instance = sSinkFacade;
            AnalyticsEvent event = EventFactory.fromException(exc);
            instance.dispatch(event);
        } catch (Throwable e) {
            SinkUtils.logError(TAG, "Unable to record throwable", exc);
        }
    }

    /**
     * Installs a default uncaught-exception handler that records crashes, if enabled in the config.
     */
    private static void setCaptureCrash() {
        if (getConfig().shouldCaptureCrash()) {
            // IMPORTANT: Thread.defaultUncaughtExceptionHandler is a "PROCESS-level" attribute !
            final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            // The handler replaces the process-wide default but keeps the previous one, so earlier
            // crash handling still runs after recording.
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public final void uncaughtException(Thread thread, Throwable exception) {
                    // record the exception first
                    DZAnalytics.recordThrowable(exception);

                    // The 2000 ms sleep gives the dispatched crash event time to be stored before
                    // the process dies.
                    try {
                        // allow some time for storing the exception
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        SinkUtils.logWarning(TAG, "sleeping before crash is interrupted!");
                    }

                    // hand over to the previous default handler
                    // When there was no previous handler, the handler simply returns after
                    // recording, and nothing else handles the exception.
                    if (previousHandler != null) {
                        previousHandler.uncaughtException(thread, exception);
                    }
                }
            });
        }
    }
}
