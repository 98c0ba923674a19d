package com.mob;

import android.content.Context;

/**
 * Stand-in for MobSDK (Mob's servers are not reachable here): keeps the app's context; the user's
 * privacy-policy answer goes nowhere.
 */
public class MobSDK {
    private static Context context;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }

    public static void submitPolicyGrantResult(boolean granted) {
    }

    public static Context getContext() {
        return context;
    }
}
