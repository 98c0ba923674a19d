/*
 * Shows one navigation entry as a titled set of channel tabs. initView sets up a LoadSir loading
 * view over the container, injects the routed item and shows its title. initViewModel observes
 * ColumnModel's channel list and requests it with item's param; the result switches the view to
 * error, empty or success, and a non-empty list becomes a ViewPager2 with an indicator. Each page
 * is a fragment fetched from an ARouter route chosen by the channel's type.
 */
package com.belbevik.sd.component.main.news;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.entity.MainNavigationEntity;
import com.belbevik.core.indicator.IndicatorUtil;
import com.belbevik.core.view.TitleBar;
import com.belbevik.sd.R;
import com.belbevik.sd.R2;
import com.belbevik.sd.component.column.ColumnModel;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

@Route(path = "/main/articlecates")
public class ArticleCatesFragment extends BaseFragment {

    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.layout_container)
    ConstraintLayout layoutContainer;
    @BindView(R2.id.indicator)
    MagicIndicator indicator;
    @BindView(R2.id.viewPager)
    ViewPager2 viewPager;

    /**
     * Filled from the "item" argument by ARouter.inject in initView; stays null when none is set,
     * and each of its three uses checks for that.
     */
    @Autowired(name = "item")
    MainNavigationEntity item;

    private ColumnModel columnModel;

    private LoadService loadService;

    @Override
    protected int getContentViewId() {
        return R.layout.frag_article_cates;
    }

    @Override
    protected void initView() {
        // The reload listener repeats the same request. loadService must exist before the observer
        // below first fires, since every result switches its state.
        loadService = LoadSir.getDefault().register(layoutContainer, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (item != null) {
                    columnModel.requestList(item.getParam());
                }
            }
        });
        // Injection has to come before item is read for the title.
        ARouter.getInstance().inject(this);
        if (item != null) {
            titleBar.setLeftGone();
            titleBar.setMiddleTitle(item.getTitle());
        }
    }

    @Override
    protected void initViewModel() {
        columnModel = getFragmentScopeVM(ColumnModel.class);
        // A null list means the request failed, an empty list means no channels, and anything else
        // builds the pages.
        columnModel.mutableLiveData.observe(this, new Observer<List<ChannelData>>() {
            @Override
            public void onChanged(List<ChannelData> channelDataList) {
                if (channelDataList == null) {
                    loadService.showCallback(ErrorCallback.class);
                } else if (channelDataList.isEmpty()) {
                    loadService.showCallback(EmptyCallback.class);
                } else {
                    loadService.showSuccess();
                    for (ChannelData data : channelDataList) {
                        // Each channel's id is copied into param, which createFragment passes to
                        // the route; for example id "12" with type "source" opens /core/news with
                        // source "12".
                        data.setParam(data.getId());
                    }
                    setData(channelDataList);
                }
            }
        });
        if (item != null) columnModel.requestList(item.getParam());
    }

    private void setData(List<ChannelData> channelDataList) {
        // A new adapter is made for each result, and titles are collected in the same order so tab
        // i names page i.
        PagerAdapter pagerAdapter = new PagerAdapter(this, channelDataList);
        List<String> titleList = new ArrayList<>();
        for (ChannelData data : channelDataList) {
            titleList.add(data.getCatename());
        }
        IndicatorUtil indicatorUtil = new IndicatorUtil(getActivity());
        indicatorUtil.setTitles(titleList).setIndicator(indicator).setViewPager(viewPager).setAdapter(pagerAdapter).showIndicator();
    }


    /**
     * Turns each ChannelData into a page fragment through an ARouter route picked by its type.
     */
    class PagerAdapter extends FragmentStateAdapter {

        private List<ChannelData> items;

        public PagerAdapter(@NonNull Fragment fragment, List<ChannelData> items) {
            super(fragment);
            this.items = items;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Fragment fragment;
            String type = items.get(position).getType();
            String param = items.get(position).getParam();
            // url opens /main/openurl and video opens /short/video, each with param; source opens
            // /core/news with the value under "source"; any other type, null included, opens
            // /core/news carrying both type and param.
            if ("url".equals(type)) { //链接打开
                fragment = (Fragment) ARouter.getInstance()
                        .build("/main/openurl")
                        .withString("param", param)
                        .navigation();
            } else if ("source".equals(type)) {
                fragment = (Fragment) ARouter.getInstance()
                        .build("/core/news")
                        .withString("source", param)
                        .navigation();
            } else if ("video".equals(type)) {
                fragment = (Fragment) ARouter.getInstance()
                        .build("/short/video")
                        .withString("param", param)
                        .navigation();
            } else {
                fragment = (Fragment) ARouter.getInstance()
                        .build("/core/news")
                        .withString("type", items.get(position).getType())
                        .withString("param", param)
                        .navigation();
            }
            return fragment;
        }

        @Override
        public int getItemCount() {
            // A null list gives zero pages.
            return items == null ? 0 : items.size();
        }
    }

}
