package com.mob.pushsdk;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Stand-in for MobPush's MobPushCustomMessage: a message for the app, not shown to the user.
 */
public class MobPushCustomMessage implements Serializable {
    private String content;
    private HashMap<String, String> extrasMap;

    @Override
    public String toString() {
        return "MobPushCustomMessage{content=" + content + ", extrasMap=" + extrasMap + "}";
    }
}
