/*
 * Hosts one PaikeFragment in the R.id.paike_ac_layout container. The fragment receives the routed
 * isMine and param values and a PaikeTheme read from the "BEAN" extra. onCreate sets the layout,
 * injects the fields, styles the status bar, reads the theme, and then builds the fragment in
 * initView.
 */
package com.belbevik.component_others.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.component_others.R;
import com.belbevik.component_others.bean.PaikeTheme;
import com.belbevik.core.base.BaseAty;

@Route(path = "/others/PaiKeAty")
public class PaiKeAty extends BaseAty {
    private PaikeTheme paikeTheme;
    @Autowired
    boolean isMine;
    @Autowired(name = "param")
    String param;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paike_atty);
        // Injection must come before initView so that isMine and param hold the intent's values,
        // not their defaults, when they are passed to the fragment.
        ARouter.getInstance().inject(this);
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(com.belbevik.core.R.color.white).statusBarDarkFont(true,0.2f).init();
        // This is null when the intent has no "BEAN" extra; the fragment then receives a null
        // theme.
        paikeTheme = getIntent().getParcelableExtra("BEAN");
        initView();
        initData();
    }
    private void initView(){
        // After the activity is recreated, the fragment manager restores the earlier fragment into
        // the container, so returning here avoids stacking a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.paike_ac_layout) != null) {
            return;
        }
        PaikeFragment fragment = (PaikeFragment) ARouter.getInstance()
                .build("/other/ac/PaikeFragment")
                .withBoolean("/other/ac/isMine",isMine)
                .withParcelable("/other/ac/theme",paikeTheme)
                .withString("/other/ac/param",param).navigation();
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            trans.add(R.id.paike_ac_layout, fragment);
        }
        trans.show(fragment).commit();
    }

    private void initData(){

    }
}
