/*
 * Shows a two-column staggered list of paike posts, loaded page by page through PaikeViewModel, in
 * one of three modes chosen from routing arguments. The modes are the user's own posts (isMine),
 * the posts of one theme (paikeTheme is set, or param is not ColumnBean JSON), or the general list
 * with a horizontal theme strip as its header. initView injects the arguments and settles the mode
 * and title. initViewModel then registers LiveData observers and sends the first request. Refresh
 * and load-more change the shared page counter, and the list observer reads it to choose between
 * replacing and appending. The right icon opens a share dialog once share data has arrived, and
 * the floating window is shown on resume and closed on pause.
 */
package com.belbevik.component_others.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.belbevik.component_others.R;
import com.belbevik.component_others.R2;
import com.belbevik.component_others.adapter.PaikHeadAdapter;
import com.belbevik.component_others.adapter.PaikeAdapter;
import com.belbevik.component_others.bean.PaiKeBean;
import com.belbevik.component_others.bean.PaikeCateInfo;
import com.belbevik.component_others.bean.PaikeShareBean;
import com.belbevik.component_others.bean.PaikeTheme;
import com.belbevik.component_others.net.PaikeViewModel;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.adapter.widgets.ColumnBean;
import com.belbevik.core.entity.ShareEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareItemType;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.view.CommonEmptyView;
import com.belbevik.core.view.FloatWindowView;
import com.belbevik.core.view.InputTextFragment;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * Registers the fragment with ARouter under this path.
 */
