/*
 * Shows a tabbed pager of accounts to subscribe to. onCreate observes the model's columns LiveData
 * and then calls requestColumns. When the columns arrive, their names become the tab titles and
 * each page is a SubsAccountFragment for that column's id. The observer is registered before the
 * request so the result is delivered to it.
 */
package com.belbevik.component_subscibe;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.component_subscibe.rank.RankTitle;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds subscriptions: one page of accounts per column the site offers, each with its subscribe
 * button.
 */
@Route(path = "/subscibe/AddSubscibeAty")
public class AddSubscibeAty extends BaseAty {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_subs_account_aty);
        ((TitleBar) findViewById(R.id.title_bar)).setMiddleTitle("添加订阅");
        SubsAccountModel model = getAtyScopeVM(SubsAccountModel.class);
        model.columnsLiveData.observe(this, columns -> {
            // A null list, which the model posts when the request fails, becomes an empty one, so
            // the adapter reports zero pages.
            List<RankTitle> list = columns == null ? new ArrayList<>() : columns;
            List<String> titles = new ArrayList<>();
            for (RankTitle column : list) {
                titles.add(column.getName());
            }
            // Titles and adapter are rebuilt on every emission; positions map one to one, so page
            // 2 shows the accounts of list.get(2).
            initIndicatorAndViewPager2(titles, findViewById(R.id.subs_indicator), (ViewPager2) findViewById(R.id.subs_vp), new FragmentStateAdapter(this) {
                @NonNull
                @Override
                public Fragment createFragment(int position) {
                    // Passes the column id through the constructor that stores it in the
                    // fragment's arguments.
                    return new SubsAccountFragment(list.get(position).getId());
                }

                @Override
                public int getItemCount() {
                    return list.size();
                }
            }, false);
        });
        model.requestColumns();
    }
}
