/*
 * Handles MobPush callbacks. Custom and notification messages are only logged. When the user opens
 * a notification, the message is put into a Bundle under key msg and sent by ARouter navigation to
 * the main activity route. Tag and alias results are ignored.
 */
package com.belbevik.core.service;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;

public class MyMobReceiver  implements MobPushReceiver {

    private static final String TAG = "MyMobReceiver";
    @Override
    public void onCustomMessageReceive(Context context, MobPushCustomMessage mobPushCustomMessage) {
        Log.i(TAG, "onCustomMessageReceive: "+mobPushCustomMessage.toString());
    }

    @Override
    public void onNotifyMessageReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {
        Log.i(TAG, "onNotifyMessageReceive: "+ mobPushNotifyMessage.toString());
    }

    @Override
    public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage message) {
        Log.i(TAG, "onNotifyMessageOpenedReceive: "+ message.toString());
        Bundle bundle = new Bundle();
        // The message is stored as a Serializable, so the target page must read it back with the
        // same key, msg.
        bundle.putSerializable("msg", message);
        ARouter.getInstance().build("/sd/component/main/MainAty").with(bundle).navigation();

    }

    @Override
    public void onTagsCallback(Context context, String[] strings, int i, int i1) {

    }

    @Override
    public void onAliasCallback(Context context, String s, int i, int i1) {

    }
}
