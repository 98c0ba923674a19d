package com.mob.pushsdk;

/**
 * Stand-in for MobPush's MobPushCallback: receives an answer of the push service.
 */
public interface MobPushCallback<T> {
    void onCallback(T result);
}
