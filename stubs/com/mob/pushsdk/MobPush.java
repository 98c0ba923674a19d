package com.mob.pushsdk;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MobPush (its servers are not reachable here): keeps the receivers and the stopped state,
 * posts local notifications itself, and answers that there is no registration id.
 */
public class MobPush {
    private static final String CHANNEL_ID = "mobpush_local";
    private static final List<MobPushReceiver> RECEIVERS = new ArrayList<>();
    private static boolean stopped;

    /**
     * Kept but never called, unlike MobPush: no message arrives here.
     */
    public static void addPushReceiver(MobPushReceiver receiver) {
        RECEIVERS.add(receiver);
    }

    /** Answers "" at once: the device never registers with the push servers here. */
    public static void getRegistrationId(MobPushCallback<String> callback) {
        callback.onCallback("");
    }

    public static void stopPush() {
        // Only silences addLocalNotification here; MobPush also stops receiving pushes.
        stopped = true;
    }

    public static void restartPush() {
        stopped = false;
    }

    public static boolean isPushStopped() {
        return stopped;
    }

    /** Posts the notification unless push is stopped; needs MobSDK.init first. */
    public static void addLocalNotification(MobPushLocalNotification notification) {
        Context context = MobSDK.getContext();
        if (context == null || stopped) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "MobPush", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationManagerCompat.from(context).notify(notification.getNotificationId(),
                new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSmallIcon(context.getApplicationInfo().icon)
                        .setContentTitle(notification.getTitle())
                        .setContentText(notification.getContent())
                        .setAutoCancel(true)
                        .build());
    }
}
