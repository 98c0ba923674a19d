/*
 * A callback interface that receives a registration id as a string.
 */
package com.belbevik.core.util;

public interface MobRegisterIdListener {
    void callback(String registrationId);
}
