/*
 * Binds the thinktank widget: a vertical pager with one ThanktinkTuanFragment per item, a
 * MagicIndicator strip of round icon tabs, a category title and a "more" link. convert builds the
 * fragment list and pager adapter first, then the indicator over the same items. ViewPagerHelper
 * then makes the indicator follow the pager, and each tab click sets the pager's page. The
 * fragments go through the hosting activity's support FragmentManager, so context must be a
 * FragmentActivity. The adapter and fragment list fields are replaced on every convert.
 */
package com.belbevik.core.common.adapter.widgets.thinktank;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SDTypeFaces;
import com.belbevik.core.view.NoLineTriangularPagerIndicator;
import com.belbevik.core.view.VerticalScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class WidgetThinkTankProvider extends BaseWidgetProvider<CommonListBean> {

    /**
     * Holds the adapter built by the latest convert; each bind replaces it.
     */
    BaseAdapter adapter;
    List<Fragment> fragmentArray;

    @Override
    public int getLayoutId() {
        // This layout supplies think_indicator, think_viewpager, think_name, think_more and ll.
        return R.layout.core_layout_widget_thinktank;
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WIDGET_SUBS_FIVE;
    }

    @Override
    protected void initWidget(BaseViewHolder baseViewHolder, CommonListBean widgetBean) {

    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, CommonListBean widgetBean) {
        // initFragemt calls size() on this list, so a null list fails the bind; an empty list
        // gives a pager and indicator with no pages.
        List<WidgetThanktinkBean> items = widgetBean.getItems(WidgetThanktinkBean.class);
        MagicIndicator magicIndicator = baseViewHolder.getView(R.id.think_indicator);
        VerticalScrollViewPager viewPager = baseViewHolder.getView(R.id.think_viewpager);
        // The pager gets its adapter before the indicator is bound to it, so the helper attaches
        // to a pager that already has its pages.
        initFragemt(items, viewPager);
        setIndicator(items, magicIndicator, viewPager);

        baseViewHolder.setText(R.id.think_name, widgetBean.getCatename());
        baseViewHolder.setText(R.id.think_more, widgetBean.getMore());

        TextView views = baseViewHolder.getView(R.id.think_name);
        SDTypeFaces.setTitleTypeface(views);
        // A null or empty getCatename_color keeps the default text color. An empty or malformed
        // getBg_color keeps the default background; a null one throws and the whole item fails
        // to bind.
        if (!TextUtils.isEmpty(widgetBean.getCatename_color())) {
            views.setTextColor(Color.parseColor(widgetBean.getCatename_color()));
        }

        try {
            // Both views read bg_color, so the pager and the tab strip share one background.
            viewPager.setBackgroundColor(Color.parseColor(widgetBean.getBg_color()));
            magicIndicator.setBackgroundColor(Color.parseColor(widgetBean.getBg_color()));
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            // The catch only keeps the default background; the message is read and discarded.
            e.getLocalizedMessage();
        }

        baseViewHolder.getView(R.id.think_more).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Concatenating with "" passes the widget id to AtyIntent as a String.
                AtyIntent.to(widgetBean.getOpentype(), widgetBean.getWidgetid()+"");
            }
        });

        // Only the exact string "1" shows the header row; null, "0" or any other value hides it,
        // since setGone(id, false) means visible.
        if ("1".equals(widgetBean.getShow_catename())) {
            baseViewHolder.setGone(R.id.ll, false);
        } else {
            baseViewHolder.setGone(R.id.ll, true);
        }
    }

    private void setIndicator(List<WidgetThanktinkBean> items, MagicIndicator magicIndicator, ViewPager viewPager) {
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
                // Each tab inflates its own layout, so the titleImg captured by the listeners
                // below belongs to this tab alone.
                customPagerTitleView.setContentView(R.layout.core_layout_thinktank_page_indicator);
                ImageView titleImg = (ImageView) customPagerTitleView.findViewById(R.id.iv_tab_icon);
                Glide.with(getContext()).load(items.get(index).getIcon()).transform(new GlideCircleTransform()).into(titleImg);

                customPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Selection puts the thinktank_blue_circular drawable behind the icon, and
                        // deselection clears it, so only the current tab shows it.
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
                        // The tab index equals the pager page, because the tabs and the fragments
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
        // ViewPagerHelper forwards the pager's scroll and page-selected events to the indicator,
        // and these drive onSelected and onDeselected above.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }

    private void initFragemt(List<WidgetThanktinkBean> data, ViewPager viewPager) {
        fragmentArray = null;
        fragmentArray = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            //拿到每一页的数据
            WidgetThanktinkBean bean = data.get(i);
            // One fragment per item, in list order; each fragment also stores its bean as JSON in
            // its arguments.
            fragmentArray.add(new ThanktinkTuanFragment(bean));
        }

        // The cast throws ClassCastException unless context is a FragmentActivity.
        adapter = new BaseAdapter(((FragmentActivity) context).getSupportFragmentManager(), fragmentArray);
        viewPager.setAdapter(adapter);
    }

    /**
     * Pager adapter over a fixed fragment list. FragmentStatePagerAdapter saves and destroys the
     * fragments of pages that leave the offscreen range and calls getItem again when they return,
     * which hands back the same instance from the list.
     */
    private class BaseAdapter extends FragmentStatePagerAdapter {

        List<Fragment> listFragment;

        public BaseAdapter(FragmentManager fm, List listFragment) {
            super(fm);
            this.listFragment = listFragment;
        }

        @Override
        public Fragment getItem(int position) {
            return listFragment.get(position);
        }

        @Override
        public int getCount() {
            return listFragment.size();
        }
    }

}
