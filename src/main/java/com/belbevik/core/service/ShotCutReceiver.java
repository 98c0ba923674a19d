/*
 * Broadcast receiver that ignores every intent it receives.
 */
package com.belbevik.core.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ShotCutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
