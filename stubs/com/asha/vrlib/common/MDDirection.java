package com.asha.vrlib.common;

/**
 * Stand-in for MD360's MDDirection.
 */
public enum MDDirection {
    VERTICAL
}
