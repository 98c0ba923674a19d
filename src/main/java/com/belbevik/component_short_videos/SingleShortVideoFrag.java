/*
 * Paged two-column grid of short videos for the category given by param. initView wires the
 * load-state wrapper, pull-to-refresh and the adapter, and initViewModel subscribes to videosData
 * and then requests the current page. A refresh resets page to 1, and the next result replaces the
 * list; a load-more bumps page, and the next result is appended. Ad entries are dropped before
 * display, and tapping a cell passes its bean to AtyIntent.jumpTo.
 */
package com.belbevik.component_short_videos;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.util.AtyIntent;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Iterator;
import java.util.List;

@Route(path = "/short/video")
public class SingleShortVideoFrag extends BaseFragment implements OnRefreshLoadMoreListener {
    @Autowired(name = "param")
    String param;

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    private ShortVideoViewModel videoViewModel;
    private ShortVideoAdapter shortVideoAdapter;
    /**
     * One-based page number of the latest request; the observer also reads it to choose between
     * replacing and appending.
     */
    private int page = 1;
    private LoadService loadService;

    @Override
    protected int getContentViewId() {
        return R.layout.frag_single_short_video;
    }

    @Override
    protected void initView() {

        // Fills param from the arguments before any request uses it.
        ARouter.getInstance().inject(this);

        // LoadSir wraps refreshLayout; its reload callback repeats the request for the current
        // page and param.
        loadService = LoadSir.getDefault().register(refreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View view) {
                videoViewModel.getShortVideoList(page, param);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        shortVideoAdapter = new ShortVideoAdapter();
        recyclerView.setAdapter(shortVideoAdapter);

        shortVideoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ShortVideoBean clickItem = (ShortVideoBean) adapter.getItem(position);
                AtyIntent.jumpTo(clickItem);
            }
        });
    }

    @Override
    protected void initViewModel() {
        videoViewModel = getFragmentScopeVM(ShortVideoViewModel.class);

        videoViewModel.videosData.observe(this, new Observer<List<ShortVideoBean>>() {
            @Override
            public void onChanged(List<ShortVideoBean> videoList) {
                // Any delivered value, null included, switches the wrapper to its success state; a
                // null or empty list leaves the adapter's current items as they are.
                loadService.showSuccess();
                if (videoList != null && videoList.size() > 0) {
                    //广告处理——移除ad类型数据
                    Iterator<ShortVideoBean> iter = videoList.iterator();
                    // Entries whose type is "ad" are removed in place from the posted list, so ten
                    // items with two ads show as eight.
                    while (iter.hasNext()) {
                        ShortVideoBean videos = iter.next();
                        if ("ad".equals(videos.getType())) {
                            iter.remove();
                        }
                    }
                    // After a refresh, page is 1 and setNewInstance replaces everything; after two
                    // load-mores, page is 3 and addData appends after the existing items.
                    if (page == 1) {
                        shortVideoAdapter.setNewInstance(videoList);
                    } else {
                        shortVideoAdapter.addData(videoList);
                    }
                }
            }
        });

        videoViewModel.getShortVideoList(page, param);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request, and the footer is finished at once rather than
        // when the data arrives.
        page++;
        videoViewModel.getShortVideoList(page, param);
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        videoViewModel.getShortVideoList(page, param);
        refreshLayout.finishRefresh();
    }

}