@Route(path = "/other/ac/PaikeFragment")
public class PaikeFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R2.id.img_left)
    ImageView image_left;

    @BindView(R2.id.img_right)
    ImageView image_right;

    @BindView(R2.id.tv_title)
    TextView text_title;

    @BindView(R2.id.paike_iwill)
    ImageView image_iwill;

    @BindView(R2.id.paike_smart)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R2.id.paike_recyclerview)
    RecyclerView recyclerView;

    @BindView(R2.id.paike_commonemptyview)
    CommonEmptyView commonEmptyView;

    /**
     * Horizontal theme strip built in code rather than from the layout. It is attached as the list
     * header only in the general mode.
     */
    private RecyclerView recycler_heard;

    private PaikHeadAdapter headAdapter;

    private PaikeAdapter paikeAdapter;

    private UserEntity userEntity;

    /**
     * 1-based page of the latest request. The list observer compares it with 1, so it must be
     * updated before each request is sent.
     */
    private int page = 1;

    /**
     * Category id passed to request_paikes. It stays empty in the general mode and is set from
     * paikeTheme's id or from a raw param.
     */
    private String mCateid = "";

    private String title = "";

    private PaikeViewModel viewModel;
    private LoadService loadService;

    /**
     * True only when param is non-empty and fails to parse as ColumnBean JSON. param is then used
     * as a raw category id.
     */
    private boolean isTheme = false;

    /**
     * Set only from cate info that has a non-empty id. The submit button uses its id and name when
     * no paikeTheme is given.
     */
    private PaikeCateInfo mCateInfo;

    /**
     * Latest non-null share data. Until it arrives, tapping the right icon does nothing.
     */
    private PaikeShareBean mShareBean;

    /**
     * Filled by ARouter.inject from the fragment arguments under the key named here, like the two
     * fields below.
     */
    @Autowired(name = "/other/ac/isMine")
    boolean isMine;

    @Autowired(name = "/other/ac/param")
    String param;

    @Autowired(name = "/other/ac/theme")
    PaikeTheme paikeTheme;

    ColumnBean columnBean;

    public PaikeFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getContentViewId() {
        return R.layout.paike_fragment_layout;
    }

    @Override
    protected void initView() {
        // Must run before any read of isMine, param or paikeTheme below, because those fields are
        // still unset until injection copies them in.
        ARouter.getInstance().inject(this);
        setTitleTypeface(text_title);
        // The back arrow is hidden when the host activity's local class name contains MainAty.
        // Other hosts keep it, and tapping it finishes the activity.
        if (getActivity().getLocalClassName().contains("MainAty")) {
            image_left.setVisibility(View.GONE);
        }
        image_left.setOnClickListener(this);
        image_right.setOnClickListener(this);
        image_iwill.setOnClickListener(this);
        recycler_heard = new RecyclerView(getActivity());
        recycler_heard.setBackgroundColor(Color.parseColor("#F6F6F8"));
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_heard.setLayoutManager(linearLayoutManager);
        headAdapter = new PaikHeadAdapter(R.layout.paike_head_item, getActivity());
        recycler_heard.setAdapter(headAdapter);
        headAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A theme with a non-empty id opens PaiKeAty with that theme. The appended entry
                // has no id, so it opens PaikeThemeAty with type PAIKE instead.
                PaikeTheme paikeTheme = headAdapter.getItem(position);
                if (!TextUtils.isEmpty(paikeTheme.getId())) {
                    Intent intent = new Intent(getActivity(), PaiKeAty.class);
                    intent.putExtra("BEAN", paikeTheme);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), PaikeThemeAty.class);
                    intent.putExtra("TYPE", "PAIKE");
                    startActivity(intent);
                }
            }
        });

        // The list observers call showSuccess on this LoadSir wrapper around the refresh layout
        // when data arrives.
        loadService = LoadSir.getDefault().register(smartRefreshLayout);

        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Gap handling is off, so items are not moved on their own. Span reassignment happens in
        // the scroll listener below instead.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        paikeAdapter = new PaikeAdapter(R.layout.paike_item, getActivity());
        recyclerView.setAdapter(paikeAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                layoutManager.invalidateSpanAssignments(); // 滚动时重新分配span，防止StaggeredGridLayoutManager布局错乱
            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incrementing first makes the observer see a page above 1 and append. In mine
                // mode only the page is sent; otherwise the empty second argument and mCateid are
                // sent too.
                page++;
                if (isMine) {
                    viewModel.requestMyPaikes(page + "");
                } else {
                    viewModel.request_paikes(page + "", "", mCateid);
                }
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the observer replace the whole list through setNewInstance.
                page = 1;
                if (isMine) {
                    viewModel.requestMyPaikes(page + "");
                } else {
                    viewModel.request_paikes(page + "", "", mCateid);
                }
                refreshLayout.finishRefresh();
            }
        });

        paikeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                PaiKeBean bean = paikeAdapter.getItem(position);
                bean.getGallery();
                // Opens the post detail screen by route key with the post's id.
                AtyIntent.to("snapshot_detail1", bean.getId());
            }
        });

        // This parse settles the mode. For example, param "12" is not a JSON object, so fromJson
        // throws, mCateid becomes "12" and isTheme becomes true. Valid ColumnBean JSON only
        // supplies the title, and an empty param leaves both fields untouched.
        try {
            if (!TextUtils.isEmpty(param)) {
                columnBean = new Gson().fromJson(param, ColumnBean.class);
            }
        } catch (Exception e) {
            mCateid = param;
            isTheme = true;
            String s = e.getLocalizedMessage();
        }

        // A routed theme takes priority: its id replaces mCateid and its name is wrapped in #, so
        // the name Food gives the title #Food#.
        if (paikeTheme != null) {
            mCateid = paikeTheme.getId();
            title = "#" + paikeTheme.getCatename() + "#";
        } else if (columnBean != null) {
            title = columnBean.getOpen_name();
        }
        ShowOrHideView();
    }


    /**
     * Applies the title and visibility from the mode flags. Later steps override earlier ones, so
     * the isMine title replaces any other title.
     */
    private void ShowOrHideView(){
        if (!TextUtils.isEmpty(title)) {
            text_title.setText(title);
        } else if (!isTheme) {
            text_title.setText("随手拍");
        }
        if (isMine) {
            text_title.setText("我的拍客");
            image_iwill.setVisibility(View.GONE);
            image_right.setVisibility(View.GONE);
        } else {
            text_title.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // This runs after the isMine block, so the right icon ends up visible whenever paikeTheme
        // is set or isTheme is true, even in mine mode.
        if (paikeTheme == null && !isTheme) {
            image_right.setVisibility(View.GONE);
        } else {
            image_right.setVisibility(View.VISIBLE);
            image_right.setImageResource(R.drawable.news_detali_more);
        }

        if (!isMine && paikeTheme == null && !isTheme) {
            // The theme strip is added as a header only in the general mode, which is also the
            // only mode that requests themes.
            paikeAdapter.addHeaderView(recycler_heard);
        }
    }

    @Override
    protected void initViewModel() {
        viewModel = getAtyScopeVM(PaikeViewModel.class);
        viewModel.mCommentData.observe(this, new Observer<List<PaiKeBean>>() {
            @Override
            public void onChanged(List<PaiKeBean> paiKeBeans) {
                loadService.showSuccess();
                commonEmptyView.setVisibility(View.GONE);
                // A non-empty first page replaces the list, and later pages append. An empty
                // result shows the empty notice only on page 1, so an empty later page leaves the
                // list as it is.
                if (paiKeBeans != null && paiKeBeans.size() > 0) {
                    if (page == 1) {
                        paikeAdapter.setNewInstance(paiKeBeans);
                    } else {
                        paikeAdapter.addData(paiKeBeans);
                    }
                } else {
                    if (page == 1) {
                        commonEmptyView.setEmptyNotice("暂无相关内容");
                        commonEmptyView.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
        viewModel.mCommentDataTheme.observe(this, new Observer<List<PaikeTheme>>() {
            @Override
            public void onChanged(List<PaikeTheme> paikeThemes) {
                // Appends a placeholder theme that has a name but no id. Its click in the header
                // opens the full theme list.
                PaikeTheme paikeTheme = new PaikeTheme();
                paikeTheme.setCatename("更多");
                paikeThemes.add(paikeTheme);
                headAdapter.setNewInstance(paikeThemes);
            }
        });

        viewModel.paikeShareBeanLiveData.observe(this, new Observer<PaikeShareBean>() {
            @Override
            public void onChanged(PaikeShareBean paikeShareBean) {
                if (paikeShareBean != null) {
                    mShareBean = paikeShareBean;
                }
            }
        });

        viewModel.paikeCateinfoLiveData.observe(this, new Observer<PaikeCateInfo>() {
            @Override
            public void onChanged(PaikeCateInfo paikeCateInfo) {
                // Cate info is kept only when it has an id. It sets the title to #name# only if
                // the title is still empty.
                if (paikeCateInfo != null && !TextUtils.isEmpty(paikeCateInfo.getId())) {
                    mCateInfo = paikeCateInfo;
                    String s = text_title.getText().toString();
                    if (TextUtils.isEmpty(s)) {
                        text_title.setText("#" + mCateInfo.getCatename() + "#");
                    }
                }
            }
        });

        // First request for each mode: the user's own list; the general list plus the theme strip;
        // or one category's list only.
        if (isMine) {
            viewModel.requestMyPaikes(page + "");
        } else if (!isTheme) {
            viewModel.request_paikes(page + "", "", mCateid);
            viewModel.request_paikesTheme();
        } else {
            viewModel.request_paikes(page + "", "", mCateid);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user is re-read on every resume, so the submit button reflects a login done on
        // another screen.
        userEntity = BaseApp.getInstance().getUserEntity();
        // The general mode uses the snapshot key with no id. Theme modes pass the category id,
        // taken from the raw param when isTheme is true, otherwise from paikeTheme.
        if (paikeTheme == null && !isTheme) {
            FloatWindowView.newInstance(getActivity()).showCus("snapshot");
        } else {
            if (isTheme) {
                FloatWindowView.newInstance(getActivity()).showCus("snapshottopic", mCateid);
            } else {
                FloatWindowView.newInstance(getActivity()).showCus("snapshottopic", paikeTheme.getId());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the show call in onResume.
        FloatWindowView.newInstance(getActivity()).close();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_left) {
            getActivity().finish();
        } else if (id == R.id.img_right) {
            // Sharing works only in theme modes and only after share data has arrived; otherwise
            // the tap is ignored.
            if ((paikeTheme != null || isTheme) && mShareBean != null) {
                final ShareDialog shareDialog = new ShareDialog();
                shareDialog.show(getActivity().getSupportFragmentManager(), "share");
                ShareParam shareParam = new ShareParam();
                shareParam.setTitle("#" + mShareBean.getTitle() + "#");
                shareParam.setImage(mShareBean.getImage());
                shareParam.setUrl(mShareBean.getUrl());
                shareParam.setArticleId(mCateid);
                shareParam.setType("snapshot");
                shareDialog.setShareParam(shareParam);
                shareDialog.setReportParam(mShareBean.getTitle(), "snapshot", mCateid);
                shareDialog.setOnShareItemClickListener(new ShareDialog.OnShareItemClickListener() {
                    @Override
                    public void onItemClick(ShareEntity entity) {
                        // 举报
                        if (entity.getId() == ShareItemType.REPORT) {
                            // Opens an input dialog for the report reason and dismisses the share
                            // dialog.
                            final InputTextFragment inputTextFragment = new InputTextFragment();
                            inputTextFragment.show(getActivity().getSupportFragmentManager(), "input");
                            inputTextFragment.setTitle("举报");
                            inputTextFragment.setContentHint("请说明举报原因");
                            shareDialog.dismiss();
                        }
                    }
                });
            }
        } else if (id == R.id.paike_iwill) {
            // A logged-in user goes to submit with "id,name" from the routed theme, else from the
            // cate info, else an empty string; id 5 with name Food gives "5,Food". Without a user,
            // login opens instead.
            if (userEntity != null) {
                AtyIntent.to("snapshot_submit", paikeTheme != null ? paikeTheme.getId() + "," + paikeTheme.getCatename() : (mCateInfo != null ? mCateInfo.getId() + "," + mCateInfo.getCatename() : ""));
            } else {
                AtyIntent.to("login");
            }
        }
    }
}
