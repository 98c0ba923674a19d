/*
 * Two-pane ranking screen: the left list shows categories, and the right list shows pages of
 * ranked items for the selected category. Both lists are fetched through MediaRankViewModel.
 * initViewModel observes both results and requests the categories; when they arrive, the first
 * category is selected and its items are requested. Tapping a category, pulling to refresh and
 * loading more each change the shared page and mCateId fields, then request the right list again.
 * The left observer uses loadService, which initView creates, so initView must run before the
 * first category result arrives.
 */
package com.belbevik.component_politics.askPolitics.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_politics.R;
import com.belbevik.component_politics.askPolitics.adapter.MediaRankLeftAdapter;
import com.belbevik.component_politics.askPolitics.adapter.MediaRankRightAdapter;
import com.belbevik.component_politics.askPolitics.bean.MediaRankLeftBean;
import com.belbevik.component_politics.askPolitics.bean.MediaRankRightBean;
import com.belbevik.component_politics.askPolitics.net.MediaRankViewModel;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.CommonEmptyView;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/politics/fragment/MediaRankFragment")
public class MediaRankFragment extends BaseFragment implements MediaRankRightAdapter.AdapterOnitemClick, MediaRankLeftAdapter.textClick {
    /**
     * Filled from the route arguments by inject in initView. It is then replaced by the first
     * category's id whenever a non-empty category list arrives.
     */
    @Autowired(name = "/politics/fragment/mediarankId")
    String mCateId;

    @BindView(R.id.media_rank_rightsmart)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.media_rank_rightrecycler)
    RecyclerView recyclerView;
    @BindView(R.id.media_rank_leftrecycler)
    RecyclerView list_left;
    @BindView(R.id.media_rank_searchview)
    SearchView searchView;
    @BindView(R.id.media_rank_back)
    ImageView image_left;

    private MediaRankLeftAdapter classAdapter;
    private MediaRankViewModel viewModel;
    private List<MediaRankLeftBean> list_cate = new ArrayList<>();
    private MediaRankRightAdapter mAdapter;
    private List<MediaRankRightBean> mList = new ArrayList<>();
    /**
     * One-based page number, sent as text with every right-list request together with limit. A
     * value of 1 makes the right observer clear mList when results arrive.
     */
    private int page = 1;
    private int limit = 20;
    private LoadService loadService;

    @Override
    protected int getContentViewId() {
        return R.layout.mediarank_fragment_layout;
    }

    @Override
    protected void initView() {
        // Must run before mCateId is read, because it pulls the route argument into that field.
        ARouter.getInstance().inject(this);

        //父容器setFocusable
        searchView.setFocusable(false);
        //不获取焦点
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                onSearchKeywordSearched(newText);
                return false;
            }
        });

        image_left.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (getActivity() != null)
                    getActivity().finish();
            }
        });

        list_left.setLayoutManager(new LinearLayoutManager(getActivity()));
        classAdapter = new MediaRankLeftAdapter(R.layout.media_rank_leftitem, this);
        list_left.setAdapter(classAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new MediaRankRightAdapter(R.layout.media_rank_rightitem, getActivity(), this);
        mAdapter.setEmptyView(new CommonEmptyView(getActivity()));
        recyclerView.setAdapter(mAdapter);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moves to the next page before requesting. Because page is no longer 1, the right
                // observer appends the results instead of clearing the list.
                page++;
                SetRecyclerShow();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting page to 1 makes the right observer clear mList before it adds the
                // fresh results.
                page = 1;
                SetRecyclerShow();
                refreshLayout.finishRefresh();
            }
        });

        // Wraps the refresh layout in a LoadSir status layer; showSuccess in the left observer
        // switches that layer to the real content.
        loadService = LoadSir.getDefault().register(smartRefreshLayout);
    }

    @Override
    protected void initViewModel() {
        viewModel = getFragmentScopeVM(MediaRankViewModel.class);
        viewModel.mMediaRankLeft.observe(this, new Observer<List<MediaRankLeftBean>>() {
            @Override
            public void onChanged(List<MediaRankLeftBean> newEntity) {
                loadService.showSuccess();
                if (newEntity != null && newEntity.size() > 0) {
                    list_cate.clear();
                    list_cate.addAll(newEntity);
                    classAdapter.setNewInstance(list_cate);
                    // Selects the first category and loads its items using the current value of
                    // page.
                    mCateId = list_cate.get(0).getId();
                    SetRecyclerShow();
                }
            }
        });
        viewModel.mMediaRankRight.observe(this, new Observer<List<MediaRankRightBean>>() {
            @Override
            public void onChanged(List<MediaRankRightBean> newEntity) {
                // A first-page result replaces the list: the old items are cleared even when the
                // new result is null or empty.
                if (page == 1) {
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                }
                // Later pages append, so page 2's items go after page 1's. An empty later page
                // leaves the list as it was.
                if (newEntity != null && newEntity.size() > 0) {
                    mList.addAll(newEntity);
                    mAdapter.setNewInstance(mList);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        SetClassShow();
    }

    private void SetClassShow() {
        viewModel.requestMediaRankLeftList();
    }

    private void SetRecyclerShow() {
        // Page and limit are sent as strings; for example, page 3 becomes "3" and limit becomes
        // "20".
        viewModel.requestMediaRankRightList(mCateId, page + "", limit + "");
    }

    private void onSearchKeywordSearched(String key) {
        list_left.setVisibility(View.GONE);
    }

    @Override
    public void AdapterOnitemClick(MediaRankRightBean bean) {
        AtyIntent.jumpTo(bean);
    }

    @Override
    public void textClick(int position) {
        page = 1;
        // position indexes list_cate, the same list the left adapter was given, so it must fall
        // within that list. For example, tapping the second row loads page "1" for
        // list_cate.get(1).
        mCateId = list_cate.get(position).getId();
        SetRecyclerShow();
    }

}
