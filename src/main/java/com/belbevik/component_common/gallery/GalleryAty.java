/*
 * Shows a list of images as full-screen pages of a ViewPager2, with an "n/total" label. onCreate
 * first fills urls from one of two sources, chosen by the isBase64 extra. It then binds an adapter
 * that loads each url with Glide, keeps the label in step with page changes, and opens at the
 * index extra.
 */
package com.belbevik.component_common.gallery;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.belbevik.component_common.R;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.bean.GalleryImage;
import com.belbevik.core.js.Images;

import java.util.ArrayList;
import java.util.List;

/**
 * The gallery: images (or the base64 "imagesList" a web page saved) full screen, from index on.
 */
@Route(path = "/common/gallery")
public class GalleryAty extends BaseAty {

    /**
     * Filled once in onCreate, before the adapter is set; the adapter, the page callback and the
     * label all read its size.
     */
    private final List<String> urls = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.component_gallery_aty;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("isBase64", false)) {
            // Reads a JSON list stored under "imagesList" in mmkv; a missing entry falls back to
            // "[]", which gives no pages.
            List<Images> images = GsonUtils.fromJson(mmkv.decodeString("imagesList", "[]"), new TypeToken<List<Images>>() {
            }.getType());
            for (Images image : images) {
                urls.add(image.getImage());
            }
        } else {
            ArrayList<GalleryImage> images = getIntent().getParcelableArrayListExtra("images");
            // A missing images extra is treated as an empty list rather than iterated.
            for (GalleryImage image : images == null ? new ArrayList<GalleryImage>() : images) {
                urls.add(image.getUrl());
            }
        }
        TextView indexTv = findViewById(R.id.gallery_index);
        ViewPager2 pager = findViewById(R.id.gallery_pager);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Glide.with(holder.itemView).load(urls.get(position)).placeholder(R.drawable.gallery_placeholder)
                        .into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return urls.size();
            }
        });
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                indexTv.setText((position + 1) + "/" + urls.size());
            }
        });
        // ViewPager2 clamps the index to the adapter's range, and false jumps straight there
        // without the scroll animation.
        pager.setCurrentItem(getIntent().getIntExtra("index", 0), false);
        // The label is also set directly here, since the page callback may not report the starting
        // page; index 2 of five images shows "3/5".
        indexTv.setText((pager.getCurrentItem() + 1) + "/" + urls.size());
    }
}
