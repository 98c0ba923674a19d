package com.mob.pushsdk;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Stand-in for MobPush's MobPushCustomMessage: a message for the app, not shown to the user.
 */
public class MobPushCustomMessage implements Serializable {
    private final String content;
    private final HashMap<String, String> extrasMap;

    public MobPushCustomMessage(String content, HashMap<String, String> extrasMap) {
        this.content = content;
        this.extrasMap = extrasMap;
    }

    @Override
    public String toString() {
        return "MobPushCustomMessage{content=" + content + ", extrasMap=" + extrasMap + "}";
    }
}
