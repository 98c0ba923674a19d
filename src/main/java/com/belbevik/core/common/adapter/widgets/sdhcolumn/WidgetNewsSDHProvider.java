/*
 * Renders a widget whose entries are WidgetSDHBean rows, stacked in a vertical list inside the
 * widget's RecyclerView. initWidgetRecycleView pulls the typed items out of the CommonListBean,
 * builds a fresh NewsSdhAdapter and attaches it. The adapter's convert then fills each row with a
 * title, the account's category name, a rounded thumbnail, a circular avatar and an optional tips
 * footer. A tap on the row opens the item's own opentype/param target. A tap on the top strip
 * opens the account's target instead, and does nothing when the item has no account.
 */
package com.belbevik.core.common.adapter.widgets.sdhcolumn;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SDTypeFaces;

import java.util.List;

public class WidgetNewsSDHProvider extends BaseWidgetProvider<CommonListBean> {
    /**
     * Replaced by a new adapter on every initWidgetRecycleView call, so it only refers to the most
     * recently bound widget's list.
     */
    private NewsSdhAdapter sdhAdapter;

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_SUB_LIST;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean remoteWidget) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView tvTitle, TextView tvMore, CommonListBean remoteWidget) {
        // The base setup runs first, so the background, padding, layout manager and adapter set
        // below are the ones that end up on the recycler.
        super.initWidgetRecycleView(recyclerView, tvTitle, tvMore, remoteWidget);
        List<WidgetSDHBean> items = remoteWidget.getItems(WidgetSDHBean.class);
        recyclerView.setBackgroundColor(Color.WHITE);
        // Zero padding lets rows span the recycler's full width and height.
        recyclerView.setPadding(0, 0, 0, 0);
        sdhAdapter = new NewsSdhAdapter(R.layout.core_layout_widget_sdh_news);
        sdhAdapter.setNewInstance(items);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(sdhAdapter);
    }

    private class NewsSdhAdapter extends BaseWidgetChildAdapter<WidgetSDHBean, BaseViewHolder> {

        NewsSdhAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, @NonNull WidgetSDHBean item) {

            holder.setText(R.id.txt_title, item.getTitle());
            // A missing account gives an empty column label instead of a NullPointerException.
            String column = item.getOfficialAccount() == null ? "" : item.getOfficialAccount().getCatename();
            holder.setText(R.id.column_tv, column);

            SDTypeFaces.setTitleTypeface((TextView) holder.getView(R.id.column_tv));

            // Corner radius 3 is passed to GlideRoundTransform; the loading placeholder shows
            // until the thumbnail arrives.
            Glide.with(getContext()).load(item.getThumbnail()).transform(new GlideRoundTransform(3)).placeholder(R.drawable.img_loading_186x135).into((ImageView) holder.getView(R.id.big_image));

            // With no account, an empty string is loaded rather than dereferencing null;
            // placeholder_account is the error image for the circle-cropped avatar.
            Glide.with(getContext()).load(item.getOfficialAccount() == null ? "" : item.getOfficialAccount().getAvatar()).transform(new GlideCircleTransform()).error(R.drawable.placeholder_account).into((ImageView) holder.getView(R.id.column_iv));

            // The listener is re-set on every bind, so a recycled row always opens the item it
            // currently shows.
            holder.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.to(item.getOpentype(), item.getParam());

                }
            });
            // The tip footer is only built when the tip list is present and non-empty; otherwise
            // layout_ll is emptied.
            if (item.getTips() != null && item.getTips().getItems() != null && item.getTips().getItems().size() > 0) {
                setNewsFoot((LinearLayout) holder.getView(R.id.layout_ll), null, holder.getLayoutPosition(), item.getTips().getItems());
            } else {
                ((LinearLayout) holder.getView(R.id.layout_ll)).removeAllViews();
            }

            // The top strip gets its own listener, separate from the whole-row one, and it targets
            // the account rather than the item.
            holder.getView(R.id.rl_top).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Items without an account keep the strip tappable, but the tap is ignored.
                    if (item.getOfficialAccount() == null) {
                        return;
                    }
                    AtyIntent.to(item.getOfficialAccount().getOpentype(), item.getOfficialAccount().getParam());
                }
            });
        }
    }

}
