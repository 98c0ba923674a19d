/*
 * Binds live entries to two row layouts chosen by item type. Type 0 is a single entry card. Type 1
 * is a horizontal strip of entries with an optional header and a look-more footer. For strip rows,
 * each bind makes a LiveVerticalListAdapter and puts a scroll listener on the outer list, so
 * scrolling the page vertically also moves the strip sideways. Both row kinds and the inner
 * adapter call initLiveStatus to set a status label's text and background color from the live
 * state.
 */
package com.belbevik.component_live.live;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_live.R;
import com.belbevik.component_live.TimeUT;
import com.belbevik.core.common.adapter.TextLookMore;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.NumberUtil;
import com.belbevik.core.util.SDTypeFaces;
import com.belbevik.core.view.VerticalScrollRecycle;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class LiveListDetailAdapter extends BaseMultiItemQuickAdapter<LiveListDetailBean, BaseViewHolder> {

    /**
     * Month-day pattern handed to TimeUT for the card's time text, shared by all card binds of
     * this adapter.
     */
    private final DateFormat mFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());

    public LiveListDetailAdapter() {
        // Each item's type selects which of these two layouts its row inflates.
        addItemType(0, R.layout.live_adapter_list_detail_common);
        addItemType(1, R.layout.live_adapter_list_detail_vertical);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final LiveListDetailBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                final VerticalScrollRecycle mLiveVerticalList = helper.getView(R.id.live_list_vertical_list);
                //纵向滚动时带动横向列表滚动
                // Each bind replaces the listener the row view added at its previous bind, so a
                // row view keeps one listener on the outer list.
                RecyclerView.OnScrollListener oldListener = (RecyclerView.OnScrollListener) mLiveVerticalList.getTag(R.id.live_list_vertical_list);
                if (oldListener != null) {
                    getRecyclerView().removeOnScrollListener(oldListener);
                }
                RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
                    // This is the height scrolled since this listener was added.
                    private int totalHeight = 0;

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        //只在非静止状态时累计
                        if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                            totalHeight += dy;
                            // The strip only follows once a third of the screen height has been
                            // scrolled, and it stops past screen height plus the outer list's
                            // measured height. For example, with a 1920 px screen and a 1600 px
                            // list it follows between 640 and 3520 px.
                            if (totalHeight >= ScreenUtils.getScreenHeight() / 3) {
                                if (totalHeight <= ScreenUtils.getScreenHeight() + recyclerView.getMeasuredHeight()) {
                                    // A strip that is not attached to a window is not moved, but
                                    // its total still accumulates.
                                    if (mLiveVerticalList.isAttachedToWindow()) {
                                        // Integer division truncates toward zero. A dy of 10 moves
                                        // the strip 3 px, a dy of 2 moves it 0 px, and an upward
                                        // dy of -10 moves it back 3 px.
                                        mLiveVerticalList.scrollBy(dy / 3, 0);//总体滚动的速度放慢
                                    }
                                }
                            }
                        }
                    }
                };
                // The tag key is the strip's own view id. The listener travels with the recycled
                // view, so the next bind can find and remove it.
                mLiveVerticalList.setTag(R.id.live_list_vertical_list, scrollListener);
                getRecyclerView().addOnScrollListener(scrollListener);
                // The header title and the more button appear only when the category name is
                // non-empty and isShow is true. Otherwise both are gone.
                if (!TextUtils.isEmpty(item.getCatename()) && item.isShow()) {
                    helper.setGone(R.id.live_list_vertical_title, false);
                    helper.setGone(R.id.live_list_vertical_more, false);

                    TextView liveListVerticalTitle = helper.getView(R.id.live_list_vertical_title);
                    liveListVerticalTitle.setText(item.getCatename());
                    SDTypeFaces.setTitleTypeface(liveListVerticalTitle);
                    helper.getView(R.id.live_list_vertical_more).setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            AtyIntent.to(item.getOpentype(), item.getParam());
                        }
                    });
                } else {
                    helper.setGone(R.id.live_list_vertical_title, true);
                    helper.setGone(R.id.live_list_vertical_more, true);
                }
                // A new inner adapter and layout manager are made on every bind, so the strip
                // shows only the current item's entries.
                LiveVerticalListAdapter mLiveVerticalListAdapter = new LiveVerticalListAdapter(R.layout.live_adapter_list_detail_vertical_item);
                mLiveVerticalListAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int index) {
                        LiveListDetailBean liveListDetailBean = (LiveListDetailBean) adapter.getItem(index);
                        if (!TextUtils.isEmpty(liveListDetailBean.getId())) {
                            AtyIntent.to(liveListDetailBean.getOpentype(), liveListDetailBean.getParam());
                        }
                    }
                });
                mLiveVerticalList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                mLiveVerticalList.setAdapter(mLiveVerticalListAdapter);
                mLiveVerticalListAdapter.setList(item.getItems());
                // This is the header condition negated, so the look-more footer is added only when
                // the header and its more button are hidden.
                if (!(item.isShow() && !TextUtils.isEmpty(item.getCatename()))) {
                    if (item.getItems() == null || item.getItems().size() < 0)
                        return;
                    TextLookMore mTextLookMore = new TextLookMore(getContext(), item.getOpentype(), item.getParam());
                    // The footer carries the row's own opentype and param and is laid out
                    // horizontally to match the strip.
                    mLiveVerticalListAdapter.addFooterView(mTextLookMore, item.getItems().size(), LinearLayout.HORIZONTAL);
                }
                break;
            case 0:
                // The short title is used when it is non-empty; otherwise the full title is used.
                helper.setText(R.id.live_list_adapter_play_title, TextUtils.isEmpty(item.getShort_title()) ? item.getTitle() : item.getShort_title());
                SDTypeFaces.setTitleTypeface((TextView) helper.getView(R.id.live_list_adapter_play_title));

                TextView mLiveAdapterStatus = helper.getView(R.id.live_list_adapter_status);

                ImageView mLiveAdapterType = helper.getView(R.id.live_list_adapter_type);
                // Group entries (is_group 1) show a collection count and hide the time view. Other
                // entries show a type badge, pv, live state and time.
                if (item.getIs_group() == 1) {
                    mLiveAdapterStatus.setText("专题");
                    // The badge is cleared explicitly because a recycled card may still show the
                    // badge of an earlier row.
                    mLiveAdapterType.setImageBitmap(null);
                    helper.setText(R.id.live_list_adapter_play_count, item.getCollection().getCount() + "场直播");
                    ((GradientDrawable) mLiveAdapterStatus.getBackground().mutate()).setColor(getContext().getResources().getColor(R.color.primary));
                    // BaseViewHolder.setVisible(false) makes the view invisible, so it keeps its
                    // space in the layout.
                    helper.setVisible(R.id.live_list_adapter_play_data, false);
                } else {
                    String livetype = item.getLivetype();
                    if (livetype.equals("2")) { //VR
                        mLiveAdapterType.setImageResource(R.drawable.live_vr_logo);
                    } else if (livetype.equals("4")) {  //双千兆
                        mLiveAdapterType.setImageResource(R.drawable.live_sq_logo);
                    } else { //无标识
                        mLiveAdapterType.setImageBitmap(null);
                    }
                    helper.setText(R.id.live_list_adapter_play_count, NumberUtil.formatNum(item.getPv()));
                    initLiveStatus(mLiveAdapterStatus, item.getLivestate());
                    helper.setVisible(R.id.live_list_adapter_play_data, true);
                    // showtime is in seconds. Multiplying by 1000L keeps the product in long
                    // arithmetic, because any value above about 2,147,483 seconds would overflow
                    // int.
                    String time = TimeUT.getFriendlyTimeSpanByNow(mFormat, item.getShowtime() * 1000L);
                    helper.setText(R.id.live_list_adapter_play_data, time);
                }
                // The poster loads into the card image center-cropped. Glide tied to the context
                // handles the request's lifecycle.
                Glide.with(getContext())
                        .load(item.getPoster())
                        .centerCrop()
                        .into((ImageView) helper.getView(R.id.live_list_adapter_img));
                break;

        }
    }

    /**
     * States that match no case only set a transparent background; the label's text is left as it
     * was.
     */
    private void initLiveStatus(TextView mLiveAdapterStatus, int livestate) {
        GradientDrawable background = (GradientDrawable) mLiveAdapterStatus.getBackground().mutate();
        switch (livestate) {
            case LiveStatus.LIVE_NOT_START:
                //预告
                mLiveAdapterStatus.setText("预告");
                background.setColor(getContext().getResources().getColor(R.color.live_not_start_des));
                break;
            case LiveStatus.LIVE_ING:
                //直播
                mLiveAdapterStatus.setText("直播中");
                background.setColor(getContext().getResources().getColor(R.color.live_ing_des));
                break;
            case LiveStatus.LIVE_END:
                //结束
                mLiveAdapterStatus.setText("结束");
                background.setColor(getContext().getResources().getColor(R.color.live_end_des));
                break;
            case LiveStatus.LIVE_REVIEW:
                //回放
                mLiveAdapterStatus.setText("回放");
                background.setColor(getContext().getResources().getColor(R.color.live_review_des));
                break;
            default:
                background.setColor(getContext().getResources().getColor(R.color.transparent));
                break;
        }
    }

    /**
     * Non-static, so it can call the outer initLiveStatus and getContext. The screen width is read
     * once per inner adapter when it is created.
     */
    private class LiveVerticalListAdapter extends BaseQuickAdapter<LiveListDetailBean, BaseViewHolder> {
        private final int mScreenWidth = ScreenUtils.getScreenWidth();

        public LiveVerticalListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveListDetailBean item) {
            ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
            // Cells are 3/10 of the screen width wide and 3/5 tall. For example, a 1080 px wide
            // screen gives 324 by 648 px cells.
            layoutParams.width = mScreenWidth * 3 / 10;
            layoutParams.height = mScreenWidth * 3 / 5;
            helper.itemView.setLayoutParams(layoutParams);
            TextView mLiveAdapterStatus = helper.getView(R.id.live_list_adapter_status);
            initLiveStatus(mLiveAdapterStatus, item.getLivestate());
            helper.setText(R.id.live_list_vertical_item_title, TextUtils.isEmpty(item.getShort_title()) ? item.getTitle() : item.getShort_title());
            helper.setText(R.id.live_list_vertical_item_play_count, NumberUtil.formatNum(item.getPv()));
            Glide.with(getContext())
                    .load(item.getPoster())
                    .transform(new CenterCrop(), new RoundedCorners(5))
                    .into((ImageView) helper.getView(R.id.live_list_vertical_item_img));
        }
    }
}
