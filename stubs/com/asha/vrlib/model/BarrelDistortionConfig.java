package com.asha.vrlib.model;

/**
 * Stand-in for MD360's BarrelDistortionConfig: the lens correction of the glasses mode.
 */
public class BarrelDistortionConfig {

    public BarrelDistortionConfig setDefaultEnabled(boolean defaultEnabled) {
        return this;
    }

    public BarrelDistortionConfig setScale(float scale) {
        return this;
    }
}
