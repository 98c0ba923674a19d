/*
 * Binds the thinktank widget on a ViewPager2: one ThanktinkTuanFragment page per item, a
 * MagicIndicator strip of round icon tabs, a category title and a "more" link. convert builds the
 * fragments and a FragmentStateAdapter tied to the hosting FragmentActivity, then builds the
 * indicator over the same items. CustomVPHelper links the two, and each tab click sets the pager's
 * page. The adapter and fragment list fields are replaced on every convert.
 */
package com.belbevik.core.common.adapter.widgets.thinktank;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.CustomVPHelper;
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SDTypeFaces;
import com.belbevik.core.view.NoLineTriangularPagerIndicator;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

@Deprecated
public class WidgetThinkTankProviderViewPager2 extends BaseWidgetProvider<CommonListBean> {

    BaseAdapter adapter;
    List<Fragment> fragmentArray;

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_thinktank;
    }

    @Override
    public int getItemViewType() {
        // The same type value and layout id that WidgetThinkTankProvider returns.
        return CommonNewsType.TYPE_WIDGET_SUBS_FIVE;
    }

    @Override
    protected void initWidget(BaseViewHolder baseViewHolder, CommonListBean widgetBean) {

    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, CommonListBean widgetBean) {
        List<WidgetThanktinkBean> items = widgetBean.getItems(WidgetThanktinkBean.class);
        MagicIndicator magicIndicator = baseViewHolder.getView(R.id.think_indicator);
        // getView's result is cast to ViewPager2 here, so think_viewpager must be a ViewPager2 in
        // the inflated layout, or this line throws ClassCastException.
        ViewPager2 viewPager = baseViewHolder.getView(R.id.think_viewpager);
        // The pager gets its adapter before the indicator is bound to it.
        initFragemt(items, viewPager);
        setIndicator(items, magicIndicator, viewPager);

        baseViewHolder.setText(R.id.think_name, widgetBean.getCatename());
        baseViewHolder.setText(R.id.think_more, widgetBean.getMore());

        TextView views = baseViewHolder.getView(R.id.think_name);
        SDTypeFaces.setTitleTypeface(views);
        // parseColor runs without a check, so the category color must be a parseable value such as
        // "#333333"; a null, empty or malformed string throws and the item fails to bind.
        views.setTextColor(Color.parseColor(widgetBean.getCatename_color()));

        baseViewHolder.getView(R.id.think_more).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // getId is passed unchanged as the target parameter.
                AtyIntent.to(widgetBean.getOpentype(), widgetBean.getId());
            }
        });

        // Only the exact string "1" shows the header row, since setGone(id, false) means visible;
        // null or any other value hides it.
        if ("1".equals(widgetBean.getShow_catename())) {
            baseViewHolder.setGone(R.id.ll, false);
        } else {
            baseViewHolder.setGone(R.id.ll, true);
        }
    }

    private void setIndicator(List<WidgetThanktinkBean> items, MagicIndicator magicIndicator, ViewPager2 viewPager) {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list gives zero tabs.
                return items == null ? 0 : items.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView customPagerTitleView = new CommonPagerTitleView(context);
                customPagerTitleView.setContentView(R.layout.core_layout_thinktank_page_indicator);
                ImageView titleImg = (ImageView) customPagerTitleView.findViewById(R.id.iv_tab_icon);
                Glide.with(getContext()).load(items.get(index).getIcon()).transform(new GlideCircleTransform()).into(titleImg);

                customPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Selection shows the thinktank_blue_circular drawable behind this tab's
                        // icon, and deselection removes it.
                        titleImg.setBackground(getContext().getResources().getDrawable(R.drawable.thinktank_blue_circular));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleImg.setBackground(null);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }
                });
                customPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tab index equals the page index, because the tabs and the fragments
                        // are both built from items in the same order.
                        viewPager.setCurrentItem(index);
                    }
                });
                return customPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                NoLineTriangularPagerIndicator indicator = new NoLineTriangularPagerIndicator(context);
                indicator.setLineColor(Color.WHITE);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // CustomVPHelper.bind is the only place in this class that links pager page changes back
        // to the indicator.
        CustomVPHelper.bind(magicIndicator, viewPager);

    }

    private void initFragemt(List<WidgetThanktinkBean> data, ViewPager2 viewPager) {
        fragmentArray = null;
        fragmentArray = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            //拿到每一页的数据
            WidgetThanktinkBean bean = data.get(i);
            // One fragment per item, in list order; data must not be null because size() is called
            // on it.
            fragmentArray.add(new ThanktinkTuanFragment(bean));
        }
        // The FragmentStateAdapter(FragmentActivity) constructor uses the activity's fragment
        // manager and lifecycle; the cast throws ClassCastException if context is not a
        // FragmentActivity.
        adapter = new BaseAdapter((FragmentActivity) context);
        // setData stores the list and calls notifyDataSetChanged, and it runs before setAdapter,
        // so the pager sees the full count at once.
        adapter.setData(fragmentArray);
        viewPager.setAdapter(adapter);
    }

    /**
     * ViewPager2 calls createFragment each time a page needs a fragment; here it returns the
     * prebuilt instance at that position.
     */
    private class BaseAdapter extends FragmentStateAdapter {

        List<Fragment> listFragment;

        public void setData(List<Fragment> listFragment) {
            this.listFragment = listFragment;
            notifyDataSetChanged();
        }

        public BaseAdapter(FragmentActivity fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return listFragment.get(position);
        }

        @Override
        public int getItemCount() {
            // Before setData runs, listFragment is null and the pager reports zero pages.
            return listFragment == null ? 0 : listFragment.size();
        }
    }

}
