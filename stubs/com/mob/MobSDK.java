package com.mob;

import android.content.Context;

/**
 * Stand-in for MobSDK (Mob's servers are not reachable here): keeps the app's context and the user's
 * privacy-policy answer.
 */
public class MobSDK {
    private static Context context;
    private static boolean policyGranted;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }
}
