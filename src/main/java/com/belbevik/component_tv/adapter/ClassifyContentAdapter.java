/*
 * Shows one card per content category, made of a title, an optional banner ad, and a two-column
 * grid of that category's broadcasts shown six at a time. Each full bind builds a fresh
 * BroadcastListAdapter for the grid and fills it with the row's current page, which rowPageIndex
 * keeps per row. The txt_change view advances that row's page and wraps back to the first page
 * after the last. pageIndex is only a scratch cursor: each caller loads it from the row's saved
 * page, lets changeContent clamp it, and stores it back. A payload bind refreshes only the banner.
 */
package com.belbevik.component_tv.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_tv.R;
import com.belbevik.component_tv.entity.ClassifyContentEntity;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.view.GridItemDecoration;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class ClassifyContentAdapter extends BaseQuickAdapter<ClassifyContentEntity, BaseViewHolder> {

    /**
     * Working page cursor used by changeContent. Each category row keeps its own page in
     * rowPageIndex, so "Change" on one row only advances that row.
     */
    private int pageIndex = 0;
    /**
     * Keys by object identity rather than equals, so equal-looking category entities keep separate
     * pages, and a row whose entity is replaced by a new instance starts again at page 0.
     */
    private final Map<ClassifyContentEntity, Integer> rowPageIndex = new IdentityHashMap<>();
    /**
     * Broadcasts per grid page; with two columns this makes three rows.
     */
    private int pageSize = 6;

    public ClassifyContentAdapter() {
        super(R.layout.item_classify_content);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (ListUtil.isNullOrEmpty(payloads)) {
            super.onBindViewHolder(holder, position);
        } else {
            // Only the first payload is used, and it must be the category entity; the title and
            // grid stay as they were.
            ClassifyContentEntity item = (ClassifyContentEntity) payloads.get(0);
            AdvertBean ad = item.getAd();
            if (ad == null || ListUtil.isNullOrEmpty(ad.getAdvertVoList())) {
                holder.setGone(R.id.img_ad, true);
            } else {
                holder.setGone(R.id.img_ad, false);
                Glide.with(getContext())
                  .load(ad.getAdvertVoList().get(0).getAdvertUrl())
                  .placeholder(R.drawable.img_loading_709x400)
                  .error(R.drawable.img_loading_709x400)
                  .transform(new CenterCrop(), new RoundedCorners(10))
                  .into((ImageView) holder.getView(R.id.img_ad));
                holder.getView(R.id.img_ad).setOnClickListener(view -> {
                    AdvertBean.AdvertVoListBean.LinkAddressBean linkAddressObj = ad.getAdvertVoList().get(0).getLinkAddressObj();
                    // Here an empty param also suppresses navigation, whereas the full-bind
                    // listener below only checks that the link object exists.
                    if (linkAddressObj != null && !TextUtils.isEmpty(linkAddressObj.getParam())) {
                        AtyIntent.to(linkAddressObj.getOpentype(), linkAddressObj.getParam());
                    }
                });
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyContentEntity item) {
        helper.setText(R.id.txt_title, item.getCatename());
        AdvertBean ad = item.getAd();
        if (ad == null || ListUtil.isNullOrEmpty(ad.getAdvertVoList())) {
            helper.setGone(R.id.img_ad, true);
        } else {
            helper.setGone(R.id.img_ad, false);
            Glide.with(getContext())
              .load(ad.getAdvertVoList().get(0).getAdvertUrl())
              .placeholder(R.drawable.img_loading_709x400)
              .error(R.drawable.img_loading_709x400)
              .transform(new CenterCrop(), new RoundedCorners(10))
              .into((ImageView) helper.getView(R.id.img_ad));
            helper.getView(R.id.img_ad).setOnClickListener(v -> {
                AdvertBean.AdvertVoListBean.LinkAddressBean linkAddressObj = ad.getAdvertVoList().get(0).getLinkAddressObj();
                if (linkAddressObj != null) {
                    AtyIntent.to(linkAddressObj.getOpentype(), linkAddressObj.getParam());
                }
            });
        }

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        GridItemDecoration gridItemDecoration = new GridItemDecoration.Builder(getContext())
          .setHorizontalSpan(R.dimen.dp_15)
          .setVerticalSpan(R.dimen.dp_5)
          .build();

        // Removing the old decoration before adding the new one stops spacing from piling up each
        // time a recycled row is rebound.
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(gridItemDecoration);
        recyclerView.setLayoutManager(gridLayoutManager);
        BroadcastListAdapter broadcastListAdapter = new BroadcastListAdapter();
        broadcastListAdapter.setFromShow(false);
        // Restores this row's page into the shared cursor, lets changeContent reset it if the list
        // has shrunk, then saves the possibly reset value back.
        Integer savedPage = rowPageIndex.get(item);
        pageIndex = savedPage == null ? 0 : savedPage;
        broadcastListAdapter.setNewInstance(changeContent(item.getItems()));
        rowPageIndex.put(item, pageIndex);
        recyclerView.setAdapter(broadcastListAdapter);
        broadcastListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // This item is the tapped broadcast, which shadows the outer category item.
                BroadcastListEntity item = ((BroadcastListAdapter) adapter).getItem(position);
                AtyIntent.to(item.getOpentype(), item.getParam());
            }
        });

        helper.getView(R.id.txt_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page is read from the map at click time. For example, 14 items give pages 0
                // to 2; from page 2 the click tries page 3, which changeContent resets to 0.
                Integer rowPage = rowPageIndex.get(item);
                pageIndex = (rowPage == null ? 0 : rowPage) + 1;
                broadcastListAdapter.setNewInstance(changeContent(item.getItems()));
                rowPageIndex.put(item, pageIndex);
            }
        });
    }

    /**
     * Returns the slice of the list for pageIndex as a subList view backed by the row's list, not
     * a copy.
     */
    private List<BroadcastListEntity> changeContent(ArrayList<BroadcastListEntity> broadcastBean) {
        //总页数
        int pageCount = broadcastBean.size() % pageSize == 0 ? broadcastBean.size() / pageSize : broadcastBean.size() / pageSize + 1;
        // The page count is the ceiling of size over pageSize: 14 items give 14 / 6 + 1 = 3 pages.
        // An empty list gives 0 pages, so pageIndex resets to 0 and the slice is empty.
        if (pageIndex >= pageCount) {
            pageIndex = 0;
        }
        List<BroadcastListEntity> currentData;
        // The last page may be short: with 14 items, page 2 ends at 14 instead of 18 and holds
        // items 12 and 13.
        if ((pageIndex + 1) * pageSize > broadcastBean.size()) {
            currentData = broadcastBean.subList(pageIndex * pageSize, broadcastBean.size());
        } else {
            currentData = broadcastBean.subList(pageIndex * pageSize, (pageIndex + 1) * pageSize);
        }
        return currentData;
    }
}
