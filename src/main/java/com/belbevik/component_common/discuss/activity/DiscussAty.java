/*
 * Hosts the discussion fragment, obtained through ARouter, inside R.id.discuss_container. It
 * forwards the launching intent's id, classifyKey and columnKey extras to the fragment under the
 * fragment's own keys.
 */
package com.belbevik.component_common.discuss.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_common.R;
import com.belbevik.core.base.BaseAty;

/**
 * The comment page: a DiscussFragment for the content's id, classifyKey and columnKey.
 */
@Route(path = "/common/DiscussAty")
public class DiscussAty extends BaseAty {

    @Override
    protected int getContentViewId() {
        return R.layout.component_discuss_aty;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        // The fragment is added only on a first creation: after a recreation the FragmentManager
        // restores the fragment already added, and adding again would stack a second one.
        if (savedInstanceState == null) {
            Fragment fragment = (Fragment) ARouter.getInstance().build("/comm/ac/DiscussFragment")
                    .withString("/comm/ac/DiscussFragment/ID", getIntent().getStringExtra("id"))
                    .withString("/comm/ac/DiscussFragment/CLASSKEY", getIntent().getStringExtra("classifyKey"))
                    .withString("/comm/ac/DiscussFragment/COLUMNKEY", getIntent().getStringExtra("columnKey"))
                    .navigation();
            getSupportFragmentManager().beginTransaction().add(R.id.discuss_container, fragment).commit();
        }
    }
}
