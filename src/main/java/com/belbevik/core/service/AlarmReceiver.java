/*
 * Broadcast receiver that, for any intent it gets, logs the action and posts a local notification
 * through MobPushUtil.
 */
package com.belbevik.core.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belbevik.core.util.MobPushUtil;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("AlarmReceiver", "onReceive: " + intent.getAction());
        MobPushUtil.sendLocalNotice();
    }

}
