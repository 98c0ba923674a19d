package com.asha.vrlib.strategy.projection;

/**
 * Stand-in for MD360's AbsProjectionStrategy: how the video is laid on the sphere.
 */
public abstract class AbsProjectionStrategy {
}
