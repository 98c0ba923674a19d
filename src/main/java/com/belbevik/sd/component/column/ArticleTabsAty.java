/*
 * Hosts the fragment routed at /core/indicator in the activity's container. It passes on the param
 * and title extras this activity was started with, and IndicatorTabsFragment below turns them into
 * the category entry it shows.
 */
package com.belbevik.sd.component.column;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.base.BaseAty;
import com.belbevik.sd.R;

/**
 * Category page: one tab per child category of param.
 */
@Route(path = "/core/article/tabs")
public class ArticleTabsAty extends BaseAty {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are passed as they are, so a missing param or title arrives as null.
        Fragment fragment = (Fragment) ARouter.getInstance().build("/core/indicator")
                .withString("param", getIntent().getStringExtra("param"))
                .withString("title", getIntent().getStringExtra("title"))
                .navigation();
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }
}
