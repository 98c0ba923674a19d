/*
 * Renders the medal widget in the multi-type news list. convert flattens every MedalItems row into
 * one MedalAdapter list and shows it in a grid whose span count comes from the first row's
 * weights. It also sizes the background image by cell count and wires the "more" text to navigate.
 * MedalAdapter then binds each cell: it styles text, colour and italics, alternates a background
 * strip by six-cell group, and swaps the text for a downloaded icon image when one is given.
 */
package com.belbevik.core.common.adapter.widgets.medal;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.SDTypeFaces;

import java.util.ArrayList;

public class WidgetMedalProvider extends BaseItemProvider<MedalBean> {
    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_medal;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MedalBean medalBean) {
        RecyclerView recyclerView = baseViewHolder.getView(R.id.recyclerView);
        // A new adapter and layout manager are made on every bind, so a recycled holder never
        // keeps cells from an earlier bean.
        MedalAdapter medalAdapter = new MedalAdapter();
        // Span count is the summed weight of the first row only, so every later row should add up
        // to the same total or cells wrap unevenly. With no rows, span stays 0, so at least 1
        // is passed to GridLayoutManager.
        int span = 0;
        ArrayList<MedalBean.MedalItems> list = (ArrayList<MedalBean.MedalItems>) medalBean.getItems(MedalBean.MedalItems.class);
        if (!ListUtil.isNullOrEmpty(list)) {
            MedalBean.MedalItems firstMedal = list.get(0);
            for (int i = 0; i < firstMedal.getItems().size(); i++) {
                // The compound += narrows back to int after each addition, so weights 2, 2 and 1.5
                // give 0+2=2, 2+2=4, 4+1.5=5.5 and then span 5.
                span += firstMedal.getItems().get(i).getWeight();
            }
            for (MedalBean.MedalItems item : list) {
                // Rows are appended in order into one flat list, so adapter positions run across
                // rows: the first cell of the second row comes right after the last cell of the
                // first.
                medalAdapter.addData(item.getItems());
            }
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), Math.max(span, 1));
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Indexes the flattened list, so each cell spans its own weight truncated to int.
                return (int) medalAdapter.getData().get(position).getWeight();
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(medalAdapter);
        Glide.with(getContext()).load(medalBean.getBg()).into((ImageView) baseViewHolder.getView(R.id.img_bg_medal));
        // Height grows by 44 dp per full group of six cells over a 67 dp base, using integer
        // division: 13 cells give 13 / 6 = 2, so 67 + 88 = 155 dp.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 67 + medalAdapter.getData().size() / 6 * 44, getContext().getResources().getDisplayMetrics()));
        layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11.5f, getContext().getResources().getDisplayMetrics());
        layoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.5f, getContext().getResources().getDisplayMetrics());
        layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.5f, getContext().getResources().getDisplayMetrics());
        baseViewHolder.getView(R.id.img_bg_medal).setLayoutParams(layoutParams);
        baseViewHolder.setText(R.id.txt_more, medalBean.getMore());
        baseViewHolder.getView(R.id.txt_more).setOnClickListener(v -> {
            AtyIntent.to(medalBean.getOpentype(), medalBean.getUrl());
        });

    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WIDGET_MEDAL;
    }

    class MedalAdapter extends BaseQuickAdapter<MedalBean.MedalItems.Items, BaseViewHolder> {

        public MedalAdapter() {
            super(R.layout.item_medal);
        }

        @Override
        protected void convert(BaseViewHolder helper, MedalBean.MedalItems.Items item) {
            // Positions 0 to 11 get the fixed background colour. From 12 on, each block of six
            // alternates: the view is shown when position / 6 is even (12 to 17) and hidden when
            // it is odd (18 to 23).
            if (helper.getLayoutPosition() / 6 > 1) {
                helper.setGone(R.id.bg_view, helper.getLayoutPosition() / 6 % 2 != 0);//控制背景颜色
            } else {
                helper.setBackgroundColor(R.id.bg_view, Color.parseColor("#73009BDE"));//控制背景颜色
            }
            TextView txtName = helper.getView(R.id.txt_name);
            SDTypeFaces.setTitleTypeface(txtName);
            helper.setText(R.id.txt_name, item.getText());
            txtName.setTypeface(null, item.getItalic() == 1 ? Typeface.ITALIC : Typeface.NORMAL);
            // An empty colour falls back to the black_333 resource. Otherwise the string goes to
            // Color.parseColor, which throws on a value it cannot parse.
            if (TextUtils.isEmpty(item.getColor())) {
                helper.setTextColorRes(R.id.txt_name, R.color.black_333);
            } else {
                helper.setTextColor(R.id.txt_name, Color.parseColor(item.getColor()));
            }
            if (!TextUtils.isEmpty(item.getIcon())) {
                // The image span needs at least one character to cover, so a one-character
                // placeholder is set when the text is empty. It is written into the bean, so it
                // persists on later binds.
                if (TextUtils.isEmpty(item.getText())) {
                    item.setText("金");
                }
                Glide.with(getContext()).asBitmap().load(item.getIcon()).into(new CustomTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Runs when Glide finishes loading, after convert has returned. The span
                        // covers the whole text, so the icon is drawn once in place of all its
                        // characters.
                        ImageSpan imageSpan = new ImageSpan(getContext(), resource);
                        SpannableString spannableString = new SpannableString(item.getText());
                        spannableString.setSpan(imageSpan, 0, item.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        txtName.setText(spannableString);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            }
        }
    }
}
