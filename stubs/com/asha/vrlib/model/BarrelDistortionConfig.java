package com.asha.vrlib.model;

/**
 * Stand-in for MD360's BarrelDistortionConfig: the lens correction of the glasses mode.
 */
public class BarrelDistortionConfig {
    private boolean defaultEnabled;
    private float scale;

    public BarrelDistortionConfig setDefaultEnabled(boolean defaultEnabled) {
        this.defaultEnabled = defaultEnabled;
        return this;
    }

    public BarrelDistortionConfig setScale(float scale) {
        this.scale = scale;
        return this;
    }
}
