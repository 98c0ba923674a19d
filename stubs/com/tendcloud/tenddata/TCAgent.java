package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for TalkingData's TCAgent (its servers are not reachable here): logs the pages, events and
 * errors it is handed.
 */
public class TCAgent {
    private static final String TAG = "TCAgent";

    public static void onPageStart(Context context, String pageName) {
        Log.d(TAG, "page start " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.d(TAG, "page end " + pageName);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, Object> parameters) {
        Log.d(TAG, "event " + eventId + " " + label + " " + parameters);
    }

    public static void onError(Context context, Throwable throwable) {
        Log.d(TAG, "error", throwable);
    }
}
