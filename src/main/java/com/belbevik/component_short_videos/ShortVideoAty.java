/*
 * Standalone screen that wraps the short video list. It reads the routed param and title, styles
 * the status bar and sets the title bar text. It then places a SingleShortVideoFrag into
 * short_video_layout, obtained through the "/short/video" route with param forwarded.
 */
package com.belbevik.component_short_videos;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.view.TitleBar;

//好视频列表页（单独列表页）
@Route(path = "/shortvideo/ShortVideoAty")
public class ShortVideoAty extends BaseAty {
    @Autowired(name = "param")
    String param;
    @Autowired(name = "TITLE")
    String title;

    TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_video_aty);

        // This must run before param and title are read below; until then both are still null.
        ARouter.getInstance().inject(this);

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(com.belbevik.core.R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();

        // For a fragment route, ARouter returns a fragment instance with the withString value in
        // its arguments, and the fragment's own injection reads it back as param.
        SingleShortVideoFrag shortVideoFrag = (SingleShortVideoFrag) ARouter.getInstance().build("/short/video")
                .withString("param", param).navigation();

        titleBar = findViewById(R.id.short_video_titleBar);
        titleBar.setMiddleTitle(title);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (!shortVideoFrag.isAdded()) {
            transaction.add(R.id.short_video_layout, shortVideoFrag);
        }
        transaction.show(shortVideoFrag).commit();
    }
}
