/*
 * Integer codes for the three stream kinds: normal 1, VR 2, 4K 3.
 */
package com.belbevik.component_live.live;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LiveType {
    int LIVE_NORMAL = 1;
    int LIVE_VR = 2;
    int LIVE_4K = 3;
}
