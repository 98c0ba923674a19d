/*
 * Static wrappers over the MobPush SDK that post a test local notification, stop and restart push,
 * and read the registration id.
 */
package com.belbevik.core.util;

import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCallback;
import com.mob.pushsdk.MobPushLocalNotification;

public class MobPushUtil {
    public static void sendLocalNotice() {
        MobPushLocalNotification localNotification = new MobPushLocalNotification();
        localNotification.setTitle("测试");
        localNotification.setContent("下班了，打卡");
        localNotification.setNotificationId(1);
        MobPush.addLocalNotification(localNotification);
        MobPush.restartPush();
    }

    public static void stopMobPush() {
        MobPush.stopPush();
    }

    public static void restartMobPush() {
        // This restarts only when the SDK reports push as stopped; otherwise it does nothing.
        if (MobPush.isPushStopped()) {
            MobPush.restartPush();
        }
    }

    public static boolean isPushStopped() {
        return MobPush.isPushStopped();
    }

    public static String getMobRegistrationId() {
        // A one-element array lets the anonymous callback write into a local. The method returns
        // whatever the slot holds when getRegistrationId returns, which is null if the callback
        // has not run by then.
        final String[] registrationId = new String[1];
        MobPush.getRegistrationId(new MobPushCallback<String>() {
            @Override
            public void onCallback(String id) {
                registrationId[0] = id;
            }
        });
        return registrationId[0];
    }
}
