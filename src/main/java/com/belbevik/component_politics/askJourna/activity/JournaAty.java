/*
 * Hosts one fragment, resolved through the router path /journa/frag/JournaFragment, inside the
 * journa_layout container of activity_journa. onCreate sets the layout first, then injects router
 * arguments, then attaches the fragment, so the container exists before the transaction runs.
 */
package com.belbevik.component_politics.askJourna.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_politics.R;
import com.belbevik.core.base.BaseAty;

public class JournaAty extends BaseAty {




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_journa);
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    private void initView() {
        // When the activity is recreated, the fragment manager restores the fragment already in
        // this container, so returning here avoids stacking a second copy on top of it.
        if (getSupportFragmentManager().findFragmentById(R.id.journa_layout) != null) {
            return;
        }
        JournaFragment journaFragment = (JournaFragment) ARouter.getInstance().build("/journa/frag/JournaFragment").navigation();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (!journaFragment.isAdded()){
            fragmentTransaction.add(R.id.journa_layout,journaFragment);
        }
        fragmentTransaction.show(journaFragment).commit();

    }

    private void initData(){

    }
}
