package com.mob.pushsdk;

import android.content.Intent;

import org.json.JSONArray;

/**
 * Stand-in for MobPush's MobPushUtils: push payloads that vendor channels put in a launch intent.
 */
public class MobPushUtils {

    /** Always empty: no vendor push channel delivers here. */
    public static JSONArray parseMainPluginPushIntent(Intent intent) {
        return new JSONArray();
    }
}
