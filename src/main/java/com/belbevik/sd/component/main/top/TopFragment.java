/*
 * News list page for one channel, combining a pull-to-refresh list, an optional sub-category tab
 * strip and a frame for embedded fragments. loadInitData builds tabs for menu channels, then calls
 * loadNetData, which asks TopViewModel for a page or swaps in a routed fragment. initViewModel
 * shows cached data first and passes every list the view model posts to loadCacheData, which picks
 * the cache, error, empty or list state. page and lastTime carry paging state between these steps.
 */
package com.belbevik.sd.component.main.top;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.channeldao.ChildrenDate;
import com.belbevik.core.channeldao.TopCacheDao;
import com.belbevik.core.channeldao.TopCacheData;
import com.belbevik.core.channeldao.TopDatabase;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.banner.VideoModel;
import com.belbevik.core.common.adapter.widgets.news.TimelineNewsBean;
import com.belbevik.core.util.AnalyUtils;
import com.belbevik.core.util.PlayerUT;
import com.belbevik.core.view.CustomAdapterLoadFooter;
import com.belbevik.core.view.FloatWindowBigView;
import com.belbevik.core.view.FloatWindowView;
import com.belbevik.sd.R;
import com.belbevik.sd.component.city.CityModel;
import com.belbevik.sd.component.city.ProvinceBean;
import com.belbevik.sd.component.main.news.NewsFragment;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TopFragment extends BaseFragment implements OnRefreshListener {
    private static final String TAG = "TopFragment";
    @BindView(R.id.parent_layout)
    LinearLayout parentLayout;

    @BindView(R.id.list)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;

    @BindView(R.id.head_list)
    RecyclerView headList;

    private ListHeadAdapter listHeadAdapter;

    private ChildrenDate mChildren;

    private CommonNewsAdapter commonNewsAdapter;
    private TopViewModel topViewModel;
    private LoadService loadService;

    ChannelData channel;
    /**
     * Channel type of a city channel; such channels get a city_weather item at the top of page 1
     * and follow province changes.
     */
    String type = "city";
    VideoModel videoModel;

    /**
     * 1-based list page: reset to 1 on refresh and tab change, raised before each load-more and
     * lowered again when that load fails.
     */
    int page = 1;
    /**
     * Publish time of the last timeline item, passed with each request; reset to 0 whenever page
     * returns to 1.
     */
    private long lastTime;

    /**
     * True inside a NewsFragment; set in onResume, it gates the offline cache and the floating
     * windows and is sent with every request.
     */
    boolean formNewsFrag = false;

    public TopFragment(ChannelData channel) {
        this.channel = channel;
    }


    public TopFragment() {

    }

    @Override
    protected void initView() {

        topViewModel = getFragmentScopeVM(TopViewModel.class);
        videoModel = getAppScopeVM(VideoModel.class);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        commonNewsAdapter = new CommonNewsAdapter();

        // Load-more advances page and, for timeline channels whose last item is a timeline entry,
        // takes that item's publish time as lastTime before requesting.
        commonNewsAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            page++;
            List<CommonNewsBean> data = commonNewsAdapter.getData();
            CommonNewsBean bean = data.get(data.size() - 1);
            if ("timeline".equals(channel.getType())) {
                if (bean.getCommonNewsItemType() == CommonNewsType.TYPE_TIMELINE_NEWS) {
                    TimelineNewsBean listModel = (TimelineNewsBean) bean;
                    lastTime = listModel.getPublish_at_time();
                }
            }
            loadNetData();
        });
        // Load-more does not fire while the list is shorter than the screen, and stays off until
        // loadCacheData turns it on after adding data.
        commonNewsAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        recyclerView.setAdapter(commonNewsAdapter);

        commonNewsAdapter.getLoadMoreModule().setEnableLoadMore(false);

        commonNewsAdapter.getLoadMoreModule().setLoadMoreView(new CustomAdapterLoadFooter());

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);

        PlayerUT.smoothScrollForRecycle(recyclerView, this);

        loadService = LoadSir.getDefault().register(refreshLayout);
    }

    @Override
    protected void loadInitData() {
        super.loadInitData();
        initHeadList();
    }

    /**
     * Resets page, then for a menu channel with children builds the tab strip and loads the first
     * tab; other channels hide the strip and load directly. A menu channel without children loads
     * nothing.
     */
    private void initHeadList() {
        String channelType = null;
        if (channel != null)
            channelType = channel.getType();
        page = 1;
        if ("menu".equals(channelType)) {

            List<ChildrenDate> children = this.channel.getChildren();
            if (children != null && children.size() > 0) {
                headList.setVisibility(View.VISIBLE);
                final CenterLayoutManager centerLayoutManager = new CenterLayoutManager
                        (getContext(), LinearLayoutManager.HORIZONTAL, false);
                listHeadAdapter = new ListHeadAdapter(getActivity(), children);
                headList.setAdapter(listHeadAdapter);
                // Up to four tabs sit in a fixed grid with equal side margins; five or more scroll
                // horizontally under CenterLayoutManager with no right margin.
                if (children.size() <= 4) {
                    headList.setLayoutManager(new GridLayoutManager(getContext(), children.size()));
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 120);
                    param.setMargins(30, 16, 30, 0);
                    headList.setLayoutParams(param);
                } else {
                    headList.setLayoutManager(centerLayoutManager);
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 120);
                    param.setMargins(30, 16, 0, 0);
                    headList.setLayoutParams(param);
                }
                listHeadAdapter.setOnItemClickLitener(new ListHeadAdapter.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Switching tabs selects the child, moves the highlight and restarts
                        // paging at page 1 with lastTime cleared.
                        mChildren = children.get(position);
                        listHeadAdapter.setThisPosition(position);

                        page = 1;
                        lastTime = 0;
                        loadNetData();

                        if (children.size() > 4) {
                            headList.smoothScrollToPosition(position);
                            centerLayoutManager.smoothScrollToPosition(headList, new RecyclerView.State(), position);
                        }
                    }
                });

                page = 1;
                lastTime = 0;
                mChildren = children.get(0);
                listHeadAdapter.setThisPosition(0);
                loadNetData();

            }

        } else {
            headList.setVisibility(View.GONE);

            loadNetData();
        }
    }


    /**
     * Hides the news list and shows a routed fragment in the frame instead: url tabs open
     * /main/openurl with param, live tabs /live/LiveListFragment with live_id, and video tabs
     * /short/video with param. replace runs only when the fragment is not yet added.
     */
    private void showFragment(String mType, String mId) {
        refreshLayout.setVisibility(View.GONE);
        frameLayout.setVisibility(View.VISIBLE);
        Fragment fragment = null;
        if ("url".equals(mType)) {
            fragment = (Fragment) ARouter.getInstance()
                    .build("/main/openurl")
                    .withString("param", mId)
                    .navigation();
        } else if ("live".equals(mType)) {
            fragment = (Fragment) ARouter.getInstance()
                    .build("/live/LiveListFragment")
                    .withString("live_id", mId)
                    .navigation();
        } else if ("video".equals(mType)) {
            fragment = (Fragment) ARouter.getInstance()
                    .build("/short/video")
                    .withString("param", mId)
                    .navigation();
        } else if ("video".equals(mType)) {
            fragment = (Fragment) ARouter.getInstance()
                    .build("/short/video")
                    .withString("param", mId)
                    .navigation();
        }


        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (fragment != null && !fragment.isAdded()) {
            fragmentTransaction.replace(R.id.top_framelayout, fragment);
        }
        fragmentTransaction.show(fragment).commit();
    }

    @Override
    public void onResume() {
        // Posts 0 to the banner state and stateChangeData on resume; onPause posts 1 to both and
        // to the video state.
        videoModel.dataBannerChange(0);
        stateChangeData.postValue(0);
        super.onResume();

        // Re-evaluated on every resume: false at top level, true under a NewsFragment, and left
        // unchanged under any other parent.
        if (getParentFragment() == null) {
            formNewsFrag = false;
        } else if (getParentFragment() != null && getParentFragment() instanceof NewsFragment) {
            formNewsFrag = true;
        }

        // Under a visible NewsFragment, shows the home floating window for this channel; the root
        // big window appears only while its first flag is set, which is then cleared.
        if (getParentFragment() != null && formNewsFrag && channel != null && !getParentFragment().isHidden()) {
            FloatWindowView.newInstance(getActivity()).showCus("home", channel.getId());
            if (FloatWindowBigView.newInstance(getActivity()).isFirst()) {
                FloatWindowBigView.newInstance(getActivity()).showCus("root");
            }
            FloatWindowBigView.newInstance(getActivity()).setFirst(false);
        }
    }

    @Override
    public void onPause() {
        videoModel.dataBannerChange(1);

        stateChangeData.postValue(1);

        videoModel.dataVideoChange(1);

        super.onPause();
        FloatWindowView.newInstance(getActivity()).close();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.i("-----------", "onHiddenChanged: -----------" + hidden);
        super.onHiddenChanged(hidden);
    }

    /**
     * Must run after initView, which creates topViewModel, commonNewsAdapter and loadService used
     * here.
     */
    @Override
    protected void initViewModel() {
        //第一次加载离线缓存数据
        loadCacheData(null);
        // Every list the view model posts goes through loadCacheData; a null list is treated as a
        // failed load and an empty one as no more items.
        topViewModel.liveData.observe(this, new Observer<List<CommonNewsBean>>() {
            @Override
            public void onChanged(List<CommonNewsBean> commonNewsBeans) {
                loadCacheData(commonNewsBeans);
            }
        });


        CityModel model = getAppScopeVM(CityModel.class);
        model.provinceBeanData.observe(this, new Observer<ProvinceBean>() {
            @Override
            public void onChanged(ProvinceBean provinceBean) {
                // For a city channel, a new province id rewrites the channel's param, id and name
                // and starts a refresh, which reloads page 1 through onRefresh; the same id is
                // ignored.
                if (type.equals(channel.getType())) {
                    if (channel.getParam().equals(provinceBean.getId())) {
                        return;
                    }
                    channel.setParam(provinceBean.getId());
                    channel.setId(provinceBean.getId());
                    channel.setCatename(provinceBean.getCatename());

                    refreshLayout.autoRefresh();
                }
            }
        });
    }

    /**
     * Applies one result to the list, with page deciding whether it replaces or extends the list.
     * On page 1 a null or empty result first falls back to the offline cache. If that is empty
     * too, null shows the error state, while an empty list shows only the weather item for city
     * channels or the empty state otherwise.
     */
    private void loadCacheData(List<CommonNewsBean> commonNewsBeans) {

        if ((commonNewsBeans == null || commonNewsBeans.size() == 0) && page == 1) {

            List<CommonNewsBean> commonNews = LoadCache();

            if (commonNews == null || commonNews.size() == 0) {


                if (commonNewsBeans == null) {
                    loadService.showCallback(ErrorCallback.class);
                } else {
                    if (type.equals(channel.getType())) {
                        CommonNewsBean weatherType = new CommonNewsBean();
                        weatherType.setType("city_weather");
                        weatherType.setParam(channel.getCatename());
                        commonNewsBeans.add(0,weatherType);
                        commonNewsAdapter.getLoadMoreModule().setEnableLoadMore(false);
                        commonNewsAdapter.getLoadMoreModule().setAutoLoadMore(false);

                        loadService.showSuccess();

                        commonNewsAdapter.setNewInstance(commonNewsBeans);
                    } else {
                        loadService.showCallback(EmptyCallback.class);
                        commonNewsAdapter.getData().clear();
                        commonNewsAdapter.notifyDataSetChanged();
                    }
                }
                return;
            } else {
                loadService.showSuccess();

                commonNewsBeans = commonNews;
            }
        }

        // On page 1 the list here is always non-empty, because empty and null results either
        // returned above or were replaced by a non-empty cache.
        if (page == 1) {
            commonNewsAdapter.getData().clear();

            if (type.equals(channel.getType())) {
                CommonNewsBean weatherType = new CommonNewsBean();
                weatherType.setType("city_weather");
                weatherType.setParam(channel.getCatename());
                commonNewsBeans.add(0,weatherType);
            }
        }

        // Example: page 3 returning 10 items appends them; an empty list ends load-more; null
        // marks the load failed and steps page back to 2, so the next attempt requests page 3
        // again.
        if (commonNewsBeans != null && commonNewsBeans.size() > 0) {
            commonNewsAdapter.getLoadMoreModule().loadMoreComplete();
            commonNewsAdapter.addData(commonNewsBeans);

            commonNewsAdapter.getLoadMoreModule().setEnableLoadMore(true);
            commonNewsAdapter.getLoadMoreModule().setAutoLoadMore(true);
        } else if (commonNewsBeans != null) {
            commonNewsAdapter.getLoadMoreModule().loadMoreEnd();

        } else {
            commonNewsAdapter.getLoadMoreModule().loadMoreFail();
            if (page > 1)
                page--;
        }


        loadService.showSuccess();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_top;
    }

    /**
     * Pull-to-refresh turns off load-more, resets paging and requests again; the spinner stops at
     * once rather than when data arrives.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        commonNewsAdapter.getLoadMoreModule().setEnableLoadMore(false);
        page = 1;
        lastTime = 0;
        loadNetData();
        refreshLayout.finishRefresh();
    }


    /**
     * The offline cache is read only inside a NewsFragment: the stored body for this channel's
     * param is parsed into a new list, which stays empty when nothing is stored.
     */
    private List<CommonNewsBean> LoadCache() {
        if (!formNewsFrag)
            return null;

        ArrayList<CommonNewsBean> list = new ArrayList<>();
        topCacheDao = TopDatabase.getInstance().topCacheDao();
        TopCacheData topCacheData = topCacheDao.findTopCacheDataByParam(channel.getParam());
        if (topCacheData != null) {
            AnalyUtils.analysisList(topCacheData.getBody(), list);
        }
        return list;
    }

    private TopCacheDao topCacheDao;

    /**
     * Shows the list, hides the embedded frame, then requests data. For menu channels the selected
     * child decides: video, live and url tabs swap in a routed fragment, and any other type
     * requests with its type and id. Other channels request with their own type and param; without
     * a channel nothing happens.
     */
    private void loadNetData() {
        if (channel != null) {
            refreshLayout.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.GONE);
            String channelType = channel.getType();
            if ("menu".equals(channelType)) {
                // mChildren is set by initHeadList only for menu channels with children; one
                // without children has nothing to load.
                if (mChildren == null)
                    return;
                String mType = mChildren.getType();
                switch (mType) {
                    case "video":
                    case "live":
                    case "url":
                        showFragment(mChildren.getType(), mChildren.getId());
                        break;
                    default:
                        topViewModel.request(page, mType, mChildren.getId(), formNewsFrag, lastTime);
                        break;
                }

            } else {
                topViewModel.request(page, channelType, channel.getParam(), formNewsFrag, lastTime);
            }
        }
    }
}
