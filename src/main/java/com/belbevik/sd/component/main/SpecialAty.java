/*
 * Picks one fragment by the param extra and adds it to the container. It uses the routed live page
 * for live, TVFragment for radiotv, PoliticsFragment for osps, and CountyServerFgt for anything
 * else, a null param included.
 */
package com.belbevik.sd.component.main;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsSettingBean;
import com.belbevik.core.countyserver.CountyServerFgt;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.R;

/**
 * Opens one bottom-bar page on its own (live, radio/TV, service, politics); param is its opentype.
 */
@Route(path = "/main/special")
public class SpecialAty extends BaseAty {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String param = getIntent().getStringExtra(AtyIntent.INTENT_PARAM);
        Fragment fragment;
        if ("live".equals(param)) {
            fragment = (Fragment) ARouter.getInstance().build("/live/LiveFragment").navigation();
        } else if ("radiotv".equals(param)) {
            fragment = new TVFragment();
        } else if ("osps".equals(param)) {
            // The politics setting is read from the politicsSet string in mmkv; when that yields
            // no object, PoliticsFragment gets no tabs and shows a single page.
            PoliticsSettingBean setting = GsonUtils.fromJson(mmkv.decodeString("politicsSet", ""), PoliticsSettingBean.class);
            fragment = new PoliticsFragment(setting == null ? null : setting.getTab());
            Bundle args = new Bundle();
            // The CATEID extra goes under the key PoliticsFragment reads in onViewCreated; a
            // missing extra ends up as an empty id there.
            args.putString("/politics/frag/PoliticsNetFragment/CATEID", getIntent().getStringExtra("CATEID"));
            fragment.setArguments(args);
        } else {
            fragment = new CountyServerFgt();
        }
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }
}
