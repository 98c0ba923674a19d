/*
 * Hosts the media ranking fragment in a shared container layout. It reads the intent's
 * AtyIntent.INTENT_PARAM string, builds the fragment through ARouter with that value under the
 * fragment's id key, and adds the fragment to politics_host_layout.
 */
package com.belbevik.component_politics.askPolitics.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_politics.R;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.util.AtyIntent;

/**
 * 媒体矩阵页（opentype media / media_matrix）：承载媒体矩阵排行，param 为分类 id
 */
@Route(path = "/politics/MediaRankAty")
public class MediaRankAty extends BaseAty {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politics_host);
        // Runs only on first creation; after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // navigation() returns the routed object, cast to Fragment here; a missing param is
            // passed on as null.
            Fragment fragment = (Fragment) ARouter.getInstance().build("/politics/fragment/MediaRankFragment")
                    .withString("/politics/fragment/mediarankId", getIntent().getStringExtra(AtyIntent.INTENT_PARAM))
                    .navigation();
            getSupportFragmentManager().beginTransaction().add(R.id.politics_host_layout, fragment).commit();
        }
    }
}
