package com.asha.vrlib.strategy.projection;

import com.asha.vrlib.common.MDDirection;

/**
 * Stand-in for MD360's MultiFishEyeProjection: two fish-eye circles of a radius, side by side in a direction.
 */
public class MultiFishEyeProjection extends AbsProjectionStrategy {

    public MultiFishEyeProjection(float radius, MDDirection direction) {
    }
}
