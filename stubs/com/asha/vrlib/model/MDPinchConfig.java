package com.asha.vrlib.model;

/**
 * Stand-in for MD360's MDPinchConfig: the zoom range of a pinch.
 */
public class MDPinchConfig {
    private float min, max, defaultValue;

    public MDPinchConfig setMin(float min) {
        this.min = min;
        return this;
    }

    public MDPinchConfig setMax(float max) {
        this.max = max;
        return this;
    }

    public MDPinchConfig setDefaultValue(float defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }
}
