/*
 * Shows the topic list screen. It sets a white status bar with dark icons, then, only on a fresh
 * start, gets TopicFragment through ARouter and adds it to the list container.
 */
package com.belbevik.component_others.topic;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.component_others.R;

@Route(path = "/otherstopic/EXpostListAty")
public class ExposeListAty extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expose_list_aty);
        ARouter.getInstance().inject(this);
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(com.belbevik.core.R.color.white)
                .statusBarDarkFont(true, 0.2f).init();
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState != null) {
            return;
        }

        // The cast requires the route to yield a TopicFragment; any other type throws
        // ClassCastException.
        TopicFragment fragment = (TopicFragment) ARouter.getInstance().build("/other/topic/TopicFragment").navigation();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if(!fragment.isAdded()){
            transaction.add(R.id.expost_list_layout,fragment);
        }
        transaction.show(fragment).commit();
    }
}
