/*
 * Shows the ranking page as a web view that loads the rank address for the current organisation
 * id. The top bar shows a fixed title, hides the left button and turns the right button into a
 * close button that finishes the activity. initData and PagerAdapter set up a tab strip bound to a
 * ViewPager2: tab titles come from the titles list, and the pager's callbacks are forwarded to the
 * indicator so that the tab strip follows swipes.
 */
package com.belbevik.component_politics.askPolitics.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.component_politics.R;
import com.belbevik.component_politics.askPolitics.fragment.PoliticsRankNewFragment;
import com.belbevik.component_politics.askPolitics.net.PoliticsRankViewModel;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseLoadingWebAty;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SDTypeFaces;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

@Route(path = "/askpoliticsrank/PoliticsRankAty")
public class PoliticsRankAty extends BaseLoadingWebAty {

    private LoadingX5WebView webView;
    private ImageView image_right;
    private TextView title;
    private ImageView img_left;
    MagicIndicator magicIndicator;
    private ViewPager2 viewPager;
    /**
     * Source of both the tab count and the pager's item count, so tabs and pages stay in step.
     */
    private List<String> titles = new ArrayList<>();

    private PoliticsRankViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politics_rank_aty);

        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(com.belbevik.core.R.color.white)
                .statusBarDarkFont(true,0.2f)
                .init();

        initView();

    }

    private void initView() {
        title=findViewById(R.id.title);
        img_left=findViewById(R.id.img_left);
        image_right=findViewById(R.id.img_right);
        img_left.setVisibility(View.GONE);
        // The right button closes the page, and the left button is hidden above, so this button is
        // the only way out besides system back.
        image_right.setImageResource(R.drawable.sub_right_close);
        image_right.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        webView = (LoadingX5WebView) findViewById(R.id.politics_rank_webview);
        // The web view is handed to the base activity before loading, so loading is tracked there.
        setWebView(webView);
        title.setText("担当作为排行榜");
        SDTypeFaces.setTitleTypeface(title);
        // The organisation id is read from BaseApp at load time and appended as the "_orgid_"
        // query parameter.
        webView.loadWithUrl(ApiConstance.API_CORE + "v1/osps/app/govask/rank/page?_orgid_=" + BaseApp.orgid);

    }

    /**
     * Builds the tab navigator and connects it to the pager in both directions: tapping a tab
     * selects that page, and page callbacks move the indicator.
     */
    private void initData() {
        CommonNavigator commonNavigator=new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles==null&&titles.size()<=0?0:titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Each tab fades from the title colour to the primary colour as it becomes
                // selected, and uses bold 17 sp text.
                ColorTransitionPagerTitleView pagerTitleView=new ColorTransitionPagerTitleView(context);
                pagerTitleView.setNormalColor(getResources().getColor(R.color.title));
                pagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                pagerTitleView.setSelectedColor(getResources().getColor(R.color.primary));
                pagerTitleView.setTextSize(17);
                pagerTitleView.setText(titles.get(index));
                pagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The underline wraps the tab text width, with a 4-unit line height and a radius
                // of 2.
                LinePagerIndicator indicator=new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(4);
                indicator.setRoundRadius(2);
                indicator.setColors(getResources().getColor(R.color.primary));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        PagerAdapter pagerAdapter=new PagerAdapter(this);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager.setAdapter(pagerAdapter);
        // The indicator has no pager of its own, so selection, scroll offset and scroll state are
        // all forwarded here.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position,positionOffset,positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Creates one ranking fragment per page: page 0 ranks by "reply" and every later page by
     * "score".
     */
    class PagerAdapter extends FragmentStateAdapter {
        public PagerAdapter(FragmentActivity fragment) {
            super(fragment);
        }

        @Override
        public Fragment createFragment(int position) {
            PoliticsRankNewFragment  fragment;
            if (position==0){
                fragment=PoliticsRankNewFragment.newInstance("reply");
            }else{
                fragment=PoliticsRankNewFragment.newInstance("score");
            }
            return fragment;
        }

        @Override
        public int getItemCount() {
            // Matches the navigator's tab count, so each tab has exactly one page.
            return titles==null&&titles.size()<=0?0:titles.size();
        }
    }

}
