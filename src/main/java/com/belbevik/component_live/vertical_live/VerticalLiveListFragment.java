/*
 * Shows a two-column grid of live items for one vertical live id and pages through it with
 * pull-to-refresh and load-more. The id is read from the arguments in onCreate. initView wires the
 * refresh layout and adapter, initViewModel observes the list stream, and loadInitData asks for
 * page 1. Each request goes through the view model, which posts either a list or null. The
 * observer then uses the shared mRequestPage to decide whether to replace or append, and which
 * indicator to finish.
 */
package com.belbevik.component_live.vertical_live;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_live.R;
import com.belbevik.component_live.R2;
import com.belbevik.component_live.live.LiveListDetailBean;
import com.belbevik.component_live.live.LiveStatus;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NumberUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.List;

@Route(path = "/live/VerticalLiveListFragment")
public class VerticalLiveListFragment extends BaseFragment {

  @BindView(R2.id.refreshLayout)
  SmartRefreshLayout mSmart;
  @BindView(R2.id.recyclerView)
  RecyclerView mRecycle;

  private VerticalLiveViewModel mVerticalLiveListDetailViewModel;
  private LiveVerticalListAdapter mLiveVerticalListDetailAdapter;
  /**
   * Page most recently requested. The observer reads it to tell a first page from a later one, so
   * it must be set before each request is sent.
   */
  int mRequestPage = 1;

  @Autowired(name = "vertical_live_id")
  String ID;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection has to run before any request, since every request passes ID.
    ARouter.getInstance().inject(this);
  }

  /**
   * Builds the fragment through its route, so the id lands in the arguments under the same key
   * that injection reads back.
   */
  public static Fragment newInstance(String id) {
    return (Fragment) ARouter.getInstance()
      .build("/live/VerticalLiveListFragment")
      .withString("vertical_live_id", id)
      .navigation();
  }

  @Override
  protected int getContentViewId() {
    return R.layout.live_fragment_live_detail;
  }

  @Override
  protected void initView() {
    mSmart.setOnMultiListener(new SimpleMultiListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes the observer replace the list instead of appending to it.
        mRequestPage = 1;
        mVerticalLiveListDetailViewModel.requestVerticalLiveListDetail(mRequestPage, ID);
      }

      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more advances the page before the request. A failed request steps it back in the
        // observer.
        mRequestPage += 1;
        mVerticalLiveListDetailViewModel.requestVerticalLiveListDetail(mRequestPage, ID);
      }
    });
    // Two columns match the half-screen item width set in the adapter.
    mRecycle.setLayoutManager(new GridLayoutManager(getContext(), 2));
    mRecycle.setBackgroundColor(getResources().getColor(R.color.white));
    mLiveVerticalListDetailAdapter = new LiveVerticalListAdapter(R.layout.live_adapter_list_detail_vertical_item_a);
    mLiveVerticalListDetailAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        LiveListDetailBean bean = (LiveListDetailBean) adapter.getItem(position);
        // Items without an id are not opened.
        if (!TextUtils.isEmpty(bean.getId())) {
          AtyIntent.to(bean.getOpentype(), bean.getId());
        }
      }
    });
    mRecycle.setAdapter(mLiveVerticalListDetailAdapter);
  }

  @Override
  protected void initViewModel() {
    mVerticalLiveListDetailViewModel = getFragmentScopeVM(VerticalLiveViewModel.class);
    mVerticalLiveListDetailViewModel.mVerticalLiveListData.observe(this, new Observer<List<LiveListDetailBean>>() {
      @Override
      public void onChanged(List<LiveListDetailBean> rlist) {
        // A failed request posts null: it finishes the indicator and steps a later page back, so
        // the next load-more asks for that page again.
        if (rlist == null) {
          if (mRequestPage > 1) {
            mRequestPage -= 1;
            mSmart.finishLoadMore();
          } else {
            mSmart.finishRefresh();
          }
          return;
        }
        // Example: after two load-mores mRequestPage is 3, so this page is appended and only the
        // load-more indicator is finished.
        if (mRequestPage == 1) {
          mLiveVerticalListDetailAdapter.setNewInstance(rlist);
          mSmart.finishRefresh();
        } else {
          mLiveVerticalListDetailAdapter.addData(rlist);
          mSmart.finishLoadMore();
        }
      }
    });
  }

  @Override
  protected void loadInitData() {
    // mRequestPage starts at 1, so this first response replaces the adapter's data.
    mVerticalLiveListDetailViewModel.requestVerticalLiveListDetail(1, ID);
  }

  /**
   * Binds each LiveListDetailBean to a card with a status badge, title, formatted view count and
   * poster.
   */
  private class LiveVerticalListAdapter extends BaseQuickAdapter<LiveListDetailBean, BaseViewHolder> {
    private final int mScreenWidth;
    private final int mScreenHeight;

    public LiveVerticalListAdapter(int layoutResId) {
      super(layoutResId);
      mScreenWidth = ScreenUtils.getScreenWidth();
      mScreenHeight = ScreenUtils.getScreenHeight();
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveListDetailBean bean) {
      ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
      // Each card is half the screen wide and half the screen tall; on a 1080 by 2340 screen that
      // is 540 by 1170.
      layoutParams.width = mScreenWidth / 2;
      layoutParams.height = mScreenHeight / 2;
      holder.itemView.setLayoutParams(layoutParams);
      TextView liveStatus = holder.getView(R.id.live_list_adapter_status);
      initLiveStatus(liveStatus, bean.getLivestate());
      holder.setText(R.id.live_list_vertical_item_title,
        TextUtils.isEmpty(bean.getShort_title()) ? bean.getTitle() : bean.getShort_title());
      holder.setText(R.id.live_list_vertical_item_play_count, NumberUtil.formatNum(bean.getPv()));
      RequestBuilder requestBuilder = Glide.with(getContext()).load(bean.getPoster()).transform(
        new CenterCrop(), new RoundedCorners(5));
      requestBuilder.into((ImageView) holder.getView(R.id.live_list_vertical_item_img));
    }
  }

  private void initLiveStatus(TextView view, int liveStatus) {
    // mutate gives this badge its own drawable state, so setting its color leaves other views
    // sharing that background alone. The background must be a GradientDrawable or the cast fails.
    GradientDrawable drawable = (GradientDrawable) view.getBackground().mutate();
    if (getContext() == null) {
      return;
    }
    Resources resources = getContext().getResources();
    // Each of the four known statuses sets a label and a background color. Any other value leaves
    // the badge's text and color as they already were.
    switch (liveStatus) {
      case LiveStatus.LIVE_NOT_START:
        view.setText("预告");
        drawable.setColor(resources.getColor(R.color.live_not_start_des));
        break;
      case LiveStatus.LIVE_ING:
        view.setText("直播中");
        drawable.setColor(resources.getColor(R.color.live_ing_des));
        break;
      case LiveStatus.LIVE_END:
        view.setText("结束");
        drawable.setColor(resources.getColor(R.color.live_end_des));
        break;
      case LiveStatus.LIVE_REVIEW:
        view.setText("回放");
        drawable.setColor(resources.getColor(R.color.live_review_des));
        break;
    }
  }
}
