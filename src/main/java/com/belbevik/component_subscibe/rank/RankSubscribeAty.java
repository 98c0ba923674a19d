/*
 * Shows ranking lists as swipeable tabs with a tab strip above them. initView binds views, reads
 * route parameters, sets the title, and links the pager to the indicator. It then either loads the
 * tab list from the server or, when a param id is given, builds one tab for that id and hides the
 * strip. mDataList is read by both the pager adapter and the navigator adapter, so each time it
 * changes, both are refreshed together.
 */
package com.belbevik.component_subscibe.rank;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_subscibe.R;
import com.belbevik.component_subscibe.R2;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.util.CustomVPHelper;
import com.belbevik.core.view.CommonPagerIndicator;
import com.belbevik.core.view.NavigationTitleView;
import com.belbevik.core.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

@Route(path = "/subscibe/RankSubscibeAty")
public class RankSubscribeAty extends BaseAty {
    @BindView(R2.id.subs_indicator)
    MagicIndicator subsIndicator;
    @BindView(R2.id.subs_vp)
    ViewPager2 subsVp;
    @BindView(R2.id.title_bar)
    TitleBar subTitleBar;
    @Autowired
    String title;
    @Autowired
    String param;
    RankSubsFragmentAdapter subsFragmentAdapter;
    @BindView(R2.id.layout_container)
    ConstraintLayout layoutContainer;
    CommonNavigator commonNavigator;
    /**
     * Null until tabs arrive or param is set; the navigator counts it as zero tabs until then.
     */
    List<RankTitleNewBean> mDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_rank_subs_aty);
        initView();
    }

    private void initView() {
        // Binding comes first because everything below uses bound views, and injection fills title
        // and param from the intent before they are read.
        bind = ButterKnife.bind(this);
        initStatusBar();
        ARouter.getInstance().inject(this);

        Log.e("qwh", "title----" + title);

        // An empty or absent title falls back to a fixed default.
        if (TextUtils.isEmpty(title)) {
            title = "排行榜";
        }
        subTitleBar.setMiddleTitle(title);

        subsFragmentAdapter = new RankSubsFragmentAdapter(this);
        subsVp.setAdapter(subsFragmentAdapter);
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                NavigationTitleView titleView = new NavigationTitleView(context);
                titleView.setText(mDataList.get(index).getName());
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        subsVp.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new CommonPagerIndicator(context);
            }
        });
        subsIndicator.setNavigator(commonNavigator);
        CustomVPHelper.bind(subsIndicator, subsVp);

        // With no param, the tabs come from the server. With a param, for example "12", a single
        // tab with id "12" and no name is built locally, and the strip and its container are
        // hidden because there is nothing to switch between.
        if (TextUtils.isEmpty(param)) {
            initViewModel();
        } else {
            RankTitleNewBean rankTitleNewBean = new RankTitleNewBean();
            rankTitleNewBean.setId(param);
            mDataList = new ArrayList<>();
            mDataList.add(rankTitleNewBean);
            subsFragmentAdapter.setData(mDataList);
            commonNavigator.notifyDataSetChanged();
            subsIndicator.setVisibility(View.GONE);
            layoutContainer.setVisibility(View.GONE);
        }
    }

    protected void initViewModel() {

        RankSubsModel subsModel = getAtyScopeVM(RankSubsModel.class);
        // The activity is the lifecycle owner, so tab results are delivered only while it is
        // started.
        subsModel.mutableLiveData.observe(this, new Observer<List<RankTitleNewBean>>() {
            @Override
            public void onChanged(List<RankTitleNewBean> rankTitleNewBeans) {
                // A failed request posts null, which is ignored and leaves the current tabs in
                // place, none on a first load.
                if (rankTitleNewBeans == null) {
                    return;
                }
                mDataList = rankTitleNewBeans;
                subsFragmentAdapter.setData(mDataList);
                commonNavigator.notifyDataSetChanged();

                // A single tab hides the strip, as in the param case.
                if (mDataList.size() == 1) {
                    subsIndicator.setVisibility(View.GONE);
                    layoutContainer.setVisibility(View.GONE);
                }


            }
        });
        // The answer arrives through the observer registered above.
        subsModel.requestTitle();
    }


}
