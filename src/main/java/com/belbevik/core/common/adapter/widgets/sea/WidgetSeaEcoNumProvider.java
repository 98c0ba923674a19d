/*
 * Renders ranking cards. An outer list shows one card per SeaEcoNumBean whose show flag is "1",
 * and each card holds a nested vertical list of ranked rows. initWidgetRecycleView reads the
 * background colour and page size, filters the items, then builds SeaEcoNumAdapter. That adapter's
 * convert sizes each card, fills its header, and builds a SeaEcoNumItemAdapter whose rows are cut
 * or padded to the page size. Order matters: pageSize must be assigned before SeaEcoNumAdapter is
 * constructed, because a field initializer copies it at that moment. A card fills the full width
 * when only one card is visible; otherwise each card is a fixed 300dp wide.
 */
package com.belbevik.core.common.adapter.widgets.sea;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.utils.TextUtils;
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

public class WidgetSeaEcoNumProvider extends BaseWidgetProvider<CommonListBean> {

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_SEA_ECONUM;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean remoteWidget) {

    }

    /**
     * Copied into both inner adapters when they are made; every card is padded or cut to this
     * row count, and the last row hides its divider.
     */
    private int pageSize;

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView tvTitle, TextView tvMore, CommonListBean remoteWidget) {
        super.initWidgetRecycleView(recyclerView, tvTitle, tvMore, remoteWidget);
        List<SeaEcoNumBean> items = remoteWidget.getItems(SeaEcoNumBean.class);

        setRecycleScrollByList(false);
        // A null, empty or malformed bg_color falls back to the default color.
        if(remoteWidget.getBg_color() != null){
            try {
                // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a colour name;
                // a string like "abc" throws IllegalArgumentException and an empty string throws
                // StringIndexOutOfBoundsException, and both are caught here.
                recyclerView.setBackgroundColor(Color.parseColor(remoteWidget.getBg_color()));
            } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                recyclerView.setBackgroundColor(context.getResources().getColor(R.color.colorRecycleBack));
            }

        }else{
            recyclerView.setBackgroundColor(context.getResources().getColor(R.color.colorRecycleBack));
        }
        pageSize = Integer.parseInt(remoteWidget.getPagesize());

        int i = 0;

        List<SeaEcoNumBean> shownItems = new ArrayList<>();

        // Only items whose show equals "1" are kept, in their original order; a null show is
        // skipped because the comparison is made on the literal.
        while(i<items.size()){
            SeaEcoNumBean numBean = items.get(i);
            if("1".equals(numBean.getShow())){
                shownItems.add(numBean);
            }
            i++;
        }




        // The visible card count is passed as a string, and only "1" switches the card to full
        // width; for example, 3 shown items give "3", so each card is 300dp wide.
        seaEcoNumAdapter = new SeaEcoNumAdapter(R.layout.core_layout_widget_sea_econum,shownItems.size()+"");
        recyclerView.setAdapter(seaEcoNumAdapter);
        seaEcoNumAdapter.setNewInstance(shownItems);

    }

    /**
     * Package-private and replaced on every initWidgetRecycleView call.
     */
    SeaEcoNumAdapter seaEcoNumAdapter;

    private class SeaEcoNumAdapter extends BaseWidgetChildAdapter<SeaEcoNumBean, BaseViewHolder> {
        private final String mSize;
        /**
         * A snapshot of the provider's pageSize taken when this adapter is built; a later change
         * to pageSize does not affect an existing adapter.
         */
        private final int mPageSize = pageSize;
        SeaEcoNumAdapter(int layoutResId,String size) {
            super(layoutResId);
            mSize = size;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, @NonNull SeaEcoNumBean item) {

            // Width rule: MATCH_PARENT for a single card, otherwise 300dp converted through
            // AutoSizeUtils; the height always wraps content.
            ViewGroup.LayoutParams cardParams = new LinearLayout.LayoutParams(mSize.equals("1")?ViewGroup.LayoutParams.MATCH_PARENT:AutoSizeUtils.dp2px(getContext(),300), ViewGroup.LayoutParams.WRAP_CONTENT);
            // Top and bottom margins are a raw 20px. The right margin is 12.5dp via dip2px for a
            // single card, otherwise a raw 20px; at density 2 that gives (int)(12.5*2+0.5) = 25px.
            if(mSize.equals("1"))
                ((LinearLayout.LayoutParams) cardParams).setMargins(0, 20, dip2px(getContext(),12.5f), 20);
            else
                ((LinearLayout.LayoutParams) cardParams).setMargins(0, 20, 20, 20);
            holder.getView(R.id.sea_econum_layout).setLayoutParams(cardParams);

            String lTitleStr = item.getTitle();

            TextView textView = holder.getView(R.id.sea_econum_head_title);
            textView.setTextColor(getContext().getResources().getColor(R.color.primary));
            textView.setText(lTitleStr);
            // An empty or null more text falls back to a fixed default label, so the link always
            // shows some text.
            if (!TextUtils.isEmpty(item.getMore())) {
                holder.setText(R.id.sea_econum_head_more, item.getMore());
            } else {
                holder.setText(R.id.sea_econum_head_more, "全部榜单＞");
            }

            // The link opens the card's opentype/param whether or not a custom label was supplied.
            holder.getView(R.id.sea_econum_head_more).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.to(item.getOpentype(), item.getParam());

                }
            });


            RecyclerView recyclerView = holder.getView(R.id.sea_econum_recyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            // Each bind creates a new row adapter and layout manager, and copies mPageSize over so
            // the row adapter can tell which row is last.
            SeaEcoNumItemAdapter seaEcoNumItemAdapter = new SeaEcoNumItemAdapter(R.layout.core_layout_widget_sea_econum_item);
            seaEcoNumItemAdapter.mPageSize = mPageSize;
            recyclerView.setAdapter(seaEcoNumItemAdapter);

            // 截取或补齐到 pageSize 条
            List<SeaEcoNumBean.NumBean> numBeans = item.getList();
            // With pageSize 5, a list of 7 is cut to a subList view of its first 5; a list of 3
            // gets 2 empty NumBeans appended to the list returned by getList().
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
         * Assigned by the card adapter right after construction. At its default of 0 the last-row
         * check compares against -1, which no bound position equals.
         */
        private int mPageSize;
        public SeaEcoNumItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, @NonNull SeaEcoNumBean.NumBean numBean) {
            holder.getView(R.id.sea_econum_item_layout).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.to(numBean.getOpentype(),numBean.getParam());
                }
            });
            TextView textViewRank = holder.getView(R.id.sea_econum_item_rank);
            ImageView imageView = holder.getView(R.id.sea_econum_item_updown);

            String title = numBean.getTitle();

            holder.setText(R.id.sea_econum_item_title, title);
            holder.setText(R.id.sea_econum_item_number, numBean.getNum());
            String icon = numBean.getIcon();
            // The row's absolute adapter position drives the displayed rank: position 0 shows "1",
            // position 4 shows "5".
            int pos = holder.getAbsoluteAdapterPosition();

            // Padding rows have no title, so they get no rank number and no rank background.
            if (!TextUtils.isEmpty(title)) {
                textViewRank.setText("" + (pos + 1));

                GradientDrawable myGrad = new GradientDrawable();
                myGrad.setCornerRadius(5f);
                // The row's own bg_color fills the rank badge, with a fixed grey as the fallback;
                // corners are rounded at 5px.
                if (!TextUtils.isEmpty(numBean.getBg_color())) {
                    myGrad.setColor(Color.parseColor(numBean.getBg_color()));
                } else {
                    myGrad.setColor(Color.parseColor("#ffd5d5d5"));
                }
                textViewRank.setBackground(myGrad);

                if (!TextUtils.isEmpty(numBean.getColor())) {
                    textViewRank.setTextColor(Color.parseColor(numBean.getColor()));
                }

            }
            // The divider is hidden under padding rows and under the last row.
            View line = holder.getView(R.id.sea_econum_item_line);
            if (TextUtils.isEmpty(title)) {
                line.setVisibility(View.INVISIBLE);
            }
            // For example, with pageSize 5 the row at position 4 is treated as last.
            if (pos == mPageSize - 1) {
                line.setVisibility(View.INVISIBLE);

            }
            if (!TextUtils.isEmpty(icon)) {

                // Icon codes "1" to "6" pick the red, orange or yellow up/down arrows; any other
                // value leaves the image view as it was.
                switch (icon) {
                    case "1":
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
                }
            }
        }

    }

    /**
     * Converts dp to px and rounds to the nearest pixel: 12.5dp at density 2.75 gives
     * (int)(34.375+0.5) = 34.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
