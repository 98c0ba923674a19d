/*
 * Shows a ViewPager2 of routed PoliticsNetFragment pages with a MagicIndicator title bar above it,
 * both driven by the tabs list. Each page gets the category id from this fragment's arguments, its
 * tab and its position. With no tabs there is still one page, with a null tab, and no titles. Tabs
 * come from the constructor and are saved in the instance state, so a fragment the system rebuilds
 * through the no-argument constructor gets them back in onCreate.
 */
package com.belbevik.sd.component.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsSettingBean;
import com.belbevik.core.view.CommonPagerIndicator;
import com.belbevik.core.view.NavigationTitleView;
import com.belbevik.sd.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Politics tab: one page of questions per tab of the politics setting, a single page without one.
 */
public class PoliticsFragment extends BaseFragment {

    private static final String TABS_KEY = "/politics/frag/PoliticsFragment/TABS";

    private final List<PoliticsSettingBean.TabBean> tabs;

    public PoliticsFragment() {
        this(null);
    }

    public PoliticsFragment(List<PoliticsSettingBean.TabBean> tabs) {
        // Never null afterwards; a passed list is kept as is, not copied, and a restore adds to
        // it.
        this.tabs = tabs == null ? new ArrayList<>() : tabs;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when the list is empty, as after the system recreated the fragment with
        // the no-argument constructor, so tabs already given are not doubled.
        if (savedInstanceState != null && tabs.isEmpty()) {
            List<PoliticsSettingBean.TabBean> saved = savedInstanceState.getParcelableArrayList(TABS_KEY);
            if (saved != null && !saved.isEmpty()) {
                tabs.addAll(saved);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copied into an ArrayList because the Bundle needs one; the tab type must be Parcelable
        // for this.
        outState.putParcelableArrayList(TABS_KEY, new ArrayList<PoliticsSettingBean.TabBean>(tabs));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_politics;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read from the arguments SpecialAty sets; a missing key yields an empty id.
        String cateid = getArguments().getString("/politics/frag/PoliticsNetFragment/CATEID", "");
        MagicIndicator indicator = view.findViewById(R.id.indicator);
        ViewPager2 viewPager = view.findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return (Fragment) ARouter.getInstance().build("/politics/frag/PoliticsNetFragment")
                        .withString("/politics/frag/PoliticsNetFragment/CATEID", cateid)
                        .withParcelable("/politics/frag/PoliticsNetFragment/TAB", tabs.isEmpty() ? null : tabs.get(position))
                        .withInt("/politics/frag/PoliticsNetFragment/POSITION", position)
                        .navigation();
            }

            @Override
            public int getItemCount() {
                // E.g. 3 tabs give 3 pages and 0 tabs give 1 page, while the navigator below
                // reports 0 titles.
                return Math.max(tabs.size(), 1);
            }
        });
        CommonNavigator navigator = new CommonNavigator(getActivity());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                NavigationTitleView title = new NavigationTitleView(context);
                title.setText(tabs.get(index).getTitle());
                // A title tap moves the pager, and pager swipes reach the indicator through the
                // callback below.
                title.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new CommonPagerIndicator(context);
            }
        });
        indicator.setNavigator(navigator);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Only the selected page is forwarded, not scroll offsets.
                indicator.onPageSelected(position);
            }
        });
    }
}
