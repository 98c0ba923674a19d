/*
 * Uses the same card-and-row structure as the plain ranking widget, registered under
 * TYPE_SEA_ECONUM2, but with a ship row layout that draws a horizontal bar for each row. The bar's
 * width is the screen width minus the space taken by the row's other parts, scaled by the row's
 * weight. Other differences: the more link is hidden when it has no text, ranks get a default text
 * colour, and icon codes "7" and "8" are handled. pageSize must be set before SeaEcoNumAdapter is
 * constructed, because its field initializer copies the value.
 */
package com.belbevik.core.common.adapter.widgets.sea;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class WidgetSeaEcoNumProvider_ship extends BaseWidgetProvider<CommonListBean> {
    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_SEA_ECONUM2;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean remoteWidget) {

    }

    /**
     * Set from the widget's page size on each initWidgetRecycleView call; it is read only when a
     * SeaEcoNumAdapter is constructed.
     */
    private int pageSize;

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView tvTitle, TextView tvMore, CommonListBean remoteWidget) {
        super.initWidgetRecycleView(recyclerView, tvTitle, tvMore, remoteWidget);
        List<SeaEcoNumBean> items = remoteWidget.getItems(SeaEcoNumBean.class);

        setRecycleScrollByList(false);
        if(remoteWidget.getBg_color() != null){
            recyclerView.setBackgroundColor(Color.parseColor(remoteWidget.getBg_color()));

        }else{
            recyclerView.setBackgroundColor(context.getResources().getColor(R.color.colorRecycleBack));
        }
        pageSize = Integer.parseInt(remoteWidget.getPagesize());

        int i = 0;

        List<SeaEcoNumBean> shownItems = new ArrayList<>();

        // Keeps only items whose show equals "1", preserving their order.
        while(i<items.size()){
            SeaEcoNumBean numBean = items.get(i);
            if("1".equals(numBean.getShow())){
                shownItems.add(numBean);
            }
            i++;
        }




        // Passing "1" makes the single card full width; any other count gives fixed 300dp cards.
        seaEcoNumAdapter = new SeaEcoNumAdapter(R.layout.core_layout_widget_sea_econum,shownItems.size()+"");
        recyclerView.setAdapter(seaEcoNumAdapter);
        seaEcoNumAdapter.setNewInstance(shownItems);

    }

    SeaEcoNumAdapter seaEcoNumAdapter;

    private class SeaEcoNumAdapter extends BaseWidgetChildAdapter<SeaEcoNumBean, BaseViewHolder> {
        private final String mSize;
        /**
         * A copy of pageSize taken at construction, handed on to every row adapter this card
         * adapter builds.
         */
        private final int mPageSize = pageSize;
        SeaEcoNumAdapter(int layoutResId,String size) {
            super(layoutResId);
            mSize = size;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, @NonNull SeaEcoNumBean item) {

            // Uses the same width and margin rule as the plain ranking widget: MATCH_PARENT with a
            // 12.5dp right margin for one card, otherwise 300dp with raw 20px margins.
            ViewGroup.LayoutParams cardParams = new LinearLayout.LayoutParams(mSize.equals("1")?ViewGroup.LayoutParams.MATCH_PARENT:AutoSizeUtils.dp2px(getContext(),300), ViewGroup.LayoutParams.WRAP_CONTENT);
            if(mSize.equals("1"))
                ((LinearLayout.LayoutParams) cardParams).setMargins(0, 20, dip2px(getContext(),12.5f), 20);
            else
                ((LinearLayout.LayoutParams) cardParams).setMargins(0, 20, 20, 20);
            holder.getView(R.id.sea_econum_layout).setLayoutParams(cardParams);

            String lTitleStr = item.getTitle();

            TextView textView = holder.getView(R.id.sea_econum_head_title);
            textView.setTextColor(getContext().getResources().getColor(R.color.primary));
            textView.setText(lTitleStr);
            // setGone(false) is needed because a recycled holder may have been hidden by an
            // earlier bind whose more text was empty.
            if (!TextUtils.isEmpty(item.getMore())) {
                holder.setGone(R.id.sea_econum_head_more,false);
                holder.setText(R.id.sea_econum_head_more, item.getMore());
            } else {
                holder.setGone(R.id.sea_econum_head_more,true);
            }

            // The listener is attached even when the link is gone; a gone view takes no taps, so
            // it only fires for visible links.
            holder.getView(R.id.sea_econum_head_more).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.to(item.getOpentype(), item.getParam());

                }
            });


            RecyclerView recyclerView = holder.getView(R.id.sea_econum_recyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            // Rows use the ship layout, whose ids all carry the sea_econum_item_ship prefix.
            SeaEcoNumItemAdapter seaEcoNumItemAdapter = new SeaEcoNumItemAdapter(R.layout.core_layout_widget_set_econum_item_ship);
            seaEcoNumItemAdapter.mPageSize = mPageSize;
            recyclerView.setAdapter(seaEcoNumItemAdapter);

            // 截取或补齐到 pageSize 条
            List<SeaEcoNumBean.NumBean> numBeans = item.getList();
            // Cut or pad to pageSize: with pageSize 4, a list of 6 keeps its first 4 entries, and
            // a list of 1 gets 3 empty NumBeans appended.
            if(numBeans.size() > mPageSize){
                numBeans = numBeans.subList(0,mPageSize);
            }else{
                int i = 0;
                int size = mPageSize-numBeans.size();
                while(i<size){
                    numBeans.add(new SeaEcoNumBean.NumBean());
                    i++;
                }
            }
            seaEcoNumItemAdapter.setNewInstance(numBeans);


        }


    }

    private class SeaEcoNumItemAdapter extends BaseWidgetChildAdapter<SeaEcoNumBean.NumBean, BaseViewHolder> {
        /**
         * Copied in from the card adapter; the divider of the row at mPageSize - 1 is hidden.
         */
        private int mPageSize;
        public SeaEcoNumItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, @NonNull SeaEcoNumBean.NumBean numBean) {
            holder.getView(R.id.sea_econum_item_ship_layout).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.to(numBean.getOpentype(),numBean.getParam());
                }
            });

            String title = numBean.getTitle();
            String icon = numBean.getIcon();

            // The absolute position gives the rank shown on titled rows; position 2 shows "3".
            int pos = holder.getAbsoluteAdapterPosition();
            TextView textViewRank = holder.getView(R.id.sea_econum_item_ship_rank);
            // Only titled rows get a rank number. Their text colour comes from the bean when one
            // is set, otherwise from the fixed grey #AAB1B9.
            if (!TextUtils.isEmpty(title)) {
                textViewRank.setText("" + (pos + 1));


                if (!TextUtils.isEmpty(numBean.getColor())) {
                    textViewRank.setTextColor(Color.parseColor(numBean.getColor()));
                } else {
                    textViewRank.setTextColor(Color.parseColor("#AAB1B9"));
                }

            }
            // The rank's share of the row is its left and right margins plus its declared width.
            // The cast requires the rank view's parent to be a LinearLayout, or a
            // ClassCastException is thrown.
            ViewGroup.LayoutParams layoutRankParams = textViewRank.getLayoutParams();
            int w1 = ((LinearLayout.LayoutParams)layoutRankParams).leftMargin+((LinearLayout.LayoutParams)layoutRankParams).rightMargin+layoutRankParams.width;//整个占宽

            TextView tvTitle = (TextView) holder.getView(R.id.sea_econum_item_ship_title);
            tvTitle.setText(title);
            ViewGroup.LayoutParams layoutTitleParams = tvTitle.getLayoutParams();
            // The title's share is its own margins plus three times the rank view's declared
            // width, not the title's own width.
            int w2 = ((LinearLayout.LayoutParams)layoutTitleParams).leftMargin+((LinearLayout.LayoutParams)layoutTitleParams).rightMargin+layoutRankParams.width*3;//整个占宽

            TextView tvNum = holder.getView(R.id.sea_econum_item_ship_number);
            tvNum.setText(numBean.getNum());
            ViewGroup.LayoutParams layoutNumParams = tvNum.getLayoutParams();
            // The number's share is computed the same way: its margins plus three times the rank
            // view's declared width.
            int w3 = ((LinearLayout.LayoutParams)layoutNumParams).leftMargin+((LinearLayout.LayoutParams)layoutNumParams).rightMargin+layoutRankParams.width*3;//整个占宽

            ImageView imageView = (ImageView) holder.getView(R.id.sea_econum_item_ship_updown);
            ViewGroup.LayoutParams layoutUpdownParams = imageView.getLayoutParams();
            // The arrow icon's share is its margins plus its own declared width.
            int w4 = ((LinearLayout.LayoutParams)layoutUpdownParams).leftMargin+((LinearLayout.LayoutParams)layoutUpdownParams).rightMargin+layoutUpdownParams.width;//整个占宽

            ImageView ivBg = (ImageView) holder.getView(R.id.sea_econum_item_ship_image);
            RelativeLayout layout = (RelativeLayout) holder.getView(R.id.sea_econum_item_ship_imagelayout);
            ViewGroup.LayoutParams layoutImgParams = layout.getLayoutParams();
            // Only the bar container's margins are counted, because the bar itself receives the
            // remaining width.
            int w6 = ((LinearLayout.LayoutParams)layoutImgParams).leftMargin+((LinearLayout.LayoutParams)layoutImgParams).rightMargin;//整个占宽


            // 剩余宽度按权重分配给条形图，非零时至少 50
            int w5 = (int) ((ScreenUtils.getScreenWidth()-w1-w2-w3-w4-w6) * numBean.getWeight());
            if(w5 < 50 && w5 > 0){
                w5 = 50;
            }
            // New RelativeLayout params replace whatever params the bar had from XML, so any rules
            // or margins declared there are dropped and only the width and wrap-content height
            // remain.
            ivBg.setLayoutParams(new RelativeLayout.LayoutParams(w5, ViewGroup.LayoutParams.WRAP_CONTENT));

            // The divider is hidden under padding rows and under the row at position mPageSize -
            // 1.
            View line = holder.getView(R.id.sea_econum_item_ship_line);
            if (TextUtils.isEmpty(title)) {
                line.setVisibility(View.INVISIBLE);
            }
            if (pos == mPageSize - 1) {
                line.setVisibility(View.INVISIBLE);

            }
            if (!TextUtils.isEmpty(icon)) {

                // "7" reuses the red up arrow of "1", and "8" adds a green down arrow. Codes not
                // listed here leave the image view unchanged.
                switch (icon) {
                    case "1":
                    case "7":
                        Glide.with(getContext()).load(R.drawable.sea_red_up).into(imageView);
                        break;
                    case "2":
                        Glide.with(getContext()).load(R.drawable.sea_red_down).into(imageView);

                        break;
                    case "3":
                        Glide.with(getContext()).load(R.drawable.sea_orange_up).into(imageView);

                        break;
                    case "4":
                        Glide.with(getContext()).load(R.drawable.sea_orange_down).into(imageView);

                        break;
                    case "5":
                        Glide.with(getContext()).load(R.drawable.sea_yellow_up).into(imageView);
                        break;
                    case "6":
                        Glide.with(getContext()).load(R.drawable.sea_yellow_down).into(imageView);
                        break;
                    case "8":
                        Glide.with(getContext()).load(R.drawable.sea_green_down).into(imageView);
                        break;
                }
            }
        }

    }

    /**
     * Converts dp to px by multiplying by the screen density and rounding: 12.5dp at density 3
     * gives (int)(37.5+0.5) = 38.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
