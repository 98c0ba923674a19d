package com.belbevik.component_live;

import android.content.Context;

import com.belbevik.component_live.live.money.LiveMoneyBean;
import com.belbevik.component_live.live.money.LiveMoneyDialog;
import com.belbevik.component_live.live.money.LiveMoneyResultDialog;

public class LiveJump {

    /**
     * 直播内容中的红包：已领过的看领取结果，没领过的打开红包
     */
    public static void toMoneyResult(Context context, LiveMoneyBean item, String liveId) {
        if (item.isReceived()) {
            LiveMoneyResultDialog.newInstance(context, item.getRed_id() + "");
        } else {
            LiveMoneyDialog.newInstance(context, liveId, item.getRed_id() + "", item.getBody(),
                    item.getProjectInfo().getTitle(), item.getProjectInfo().getImage(), false);
        }
    }
}
