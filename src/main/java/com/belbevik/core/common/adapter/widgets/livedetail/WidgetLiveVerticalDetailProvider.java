/*
 * Renders a vertical live widget as a nested RecyclerView, so the per-item initWidget stays empty.
 * initWidgetRecycleView runs the base setup first, then attaches a LiveVerticalListAdapter and
 * fills it with the bean's items. It adds a look-more footer when isShow is false. Each cell is
 * sized from the screen width and coloured by initLiveStatus, and tapping a cell opens it by
 * opentype and id.
 */
package com.belbevik.core.common.adapter.widgets.livedetail;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.TextLookMore;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NumberUtil;

import java.util.List;

/**
 * 垂直列表
 */
public class WidgetLiveVerticalDetailProvider extends BaseWidgetProvider<LiveListDetailBean> {

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_COMMON_VERTICAL_LIVE;
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView widgetRecy, TextView tvTitle, TextView moreText, final LiveListDetailBean detailBean) {
        // The base handling of the recycler, title and more text runs before this provider
        // attaches its own adapter.
        super.initWidgetRecycleView(widgetRecy, tvTitle, moreText, detailBean);
        LiveVerticalListAdapter adapter = new LiveVerticalListAdapter(R.layout.live_adapter_list_detail_vertical_item);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                LiveListDetailBean bean = (LiveListDetailBean) adapter.getItem(position);
                // Items with a null or empty id ignore taps.
                if (!TextUtils.isEmpty(bean.getId())){
                    AtyIntent.to(bean.getOpentype(),bean.getId());
                }
            }
        });
        widgetRecy.setAdapter(adapter);
        // Items are read back typed as LiveListDetailBean, and their count is reused as the footer
        // index below.
        List<LiveListDetailBean> items = detailBean.getItems(LiveListDetailBean.class);
        adapter.setList(items);

        // The footer is added only when isShow is false. It receives the bean's opentype and
        // param, with the item count as index and horizontal orientation.
        if (!detailBean.isShow()){
            adapter.addFooterView(new TextLookMore(getContext(),detailBean.getOpentype(),detailBean.getParam()),items.size(),LinearLayout.HORIZONTAL);
        }
    }

    /**
     * Left empty because the cells are drawn by the nested adapter instead.
     */
    @Override
    protected void initWidget(BaseViewHolder helper, LiveListDetailBean item) {

    }

    private class LiveVerticalListAdapter extends BaseQuickAdapter<LiveListDetailBean,BaseViewHolder> {

        /**
         * The screen width is read once in the instance initializer and reused for every cell.
         */
        private final int mScreenWidth ;
        {
            mScreenWidth = ScreenUtils.getScreenWidth();

        }

        public LiveVerticalListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveListDetailBean item) {

            ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
            // Height is twice the width; for example, a 1080 px screen gives 324 px wide by 648 px
            // high after integer division.
            layoutParams.width = mScreenWidth * 3 / 10;
            layoutParams.height = mScreenWidth * 3 / 5;
            helper.itemView.setLayoutParams(layoutParams);

            TextView status = helper.getView(R.id.live_list_adapter_status);
            initLiveStatus(status,item.getLivestate());


            helper.setText(R.id.live_list_vertical_item_title,TextUtils.isEmpty(item.getShort_title()) ? item.getTitle() : item.getShort_title());
            helper.setText(R.id.live_list_vertical_item_play_count,NumberUtil.formatNum(item.getPv()));
            Glide.with(getContext()).load(item.getPoster()).transform( new CenterCrop(), new RoundedCorners(5)).into((ImageView) helper.getView(R.id.live_list_vertical_item_img));
        }
    }

    private void initLiveStatus(TextView status, @LiveStatus int livestate) {
        // mutate() gives this badge its own drawable state, so tinting one cell does not recolour
        // other views that share the same background.
        GradientDrawable drawable = (GradientDrawable) status.getBackground().mutate();
        // Same mapping as the horizontal provider. An unknown state leaves a recycled cell's badge
        // showing its previous text and colour.
        switch (livestate) {
            case LiveStatus.LIVE_NOT_START:
                status.setText(LiveStatus.LIVE_NOT_START_DES);
                drawable.setColor(getContext().getResources().getColor(R.color.live_not_start_des));
                break;
            case LiveStatus.LIVE_ING:
                status.setText(LiveStatus.LIVE_ING_DES);
                drawable.setColor(getContext().getResources().getColor(R.color.live_ing_des));
                break;
            case LiveStatus.LIVE_END:
                status.setText(LiveStatus.LIVE_END_DES);
                drawable.setColor(getContext().getResources().getColor(R.color.live_end_des));
                break;
            case LiveStatus.LIVE_REVIEW:
                status.setText(LiveStatus.LIVE_REVIEW_DES);
                drawable.setColor(getContext().getResources().getColor(R.color.live_review_des));
                break;
            default:
                break;
        }
    }
}
