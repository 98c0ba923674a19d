/*
 * Shows the live categories as pages of a ViewPager2 with a MagicIndicator tab bar. loadInitData
 * asks LiveFgtViewModel for the categories, and the observer stores them in mDataList, which both
 * the pager adapter and LiveFragmentNavigatorAdapter read. Each page is a list fragment built by
 * route with its category id. The isHead argument, injected in onCreate, switches the header and
 * the tab style.
 */
package com.belbevik.component_live.live;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_live.R;
import com.belbevik.component_live.R2;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.CustomVPHelper;
import com.belbevik.core.util.NoDoubleClickListener;
import com.tencent.mmkv.MMKV;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.json.JSONObject;

@Route(path = "/live/LiveFragment")
public class LiveFragment extends BaseFragment {

    /**
     * Filled by ARouter injection in onCreate; initView and the navigator adapter read it, so
     * injection must run first.
     */
    boolean isHead = false;

    @BindView(R2.id.live_list_title)
    TextView mTitle;

    @BindView(R2.id.live_add)
    ImageView mLiveAdd;

    @BindView(R2.id.live_search)
    ImageView mLiveSearch;


    @BindView(R2.id.live_head_container)
    Group mLiveHeadContainer;

    @BindView(R2.id.live_list_viewpager)
    ViewPager2 mLiveViewpager;

    @BindView(R2.id.live_list_indicator)
    MagicIndicator mLiveIndicator;//导航

    private LiveFgtViewModel mLiveTabViewModel;


    private LiveFragmentAdapter mLiveFragmentAdapter;


    @Override
    protected int getContentViewId() {
        return R.layout.live_fragment_live;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initView() {
        if (isHead) {
            // In head mode the group is pointed at the add button and the title and then hidden,
            // so both disappear together; otherwise only the add button is hidden.
            mLiveHeadContainer.setReferencedIds(new int[]{R.id.live_add, R.id.live_list_title});
            mLiveHeadContainer.setVisibility(View.GONE);
        } else {
            mLiveAdd.setVisibility(View.GONE);
            setTitleTypeface(mTitle);
        }


        //        此处控制搜索开关
        try {
            // Search visibility comes from the stored base_config_info JSON: {"live_search":1}
            // shows the button and any other value hides it, while a missing key, missing config
            // or parse error leaves the layout default.
            String s = MMKV.defaultMMKV().decodeString("base_config_info");
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.has("live_search")) {
                if (jsonObject.getInt("live_search") == 1) {
                    mLiveSearch.setVisibility(View.VISIBLE);
                } else {
                    mLiveSearch.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {

        }


        mLiveSearch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                AtyIntent.to("search", "live");
            }
        });

        mLiveAdd.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {


                // The add button only closes the host activity.
                getActivity().finish();

            }
        });


        // The adapter starts with no data and reports zero pages until the first category list
        // arrives.
        mLiveFragmentAdapter = new LiveFragmentAdapter(this);

        mLiveViewpager.setAdapter(mLiveFragmentAdapter);


    }


    private CommonNavigator commonNavigator;

    List<ChannelData> mDataList;

    @Override
    protected void initViewModel() {


        mLiveTabViewModel = getFragmentScopeVM(LiveFgtViewModel.class);

        mLiveTabViewModel.mLiveListData.observe(getViewLifecycleOwner(), mDataList -> {


            // The lambda parameter shadows the field, so the list is copied into the field that
            // the navigator adapter reads.
            this.mDataList = mDataList;

            // With zero or one category the tab bar is hidden and the navigator is left as it was;
            // the pager still receives the list below.
            if (mDataList.size() <= 1) {
                mLiveIndicator.setVisibility(View.GONE);
            } else {


                // The navigator and the pager binding are created once per view; later emissions
                // only refresh the titles.
                if (commonNavigator == null || commonNavigator.getParent() != mLiveIndicator) {
                    commonNavigator = new CommonNavigator(getActivity());
                    commonNavigator.setAdapter(new LiveFragmentNavigatorAdapter(this));
                    mLiveIndicator.setNavigator(commonNavigator);

                    //管理其他容器
                    CustomVPHelper.bind(mLiveIndicator, mLiveViewpager);
                }


                // Rebuilds the tab titles from the new mDataList.
                commonNavigator.notifyDataSetChanged();

            }
            mLiveFragmentAdapter.setNewData(this.mDataList);

        });
    }


    @Override
    protected void loadInitData() {


        mLiveTabViewModel.requestLiveTab();


    }


    private static class LiveFragmentAdapter extends FragmentStateAdapter {

        private List<ChannelData> mData;

        public LiveFragmentAdapter(Fragment fragment) {
            super(fragment);
        }

        private void setNewData(List<ChannelData> data) {
            mData = data;
            notifyDataSetChanged();
        }

        @Override
        public Fragment createFragment(int position) {
            // Each page is a list fragment built by route and given the category id at its
            // position, or an empty id when the list is empty.
            return (Fragment) ARouter.getInstance()
                    .build("/live/LiveListFragment")
                    .withString(LiveConstance.AROUTER_LIVE_ID, mData.size() == 0 ? "" : mData.get(position).getId())
                    .navigation();
        }

        @Override
        public int getItemCount() {


            // A null list gives no pages, an empty list gives one page with an empty id, and three
            // categories give three pages.
            return mData == null ? 0 : (mData.size() == 0 ? 1 : mData.size());
        }
    }

}
