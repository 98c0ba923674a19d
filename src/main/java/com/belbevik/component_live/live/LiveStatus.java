/*
 * Holds the four live-state codes 1 to 4 and a display label for each; with source retention the
 * annotation is not kept after compiling.
 */
package com.belbevik.component_live.live;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LiveStatus {
    int LIVE_NOT_START = 1;
    int LIVE_ING = 2;
    int LIVE_END = 3;
    int LIVE_REVIEW = 4;
    String LIVE_NOT_START_DES = "预告";
    String LIVE_ING_DES = "直播中";
    String LIVE_END_DES = "结束";
    String LIVE_REVIEW_DES = "回放";
}
