/*
 * Displays the exchange rules page, supplying only its layout to the base activity.
 */
package com.belbevik.component_users.redpacket;

import com.belbevik.component_users.R;
import com.belbevik.core.base.BaseAty;

public class ExchangeRuleAty extends BaseAty {
    @Override
    protected int getContentViewId() {
        return R.layout.aty_exchange_rules;
    }
}
