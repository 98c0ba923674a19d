/*
 * Reuses the add-subscription layout but hides its tab indicator and pager. It puts a single
 * SubsAccountFragment with a null column into subs_account_list, and that null makes the fragment
 * load the accounts the user follows.
 */
package com.belbevik.component_subscibe;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.view.TitleBar;

/**
 * My subscriptions: the accounts the signed-in user follows.
 */
@Route(path = "/subscibe/MySubscibeAty")
public class MySubscibeAty extends BaseAty {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_subs_account_aty);
        ((TitleBar) findViewById(R.id.title_bar)).setMiddleTitle("我的订阅");
        findViewById(R.id.subs_indicator).setVisibility(View.GONE);
        findViewById(R.id.subs_vp).setVisibility(View.GONE);
        // commitNow runs the transaction at once. replace swaps out whatever the container holds,
        // including a fragment restored after recreation.
        getSupportFragmentManager().beginTransaction().replace(R.id.subs_account_list, new SubsAccountFragment(null)).commitNow();
    }
}
