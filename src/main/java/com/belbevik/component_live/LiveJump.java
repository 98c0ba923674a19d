package com.belbevik.component_live;

import android.content.Context;

import com.belbevik.component_live.live.money.LiveMoneyBean;
import com.belbevik.component_live.live.money.LiveMoneyDialog;
import com.belbevik.component_live.live.money.LiveMoneyResultDialog;

public class LiveJump {

    /**
     * A red packet of the live feed: one already received shows its result, any other opens the packet
     */
    public static void toMoneyResult(Context context, LiveMoneyBean item, String liveId) {
        // A received packet opens only its result, keyed by red id.
        if (item.isReceived()) {
            LiveMoneyResultDialog.newInstance(context, item.getRed_id() + "");
        } else {
            // Needs non-null project info for an unreceived packet. The red id goes on as a
            // string.
            LiveMoneyDialog.newInstance(context, liveId, item.getRed_id() + "", item.getBody(),
                    item.getProjectInfo().getTitle(), item.getProjectInfo().getImage(), false);
        }
    }
}
