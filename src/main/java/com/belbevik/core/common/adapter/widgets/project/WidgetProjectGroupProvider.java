/*
 * Binds a grouped project widget: a header with a name and an optional more link, a vertical list
 * of news items and an optional banner image. convert serialises the bean's project info with
 * Gson, wraps it under infos and lets AnalyUtils.analysisList fill a CommonNewsBean list. That
 * list goes into a new CommonNewsAdapter on a new vertical LinearLayoutManager on every bind.
 * Header visibility follows show_catename, the more link follows more_position, and the banner
 * follows show_banner together with a non-null banner. Clicks go through NoDoubleClickListener to
 * AtyIntent.
 */
package com.belbevik.core.common.adapter.widgets.project;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.belbevik.core.util.AnalyUtils;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SDTypeFaces;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WidgetProjectGroupProvider extends BaseWidgetProvider<ProjectGroupBean> {
    /**
     * Reassigned on each convert, so it holds the adapter of the most recently bound group.
     */
    CommonNewsAdapter adapter;

    public WidgetProjectGroupProvider() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_project_group;
    }

    @Override
    public void convert(BaseViewHolder helper, final ProjectGroupBean bean) {
        // Background is set only for a non-empty bg_color; a malformed colour string makes
        // Color.parseColor throw.
        if (!TextUtils.isEmpty(bean.getBg_color()))
            helper.itemView.setBackgroundColor(Color.parseColor(bean.getBg_color()));
        List<CommonNewsBean> listBeans = new ArrayList<>();
        // Wrap the items as {"infos": [...]} so AnalyUtils can parse them into news beans
        JSONObject mJsonObject = new JSONObject();
        try {
            // If the Gson output is not a JSON array, the JSONException is caught and mJsonObject
            // goes on without an infos key.
            JSONArray jsonArray = new JSONArray(GsonUtils.toJson(bean.getProjectInfo()));
            mJsonObject.put("infos", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // listBeans starts empty on each bind and is given to analysisList to fill from the
        // wrapped string.
        AnalyUtils.analysisList(mJsonObject.toString(), listBeans);
        helper.setText(R.id.tv_name, bean.getCatename());
        String more_position = bean.getMore_position();
        // Only the exact value none hides the more link; null, empty or any other value shows it
        // with the text from getMore.
        if (!TextUtils.isEmpty(more_position) && "none".equals(more_position)) {
            helper.setGone(R.id.tv_more, true);
        } else {
            helper.setGone(R.id.tv_more, false);
            helper.setText(R.id.tv_more, bean.getMore());
        }
        TextView tv_name = helper.getView(R.id.tv_name);
        SDTypeFaces.setTitleTypeface(tv_name);
        // catename_color is applied only when non-empty; a malformed value still throws here.
        if (!TextUtils.isEmpty(bean.getCatename_color()))
            tv_name.setTextColor(Color.parseColor(bean.getCatename_color()));
        RecyclerView recycleView = helper.getView(R.id.recycle);
        // A fresh layout manager and adapter are created on every bind rather than reused from the
        // recycled view.
        recycleView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new CommonNewsAdapter();
        adapter.setNewInstance(listBeans);
        recycleView.setAdapter(adapter);

        final ProjectGroupBean.Banner banner = bean.getBanner();
        // The banner shows only when show_banner is "1" and a banner object exists; its image is
        // loaded with GlideRoundTransform(3).
        if (banner != null && "1".equals(bean.getShow_banner())) {
            helper.getView(R.id.iv_banner).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_line).setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(banner.getImg()).transform(new GlideRoundTransform(3)).into((ImageView) helper.getView(R.id.iv_banner));
            helper.getView(R.id.iv_banner).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.to(banner.getOpentype(), banner.getParam());
                }
            });
        } else {
            // The banner and its separator line are hidden together. The branch above makes
            // them visible again on rebind.
            helper.getView(R.id.iv_banner).setVisibility(View.GONE);
            helper.getView(R.id.iv_line).setVisibility(View.GONE);
        }


        // The more link opens the whole group bean through AtyIntent.jumpTo.
        helper.getView(R.id.tv_more).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.jumpTo(bean);
            }
        });
        // The header row ll shows only for show_catename "1"; any other value, including null,
        // hides it.
        if ("1".equals(bean.getShow_catename())) {
            helper.setGone(R.id.ll, false);
        } else {
            helper.setGone(R.id.ll, true);
        }
    }

    /**
     * Binds NewsBean items with a centre-cropped, rounded image, a title that prefers short_title,
     * and a click through AtyIntent.to.
     */
    private class PoliticsAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {

        PoliticsAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final NewsBean item) {
            Glide.with(getContext())
                    .load(item.getImage())
                    .transform(new CenterCrop(), new GlideRoundTransform(3))
                    .into((ImageView) helper.getView(R.id.big_image));
            helper.setText(R.id.txt_title, TextUtils.isEmpty(item.getShort_title()) ? item.getTitle() : item.getShort_title());
            helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.to(item.getOpentype(), item.getParam());
                }
            });
            // The footer is built only when tips exist with at least one item; the layout position
            // is passed along to setNewsFoot.
            if (item.getTips() != null && item.getTips().getItems() != null && item.getTips().getItems().size() > 0) {
                setNewsFoot((LinearLayout) helper.getView(R.id.layout_ll), item, helper.getLayoutPosition(), item.getTips().getItems());
            }
        }
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WIDGET_SUBJECTS_GROUP;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, ProjectGroupBean item) {
    }
}
