package com.belbevik.component_users.ui;

import com.belbevik.component_users.R;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.view.TitleBar;

/**
 * Another user's page; its caller passes no user, so it shows only its title.
 */
public class OtherUserInfoAty extends BaseAty {

    @Override
    protected int getContentViewId() {
        return R.layout.aty_other_user_info;
    }

    @Override
    protected void init() {
        super.init();
        ((TitleBar) findViewById(R.id.titleBar)).setMiddleTitle("个人主页");
    }
}
