/*
 * Declares the four live states as source-retained IntDef values 1 to 4, so lint checks ints
 * annotated @LiveStatus against them, alongside the badge label for each state.
 */
package com.belbevik.core.common.adapter.widgets.livedetail;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({LiveStatus.LIVE_NOT_START, LiveStatus.LIVE_ING, LiveStatus.LIVE_END, LiveStatus.LIVE_REVIEW})
@Retention(RetentionPolicy.SOURCE)
public @interface LiveStatus {
    //直播状态
    int LIVE_NOT_START = 1;//未开始
    int LIVE_ING = 2;//直播中
    int LIVE_END = 3;//结束
    int LIVE_REVIEW = 4;//回放

    //直播状态文案
    String LIVE_NOT_START_DES = "预告";
    String LIVE_ING_DES = "直播中";
    String LIVE_END_DES = "结束";
    String LIVE_REVIEW_DES = "回放";
}
