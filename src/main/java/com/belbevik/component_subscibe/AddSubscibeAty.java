package com.belbevik.component_subscibe;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.component_subscibe.rank.RankSubsRepository;
import com.belbevik.component_subscibe.rank.RankTitle;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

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
        RankSubsRepository.instance().requestData(ApiSubs.init().requestAddSubsTitle(), new BaseCallBack<ApiResponse<List<RankTitle>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<RankTitle>> response) {
                List<RankTitle> columns = response.getData() == null ? new ArrayList<>() : response.getData();
                List<String> titles = new ArrayList<>();
                for (RankTitle column : columns) {
                    titles.add(column.getName());
                }
                initIndicatorAndViewPager2(titles, findViewById(R.id.subs_indicator), (ViewPager2) findViewById(R.id.subs_vp), new FragmentStateAdapter(AddSubscibeAty.this) {
                    @NonNull
                    @Override
                    public Fragment createFragment(int position) {
                        return new SubsAccountFragment(columns.get(position).getId());
                    }

                    @Override
                    public int getItemCount() {
                        return columns.size();
                    }
                }, false);
            }
        });
    }
}
