/*
 * Builds the TV section as swipeable tabs whose list comes from the cached "base_config_info" JSON
 * under mediaConfig.items, or from two built-in tabs of types tv and radio when that yields
 * nothing. initView parses and filters the list, records which positions hold tv and choose pages,
 * then wires a MagicIndicator and a ViewPager2 to the same mDataList. Selecting a page posts TV or
 * RADIO to the app-scoped TVRadioViewModel. onHiddenChanged uses the recorded positions to pause
 * child pages when this fragment is hidden and to resume visible tv pages when it is shown again.
 */
package com.belbevik.sd.component.main;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.belbevik.component_live.CommonPagerIndicator;
import com.belbevik.component_tv.fragment.CarefulChosenFragment;
import com.belbevik.component_tv.fragment.TVAndRadioFragment;
import com.belbevik.component_tv.fragment.TVAndRadioTwoFragment;
import com.belbevik.component_tv.vm.TVRadioViewModel;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.fgm.FragmentPagerAdapter;
import com.belbevik.core.fgm.FrgBean;
import com.belbevik.core.view.FloatWindowView;
import com.belbevik.core.view.NavigationTitleView;
import com.belbevik.sd.R;
import com.belbevik.sd.R2;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class TVFragment extends BaseFragment {

    @BindView(R2.id.indicator)
    MagicIndicator indicator;
    @BindView(R2.id.viewPager)
    ViewPager2 viewPager;

    private FragmentPagerAdapter pagerAdapter;

    private TVRadioViewModel tvRadioViewModel;

    /**
     * Single list of tabs read by the title adapter, the pager adapter and the page callback;
     * initView and setData reassign it, so it must be settled before the adapters are built.
     */
    List<FrgBean> mDataList = new ArrayList<>();

    /**
     * Positions, in the filtered mDataList, of pages whose cate_type is choose; used to find those
     * pages by tag when this fragment is hidden.
     */
    List<Integer> chooseList =new ArrayList<>();

    /**
     * Positions of pages whose cate_type is tv or tv_2.0; radio pages are not recorded, so
     * onHiddenChanged never pauses or resumes them.
     */
    List<Integer> tvList =new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_tv;
    }

    @Override
    protected void initView() {
        // The default "" means a missing key gives an empty string, which skips parsing.
        String configStr = MMKV.defaultMMKV().getString("base_config_info", "");
        if (configStr.length() > 0) {
            try {
                JSONObject mConfigInfoData = new JSONObject(configStr);
                // The items array is turned back into a JSON string so Gson can map it to a List
                // of FrgBean; a missing mediaConfig or items key throws JSONException and leaves
                // mDataList as the empty initial list.
                String items = mConfigInfoData.getJSONObject("mediaConfig").get("items").toString();
                mDataList = GsonUtils.fromJson(items, new TypeToken<List<FrgBean>>() {
                }.getType());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Covers an absent config, a parse that failed and left the list empty, and a parse that
        // returned null.
        if (mDataList == null || mDataList.size() == 0) {
            setData();
        }
        // Hidden tabs are removed before positions are recorded, so the indices stored below match
        // pager positions.
        Iterator<FrgBean> iterator = mDataList.iterator();
        while (iterator.hasNext()) {
            FrgBean frgBean = iterator.next();
            if (!frgBean.isShow()) {
                iterator.remove();
            }
        }
        // Example: items tv, choose, radio with show false, and tv_2.0 become tv, choose, tv_2.0
        // after filtering, which gives tvList [0, 2] and chooseList [1].
        for (FrgBean frgBean : mDataList) {
            if ("tv".equals(frgBean.getCate_type()) || "tv_2.0".equals(frgBean.getCate_type())) {
                tvList.add(mDataList.indexOf(frgBean));
            } else if ("choose".equals(frgBean.getCate_type())) {
                chooseList.add(mDataList.indexOf(frgBean));
            }
        }
        // 顶部导航
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads mDataList at call time, so the count follows the list built above.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                NavigationTitleView common = new NavigationTitleView(context);
                common.setText(mDataList.get(index).getTitle());
                // Captures index so each title jumps to its own page.
                common.setOnClickListener(view -> {
                    viewPager.setCurrentItem(index);
                });
                return common;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                CommonPagerIndicator commonPagerIndicator = new CommonPagerIndicator(context);
                return commonPagerIndicator;
            }
        });
        // The navigator has no link to the pager; the click listeners and the page callback below
        // keep the two in step.
        indicator.setNavigator(commonNavigator);
        pagerAdapter = new FragmentPagerAdapter(this);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.setItems(mDataList);
        // Forwarding all three callbacks lets the indicator follow finger swipes as well as title
        // clicks.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
                // Relies on initViewModel having set tvRadioViewModel. postValue delivers on the
                // main thread later, and only the last of several quick posts reaches observers;
                // choose pages post nothing.
                if ("tv".equals(mDataList.get(position).getCate_type()) || "tv_2.0".equals(mDataList.get(position).getCate_type())) {
                    tvRadioViewModel.typeLiveData.postValue(TVColumnType.TV);
                } else if ("radio".equals(mDataList.get(position).getCate_type()) || "radio_2.0".equals(mDataList.get(position).getCate_type())) {
                    tvRadioViewModel.typeLiveData.postValue(TVColumnType.RADIO);
                } else if ("choose".equals(mDataList.get(position).getCate_type())) {

                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
    }

    private void setData() {
        // A new list is needed because mDataList may be null when a parse returned null.
        mDataList = new ArrayList<>();
        FrgBean one = new FrgBean();
        one.setTitle("电视");
        one.setShow(true);
        one.setCate_type("tv");
        FrgBean tow = new FrgBean();
        tow.setTitle("广播");
        tow.setShow(true);
        tow.setCate_type("radio");
        mDataList.add(one);
        mDataList.add(tow);
    }

    @Override
    protected void initViewModel() {
        tvRadioViewModel = getAppScopeVM(TVRadioViewModel.class);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i(TAG, "onHiddenChanged: " + hidden);
        if (hidden) {
            // 切出tab时应该进行一系列的关闭任务
            // 切换时关闭悬浮窗
            FloatWindowView.newInstance(getActivity()).close();

            for (Integer integer : tvList) {
                Log.i(TAG, "222onHiddenChanged:tvList== " + integer);
                // Each child page is looked up by the tag "f" plus its position; a page not
                // created yet gives null, which fails both instanceof checks and is skipped.
                Fragment fragment = getChildFragmentManager().findFragmentByTag("f" + integer);
                if (fragment instanceof TVAndRadioFragment) {
                    TVAndRadioFragment tvAndRadioFragment = (TVAndRadioFragment) fragment;
                    if (tvAndRadioFragment != null) {
                        // onPause and onResume here are plain method calls on the page, not
                        // lifecycle moves made through the FragmentManager.
                        tvAndRadioFragment.onPause();
                    }
                } else if (fragment instanceof TVAndRadioTwoFragment) {
                    TVAndRadioTwoFragment twoFragment = (TVAndRadioTwoFragment) fragment;
                    if (twoFragment != null) {
                        twoFragment.onPause();
                    }
                }
            }
            //精选暂停
            for (Integer integer : chooseList) {
                Log.i(TAG, "222onHiddenChanged:chooseList== " + integer);
                CarefulChosenFragment carefulChosenFragment = (CarefulChosenFragment) getChildFragmentManager().findFragmentByTag("f" + integer);
                if (carefulChosenFragment != null) {
                    carefulChosenFragment.onPause();
                }
            }

        } else {
            for (Integer integer : tvList) {
                Log.i(TAG, "onHiddenChanged:tvList== " + integer);
                Fragment fragment = getChildFragmentManager().findFragmentByTag("f" + integer);
                if (fragment instanceof TVAndRadioFragment) {
                    TVAndRadioFragment tvAndRadioFragment = (TVAndRadioFragment) fragment;
                    // A tv page is resumed only when it is not hidden and is visible; choose pages
                    // are not resumed on show.
                    if (tvAndRadioFragment != null && !tvAndRadioFragment.isHidden() && tvAndRadioFragment.isVisible()) {
                        tvAndRadioFragment.onResume();
                    }
                } else if (fragment instanceof TVAndRadioTwoFragment) {
                    TVAndRadioTwoFragment twoFragment = (TVAndRadioTwoFragment) fragment;
                    if (twoFragment != null && !twoFragment.isHidden() && twoFragment.isVisible()) {
                        twoFragment.onResume();
                    }
                }
            }
        }
    }
}
