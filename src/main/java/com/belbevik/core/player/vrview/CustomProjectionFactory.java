/*
 * Supplies the VR player with a custom projection strategy: mode
 * CUSTOM_PROJECTION_FISH_EYE_RADIUS_VERTICAL yields a multi fish-eye projection laid out
 * vertically, and every other mode yields null.
 */
package com.belbevik.core.player.vrview;

import com.asha.vrlib.common.MDDirection;
import com.asha.vrlib.strategy.projection.AbsProjectionStrategy;
import com.asha.vrlib.strategy.projection.IMDProjectionFactory;
import com.asha.vrlib.strategy.projection.MultiFishEyeProjection;

/**
 *  自定义视场角度&和屏幕投影
 **/

public class CustomProjectionFactory implements IMDProjectionFactory {

    public static final int CUSTOM_PROJECTION_FISH_EYE_RADIUS_VERTICAL = 9611;

    @Override
    public AbsProjectionStrategy createStrategy(int mode) {
    if (mode == CUSTOM_PROJECTION_FISH_EYE_RADIUS_VERTICAL)
    return new MultiFishEyeProjection(0.745f, MDDirection.VERTICAL);
                // Null tells the caller that this factory has no strategy for the given mode.
                return null;
            }
            }
