package com.asha.vrlib.model;

/**
 * Stand-in for MD360's MDPinchConfig: the zoom range of a pinch.
 */
public class MDPinchConfig {

    public MDPinchConfig setMin(float min) {
        return this;
    }

    public MDPinchConfig setMax(float max) {
        return this;
    }

    public MDPinchConfig setDefaultValue(float defaultValue) {
        return this;
    }
}
