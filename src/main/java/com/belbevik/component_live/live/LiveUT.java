/*
 * Opens the live release screen through ARouter, passing the live code as "live_id" and the chosen
 * media items as a parcelable list under "images".
 */
package com.belbevik.component_live.live;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_live.live.components.LiveReleaseMediaBean;

import java.util.ArrayList;

public class LiveUT {

    public static void to(ArrayList<LiveReleaseMediaBean> data, String liveCode) {
        ARouter.getInstance().build("/live/LiveReleaseAty")
                .withString("live_id", liveCode)
                .withParcelableArrayList("images", data)
                .navigation();
    }
}
