/*
 * Shows the news home screen: a configurable header (logo, search box or image, message icon,
 * background) above a tab row and a ViewPager2 of channel pages. Server config arrives through
 * NewsFgtModel, is cached in MMKV and drives setConfig, which styles the header and picks which
 * indicator carries the tabs; any failure there falls back to setDefaultNav. The channel list
 * response is merged with the local ChannelDao table in compareListNew, either replaced wholesale
 * when the server's nav version rises or merged by id, and the locked plus liked rows become
 * mDataList for both the pager and the tabs. A stored city channel can be renamed from an AMap
 * location fix after the user confirms it.
 */
package com.belbevik.sd.component.main.news;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringDef;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.bean.PopupBean;
import com.belbevik.core.channeldao.AppDatabase;
import com.belbevik.core.channeldao.ChannelDao;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.ColorUtil;
import com.belbevik.core.util.CustomVPHelper;
import com.belbevik.core.util.JSONUtils;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.LocationUtils;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.view.CommonPagerIndicator;
import com.belbevik.core.view.GradientView;
import com.belbevik.core.view.NavigationTitleView;
import com.belbevik.core.view.TitlePopup;
import androidx.viewpager2.widget.ViewPager2;
import com.belbevik.sd.R;
import com.belbevik.sd.component.city.CityBean;
import com.belbevik.sd.component.city.CityModel;
import com.belbevik.sd.component.city.ProvinceBean;
import com.tencent.mmkv.MMKV;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LocationUtils.LocationUtilsInterface so that LocationUtils.startLoaction, called from
 * compareListNew, can deliver fixes to locationChange.
 */
public class NewsFragment extends BaseFragment implements LocationUtils.LocationUtilsInterface {
    /**
     * Container the header layout is inflated into in initView; every header view below is looked
     * up inside that inflated tree.
     */
    @BindView(R.id.news_top)
    RelativeLayout newsTop;
    @BindView(R.id.news_viewpager)
    ViewPager2 newsViewpager;
    private MMKV mmkv;
    private CityModel cityModel;
    private List<ProvinceBean> mCityLists;
    NewsFragmentAdapter newsFragmentAdapter;
    UserEntity user;
    private UsersViewModel usersViewModel;

    /**
     * Index of the page that keeps the grayscale filter when gray mode is on; copied from the
     * response's showIndex.
     */
    int showPosition;

    /**
     * Page to select on the next setChildFragment call. It starts at 1 and is set from showIndex
     * or from the channel dialog. Once used it is reset to -20, so any later rebuild keeps the
     * current page instead of jumping.
     */
    int position = 1;

    int cityPosi = 4;

    /**
     * How many leading channels are marked liked when a list is seeded into ChannelDao; the
     * response's displaynum replaces the default of 20.
     */
    int displaynum = 20;

    /**
     * Nav version from the latest channel response; compareListNew compares it with the version
     * stored under NAV_VER.
     */
    int navigaVersion = 0;

    View topView;
    ImageView bgTopNav;
    LinearLayout newll;
    LinearLayout bgLl;
    LinearLayout layout_top;
    RelativeLayout newsHead;
    MagicIndicator newsIndicator;
    MagicIndicator newsTopIndicator;
    GradientView gradientView;
    ImageView newsChannelEdit;
    private ImageView newsLogo;
    private ImageView newsCenter;
    private ImageView mTopIcon;
    private LottieAnimationView animationView;
    View viewLine;

    private RelativeLayout layout_icon;
    private ImageView icon_red;

    private RelativeLayout layout_json;
    private ImageView json_red;

    private CardView layoutSearch;
    private ImageView search_iv;
    TextView search;
    List<ChannelData> mDataList;
    ChannelEditDialog dialog;
    ChannelDao channelDao;


    int navigaModel;
    /**
     * Gates unread-message refreshes in onResume and setConfig; as a boolean field it starts
     * false.
     */
    private boolean showMessage;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_news;
    }

    private String param = "";


    /**
     * Status bar height in pixels, added to header heights and top margins so that content starts
     * below the bar.
     */
    int  barHigh;

    /**
     * Response flag: 2 hides the tab row, and other values show it unless the tabs live in the
     * header.
     */
    int topshow =1;

    /**
     * Default tab index from the response, used both as the first page to open and as
     * showPosition.
     */
    int  showIndex = 0;

    /**
     * Hint text in the search box, also passed to the search screen as hotword.
     */
    String keyWord ="";
    private NewsFgtModel viewModel;
    /**
     * Shared by every grayscale toggle: cm's saturation is set to 0 or 1, and a fresh
     * ColorMatrixColorFilter built from it is put on paint before a layer type is applied.
     */
    Paint paint = new Paint();
    ColorMatrix cm = new ColorMatrix();
    /**
     * Binds the header views, wires the listeners and creates the adapter and CommonNavigator.
     * Data only arrives later through initViewModel, so the pager starts with an empty adapter.
     */
    @Override
    protected void initView() {
        viewModel = getAtyScopeVM(NewsFgtModel.class);
        channelDao = AppDatabase.getInstance().ChannelDao();
        mmkv = MMKV.defaultMMKV();
        barHigh = BarUtils.getStatusBarHeight();
        // With newsTop as root and attach set to true, inflate adds the header to newsTop and
        // returns newsTop itself, so each lookup below searches that parent.
        topView = getLayoutInflater().inflate(R.layout.app_layout_news_sdxw, newsTop, true);
        newll = topView.findViewById(R.id.news_layout);
        bgTopNav = topView.findViewById(R.id.bg_top_nav);
        gradientView = topView.findViewById(R.id.bg_top_gradient);
        newsIndicator = topView.findViewById(R.id.news_indicator);
        newsChannelEdit = topView.findViewById(R.id.news_channel_edit);
        viewLine = topView.findViewById(R.id.news_top_line);
        layout_top = topView.findViewById(R.id.news_rl);
        newsHead = topView.findViewById(R.id.news_head);
        // Gray mode is read once here, so a value stored later by setConfig only reaches the
        // header the next time initView runs. A saturation of 0 renders the hardware layer in
        // grayscale.
        if(MMKV.defaultMMKV().decodeInt("isGrayMode")==1){
            cm.setSaturation(0f);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            topView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            newsHead.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
        bgLl = topView.findViewById(R.id.bg_ll);
        newsLogo = topView.findViewById(R.id.news_logo);
        newsCenter = topView.findViewById(R.id.news_center);
        mTopIcon = topView.findViewById(R.id.news_icon);
        icon_red = topView.findViewById(R.id.news_icon_red);
        animationView = topView.findViewById(R.id.news_icon_json);

        json_red = topView.findViewById(R.id.news_icon_json_red);

        layout_icon = topView.findViewById(R.id.news_icon_layout);
        layout_json = topView.findViewById(R.id.news_icon_json_layout);
        layoutSearch = topView.findViewById(R.id.layout_search);
        search = topView.findViewById(R.id.news_search);
        search_iv = topView.findViewById(R.id.news_search_icon);
        // Applies the status-bar margins up front so the layout is correct before any config
        // arrives.
        setMagin();

      layoutSearch.setOnClickListener(new NoDoubleClickListener() {
          @Override
          protected void onNoDoubleClick(View v) {
              // Opens the search screen through ARouter, passing the current hint as hotword.
              ARouter.getInstance().build("/search/SearchAty").withString("hotword",keyWord).navigation(getActivity());
          }
      });

        newsChannelEdit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                channelEdit();
            }
        });
        newsFragmentAdapter = new NewsFragmentAdapter(this);
        newsViewpager.setAdapter(newsFragmentAdapter);
        // Created before any adapter is set, because the page callback below and both indicator
        // setup methods use this single navigator.
        commonNavigator = new CommonNavigator(getActivity());
        // Keeps one neighbouring page alive on each side of the current one.
        newsViewpager.setOffscreenPageLimit(1);
        usersViewModel = getFragmentScopeVM(UsersViewModel.class);
        // Both red dots, for the image icon and for the animated icon, follow the unread count; a
        // null or zero count hides them.
        usersViewModel.readMyunReadMessage.observe(this, integer -> {
            if (integer != null && integer > 0) {
                icon_red.setVisibility(View.VISIBLE);
                json_red.setVisibility(View.VISIBLE);
            } else {
                icon_red.setVisibility(View.GONE);
                json_red.setVisibility(View.GONE);
            }
        });

        newsViewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback(){
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   super.onPageScrolled(position, positionOffset, positionOffsetPixels);
  }

  @Override
  public void onPageSelected(int position) {
   super.onPageSelected(position);
   // Only the page at showPosition is desaturated. Every other page gets saturation 1, which is
   // normal colour, so in gray mode only the default tab looks gray. The setting is read on each
   // selection, so a stored change applies here at once.
   if(MMKV.defaultMMKV().decodeInt("isGrayMode")==1){
       if(position==showPosition){
           cm.setSaturation(0f);
           paint.setColorFilter(new ColorMatrixColorFilter(cm));
           newsViewpager.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
       }else {
           cm.setSaturation(1f);
           paint.setColorFilter(new ColorMatrixColorFilter(cm));
           newsViewpager.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
       }
   }
   // Forwards the selection to the navigator so the tab highlight follows swipes.
   commonNavigator.onPageSelected(position);
  }

  @Override
  public void onPageScrollStateChanged(int state) {
   super.onPageScrollStateChanged(state);
  }
 });
    }

    /**
     * Single navigator reused by setIndicator and setCommonIndicator; setting a new adapter on it
     * replaces the previous tab style.
     */
    CommonNavigator commonNavigator;

    /**
     * Builds configurable tab titles from tagBarBean on the given indicator, either the header one
     * or the tab row. With tagBarBean null the titles use fixed 16sp normal text and resource
     * colours.
     */
    private void setIndicator(MagicIndicator indicator) {
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list gives zero tabs, so the navigator can be bound before the channels
                // load.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView titleView = new CommonPagerTitleView(getActivity());
                titleView.setContentView(R.layout.top_pager_title_layout);
                ImageView mIconImg = titleView.findViewById(R.id.title_img);
                CardView mDownLine = titleView.findViewById(R.id.title_down_line);
                TextView mTitleText = titleView.findViewById(R.id.title_text);
                mTitleText.setText(mDataList.get(index).getCatename());
                mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                mTitleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                // The background colour is applied while each title is built, setting the whole
                // indicator's background every time.
                if (tagBarBean != null) {
                    if (tagBarBean.getBackgroundColor() != null && !tagBarBean.getBackgroundColor().isEmpty()){
                        indicator.setBackgroundColor(ColorUtil.getColorArgb(tagBarBean.getBackgroundColor()));
                    }
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTitleText.getLayoutParams();
                    // The configured tag spacing is split across both sides. A spacing of 20 gives
                    // 10 dp left and 10 dp right, so neighbouring titles sit 20 dp apart. The
                    // shift drops an odd remainder: 15 gives 7 dp on each side.
                    params.leftMargin = ConvertUtils.dp2px(tagBarBean.getTagSpacing() >> 1);
                    params.rightMargin = ConvertUtils.dp2px(tagBarBean.getTagSpacing() >> 1);
                    mTitleText.setLayoutParams(params);
                    // Flag style 0 hides the underline, 1 shows it in the flag colour, and 2 keeps
                    // the layout's default visibility.
                    switch (tagBarBean.getFlagStyle()) {
                        case 0:
                            mDownLine.setVisibility(View.GONE);
                            break;
                        case 1:
                            mDownLine.setVisibility(View.VISIBLE);
                            mDownLine.setCardBackgroundColor(ColorUtil.getColorArgb(tagBarBean.getFlagColor()));
                            break;
                        case 2:
                            break;
                    }
                }

                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Defaults are applied first and then overridden by the tagBarBean values
                        // when present.
                        mTitleText.setTextColor(context.getResources().getColor(R.color.primary));
                        mDownLine.setVisibility(View.VISIBLE);
                        if (tagBarBean != null) {
                            mTitleText.setTextColor(ColorUtil.getColorArgb(tagBarBean.getTitleSelectColor()));
                            // Font sizes are configured at double scale and halved. A fontSize of
                            // 32 gives 16sp for styles 0 and 2 and 17sp for styles 1 and 3; styles
                            // 2 and 3 also switch to bold.
                            switch (tagBarBean.getSelectFontStyle()) {
                                case 0:
                                    mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagBarBean.getFontSize() >> 1);
                                    break;
                                case 1:
                                    mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, (tagBarBean.getFontSize() >> 1) + 1);
                                    break;
                                case 2:
                                    mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagBarBean.getFontSize() >> 1);
                                    mTitleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                    break;
                                case 3:
                                    mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, (tagBarBean.getFontSize() >> 1) + 1);
                                    mTitleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                    break;
                            }
                            if (tagBarBean.getFlagStyle() == 1) {
                                mDownLine.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        // Deselected titles revert to the title colour at half the configured font
                        // size, bold only when boldFont is non-zero. For non-negative sizes the /
                        // 2 gives the same result as the >> 1 used above.
                        mTitleText.setTextColor(getResources().getColor(R.color.news_line));
                        mDownLine.setVisibility(View.GONE);
                        if (tagBarBean != null) {
                            mTitleText.setTextColor(ColorUtil.getColorArgb(tagBarBean.getTitleColor()));
                            mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagBarBean.getFontSize() / 2);
                            mTitleText.setTypeface(Typeface.defaultFromStyle(tagBarBean.getBoldFont() == 0 ? Typeface.NORMAL : Typeface.BOLD));

                        }
                    }
                });
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Smooth scrolling is used only for a neighbouring page. From page 2,
                        // tapping 3 animates, while tapping 6 jumps straight there, so a distant
                        // jump does not scroll through every page in between.
                        newsViewpager.setCurrentItem(index, Math.abs(newsViewpager.getCurrentItem() - index) <= 1);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator drawable is returned; the underline card inside each title marks
                // the selection.
                return null;
            }


        });
        indicator.setNavigator(commonNavigator);
        CustomVPHelper.bind(indicator, newsViewpager);
    }


    /**
     * Default tab style used by setDefaultNav: plain NavigationTitleView titles with a
     * CommonPagerIndicator, always on the tab-row indicator.
     */
    private void setCommonIndicator() {
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override

            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                NavigationTitleView titleView = new NavigationTitleView(context);
                titleView.setText(mDataList.get(index).getCatename());
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        newsViewpager.setCurrentItem(index, Math.abs(newsViewpager.getCurrentItem() - index) <= 1);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new CommonPagerIndicator(context);
            }


        });
        newsIndicator.setNavigator(commonNavigator);
        CustomVPHelper.bind(newsIndicator, newsViewpager);
    }

    /**
     * Maps location names onto an entry of the city list and passes it to flushCity. The raw names
     * are stored under PROVINCE_CODE and CITY_CODE, which locationChange compares against later
     * fixes.
     */
    private void getNowCity(String prvoince, String city) {
        ProvinceBean provinceBean = new ProvinceBean();
        mmkv.putString("PROVINCE_CODE", prvoince);
        mmkv.putString("CITY_CODE", city);
        // Inside the province "山东省" the match is made at city level: the name is cut before its
        // first 市 and looked up among the children of the province entry named "山东". A name
        // without 市 is used unchanged. The loops don't break, so the last matching entry wins.
        if ("山东省".equals(prvoince)) {
            String cityName = city.contains("市") ? city.substring(0, city.indexOf("市")) : city;
            for (int i = 0; mCityLists != null && i < mCityLists.size(); i++) {
                if ("山东".equals(mCityLists.get(i).getCatename())) {
                    List<CityBean> citys = mCityLists.get(i).getChildren();
                    if (citys != null && citys.size() > 0) {
                        for (int j = 0; j < citys.size(); j++) {
                            if (cityName.equals(citys.get(j).getCatename())) {
                                provinceBean.setId(citys.get(j).getId());
                                provinceBean.setCatename(citys.get(j).getCatename());
                            }
                        }
                    }
                }

            }
        } else {
            // Elsewhere the match is made at province level: the name is cut before 省, or before 市
            // when it has no 省. A name with neither stays empty and matches only an entry whose
            // name is empty.
            String provinceName = "";
            if (prvoince.contains("省")) {
                provinceName = prvoince.substring(0, prvoince.indexOf("省"));
            }else if(prvoince.contains("市")) {
                provinceName = prvoince.substring(0, prvoince.indexOf("市"));
            }

            // Until the city list has loaded, mCityLists is null, nothing matches and provinceBean
            // keeps a null name.
            if (mCityLists != null) {
                for (int i = 0; i < mCityLists.size(); i++) {
                    if (provinceName.equals(mCityLists.get(i).getCatename())) {
                        provinceBean.setCatename(mCityLists.get(i).getCatename());
                        provinceBean.setId(mCityLists.get(i).getId());
                    }
                }
            }

        }
        flushCity(provinceBean);

    }

    /**
     * Subscribes to the app-scoped CityModel and requests its list. Null or empty results are
     * ignored, so an earlier list is kept.
     */
    private void getCiryList() {
        cityModel = getAppScopeVM(CityModel.class);
        cityModel.mutableLiveData.observe(this, new Observer<List<ProvinceBean>>() {
            @Override
            public void onChanged(List<ProvinceBean> result) {
                if (result != null && result.size() > 0) {
                    mCityLists = result;
                }
            }
        });

        cityModel.requestCityList();

    }


    /**
     * Pushes mDataList to the adapter and the navigator, then picks the page. When isChange is
     * true and the adapter already holds data, a new adapter is created so the pager rebuilds its
     * pages instead of reusing them.
     */
    private void setChildFragment(boolean  isChange) {
        if (newsFragmentAdapter.mDataList != null && isChange) {
            newsFragmentAdapter = new NewsFragmentAdapter(this);
            newsViewpager.setAdapter(newsFragmentAdapter);
        }
        newsFragmentAdapter.setData(mDataList);
        commonNavigator.notifyDataSetChanged();
        Log.e("qwh", "newsViewpager.getCurrentItem()" + newsViewpager.getCurrentItem());
        // A pending position inside the list is selected without animation and then cleared to
        // -20. Otherwise the current page moves only when it lies past the end: with 3 channels
        // and current page 5 it goes to page 1, and with a single channel it goes to page 0.
        if (mDataList != null && mDataList.size() > 0) {
            if (position >= 0 && mDataList.size() > position) {
                newsViewpager.setCurrentItem(position, false);
                // A page selected this way gets the grayscale layer regardless of showPosition;
                // later swipes go through onPageSelected.
                if(MMKV.defaultMMKV().decodeInt("isGrayMode")==1){
                    cm.setSaturation(0f);
                    paint.setColorFilter(new ColorMatrixColorFilter(cm));
                    newsViewpager.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
                }
                position = -20;
            }else{
                if (newsViewpager.getCurrentItem() >= mDataList.size()) {
                    if (mDataList.size() >= 2) {
                        newsViewpager.setCurrentItem(1, false);
                    } else {
                        newsViewpager.setCurrentItem(0, false);
                    }
                }
            }

        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the unread count each time the fragment resumes, when showMessage is set.
        if (showMessage) {
            usersViewModel.getMyunReadMessage();
        }
    }

    /**
     * Starts the config request and subscribes to keyword, config, channel and province data. The
     * channel request is issued from inside the config observer, so channels are only fetched
     * after a config emission.
     */
    @Override
    protected void initViewModel() {
        Log.e("qwh","开启数据请求");
        viewModel.requestConfig();

        viewModel.keyWordLiveData.observe(this, s -> {
            if(s!=null && s.length() > 0){
                keyWord = s;
            }else{
                // A null or empty keyword falls back to the string resource hint.
                keyWord = getString(R.string.search_hint);
            }
            search.setText(keyWord);
        });
        viewModel.baseConfigData.observe(this, jsonObject -> {
            viewModel.request("");
            if(jsonObject!=null){
                setConfig(jsonObject);
            }else{
                // When the fresh config is null, the copy cached by the last setConfig is used. A
                // missing or unparseable cache falls back to the default header.
                String  config = MMKV.defaultMMKV().getString("base_config_info", "");
                if(config.length()>0){
                    try {
                 setConfig(new JSONObject(config));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        setDefaultNav();
                    }
                }else{
                    setDefaultNav();
                }
            }
        });
        viewModel.mutableLiveData.observe(this, new Observer<ApiResponse>() {
            @Override
            public void onChanged(ApiResponse result) {
                List<ChannelData> dataList = new ArrayList<>();
                if (result != null) {
                    Gson gson = new Gson();
                    try {
                        // The data is serialized back to JSON with Gson so that org.json can read
                        // it. displaynum, version and model use getInt, which throws when a key is
                        // absent or not numeric and skips the rest of the parsing; fields assigned
                        // before the throw keep their new values. topshow and showIndex use optInt
                        // and become 0 when absent.
                        JSONObject jsonObject = new JSONObject(gson.toJson(result.getData()));
                        JSONArray infos = JSONUtils.filterArray(jsonObject, "infos");
                        displaynum = jsonObject.getInt("displaynum");
                        navigaVersion = jsonObject.getInt("version");
                        navigaModel = jsonObject.getInt("model");
                        topshow = jsonObject.optInt("topshow");
                        showIndex = jsonObject.optInt("showIndex");
                        showPosition  = showIndex;
                        // The tab row is shown only if the tabs are not already in the header;
                        // topshow 2 hides it in either case.
                        if(topshow==2){
                            layout_top.setVisibility(View.GONE);
                        }else if(newsTopIndicator == null){
                            layout_top.setVisibility(View.VISIBLE);
                        }

                        if (infos != null) {
                            for (int i = 0; i < infos.length(); i++) {
                                ChannelData channelData = gson.fromJson(infos.get(i).toString(), ChannelData.class);
                                // Each channel records its index in the server list; upDateDao
                                // uses it as the insert position for new channels.
                                channelData.setPosition(i);
                                dataList.add(channelData);
                            }
                        }
                    } catch (JSONException e) {

                    }
                    // Even after a parse error mDataList is replaced, possibly by an empty list; a
                    // null response keeps the old list.
                    mDataList = dataList;
                }
                // Merging with local storage runs for every emission, including null ones.
                compareListNew();
            }
        });

        // Province choices made elsewhere in the app go straight to flushCity, without the
        // location prompt.
        getAppScopeVM(CityModel.class).provinceBeanData.observe(this, new Observer<ProvinceBean>() {
            @Override
            public void onChanged(ProvinceBean provinceBean) {
                flushCity(provinceBean);
            }
        });
    }

    /**
     * Applies one config object to the header and the tab styling. Each section is optional. A
     * missing navconfig gives the default header, and an exception anywhere falls back to
     * setDefaultNav on top of whatever was already applied.
     */
    private void setConfig(JSONObject jsonObject) {
        try {
            // Cached first, so the null-config path in initViewModel can still reuse a config that
            // fails partway.
            MMKV.defaultMMKV().encode("base_config_info",jsonObject.toString());
            if (jsonObject.has("searchColor")) {
                String searchColor = jsonObject.getString("searchColor");
                if (!searchColor.isEmpty()){
                    layoutSearch.setCardBackgroundColor(ColorUtil.getColorArgb(searchColor));
                }
            }
            if(jsonObject.has("search_placeholder")){
                String keyWord = jsonObject.getString("search_placeholder");
                if(keyWord!=null && keyWord.length() > 0 ){
                    this.keyWord = keyWord;
                }else{
                    this.keyWord = getString(R.string.search_hint);
                }
                search.setText(this.keyWord);
            }
            // navconfig is used only when JSONUtils.isJSON accepts its text; otherwise the default
            // header is set.
            if (jsonObject.has("navconfig") && JSONUtils.isJSON(jsonObject.get("navconfig").toString())) {
                String json = jsonObject.getJSONObject("navconfig").toString();
                NavconfigBean navconfigBean = GsonUtils.fromJson(json, new TypeToken<NavconfigBean>() {
                }.getType());
                NavconfigBean.Left left = navconfigBean.getLeft();
                if (left != null){
                    // A left type of none hides the logo; any other type loads its icon and opens
                    // its target through AtyIntent.
                    if ("none".equals(left.getType())){
                        newsLogo.setVisibility(View.GONE);
                    }else{
                        Glide.with(getActivity()).load(left.getIcon()).into(newsLogo);
                        newsLogo.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                AtyIntent.to(left.getOpentype(), left.getParam());
                            }
                        });
                    }

                }
                NavconfigBean.Right right = navconfigBean.getRight();
                if (right != null){
                    // Having a right-side icon also triggers an unread refresh so that the red
                    // dots are current.
                    if(showMessage){
                        usersViewModel.getMyunReadMessage();
                    }
                    List<PopupBean> children = right.getChildren();
                    // A missing icon, a missing type or the type none leaves both icon layouts as
                    // they are.
                    if (TextUtils.isEmpty(right.getIcon()) || TextUtils.isEmpty(right.getType()) || "none".equals(right.getType())){
                    }else{
                        if ("image".equals(right.getType())){
                            layout_icon.setVisibility(View.VISIBLE);
                            layout_json.setVisibility(View.GONE);
                            Glide.with(getActivity()).load(right.getIcon()).into(mTopIcon);
                        }else if ("json".equals(right.getType())){
                            layout_icon.setVisibility(View.GONE);
                            layout_json.setVisibility(View.VISIBLE);
                            animationView.setAnimationFromUrl(right.getIcon());
                        }
                        layout_icon.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                // A configured open type navigates directly. Otherwise the
                                // children are shown as a popup anchored on the icon, and with no
                                // children showPopupView navigates using the empty open type.
                                if (!TextUtils.isEmpty(right.getOpentype())){
                                    AtyIntent.to(right.getOpentype(), right.getParam());
                                }else{
                                    showPopupView(children,right.getOpentype(),right.getParam(),mTopIcon);
                                }
                            }
                        });
                        layout_json.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                if (!TextUtils.isEmpty(right.getOpentype())){
                                    AtyIntent.to(right.getOpentype(), right.getParam());
                                }else{
                                    showPopupView(children,right.getOpentype(),right.getParam(),animationView);
                                }
                            }
                        });
                    }

                }
                NavconfigBean.Center center = navconfigBean.getCenter();
                if (center !=null){
                    String type = center.getType();
                    // navTags moves the tabs into the header. From here on newsTopIndicator is
                    // non-null, which later decides the indicator used, the header height and
                    // whether the tab row is shown.
                    if ("navTags".equals(type)){
                        layoutSearch.setVisibility(View.GONE);
                        newsTopIndicator = topView.findViewById(R.id.news_top_indicator);
                        newsTopIndicator.setVisibility(View.VISIBLE);

                    }else if ("image".equals(type)){
                        layoutSearch.setVisibility(View.GONE);
                        newsCenter.setVisibility(View.VISIBLE);
                        if("scale".equals(center.getContentMode())){
                            Glide.with(getActivity()).load(center.getIcon()).centerCrop().into(newsCenter);
                        }else{
                            Glide.with(getActivity()).load(center.getIcon()).into(newsCenter);

                        }
                        newsCenter.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                AtyIntent.to(center.getOpentype(),center.getParam());
                            }
                        });
                    }else if ("search".equals(type)){
                        layoutSearch.setVisibility(View.VISIBLE);
                    }
                    // The type none hides the search box; an unrecognised type leaves its
                    // visibility unchanged.
                    if ("none".equals(type)){
                        layoutSearch.setVisibility(View.GONE);
                    }
                    if (center.getSearchColor() != null && !center.getSearchColor().isEmpty()){
                        layoutSearch.setCardBackgroundColor(ColorUtil.getColorArgb(center.getSearchColor()));
                    }
                    // The placeholder colour tints both the hint text and the search icon; the
                    // drawable is wrapped so that DrawableCompat can apply the tint.
                    if (center.getPlaceholderColor() != null && !center.getPlaceholderColor().isEmpty()){
                        search.setTextColor(ColorUtil.getColorArgb(center.getPlaceholderColor()));
                        Drawable d = getActivity().getResources().getDrawable(R.drawable.ic_search);
                        Drawable wrap = DrawableCompat.wrap(d);
                        DrawableCompat.setTint(wrap,ColorUtil.getColorArgb(center.getPlaceholderColor()));
                        search_iv.setImageDrawable(wrap);
                    }
                }
                NavconfigBean.Configure configure = navconfigBean.getConfigure();
                if (configure!= null){
                    // Any status bar style other than dark uses the light font.
                    if ("dark".equals(configure.getStatusBarStyle())){
                        ImmersionBar.with(getActivity()).statusBarDarkFont(true, 0.2f).init();
                    }else {
                        ImmersionBar.with(getActivity()).statusBarDarkFont(false, 0.2f).init();
                    }
                    Log.e("qwh","BarUtils.getStatusBarHeight()"+barHigh);
                    RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) bgLl.getLayoutParams();
                    layoutParams.topMargin= barHigh;
                    bgLl.setLayoutParams(layoutParams);

                    tagBarBean = configure.getTagBar();
                    if (tagBarBean != null){
                        // A height of 0 keeps the layout heights. Without header tabs, the header
                        // holds a 40 dp top row plus the tab row: a height of 44 with a 24 dp
                        // status bar at density 2 gives dp2px(84) = 168 px plus 48 px = 216 px.
                        // With header tabs, only the tag height plus the bar is used.
                        if (tagBarBean.getHeight() != 0){
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) newsHead.getLayoutParams();

                            if( newsTopIndicator == null ){
                                params.height = ConvertUtils.dp2px(tagBarBean.getHeight()+40)+barHigh;
                            }else{
                                params.height = ConvertUtils.dp2px(tagBarBean.getHeight())+barHigh;
                            }
                           newsHead.setLayoutParams(params);
                            // The tab row sits below the 40 dp top row and the status bar,
                            // matching setMagin.
                            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) layout_top.getLayoutParams();
                            params1.height = ConvertUtils.dp2px(tagBarBean.getHeight());
                            params1.topMargin = ConvertUtils.dp2px(40)+barHigh;
                            layout_top.setLayoutParams(params1);
                        }

                        if (tagBarBean.getBackgroundColor() != null && !tagBarBean.getBackgroundColor().isEmpty()){
                            layout_top.setBackgroundColor(ColorUtil.getColorArgb(tagBarBean.getBackgroundColor()));
                        }
                        if (!TextUtils.isEmpty(tagBarBean.getEditMenu())){
                            Glide.with(getActivity()).load(tagBarBean.getEditMenu())
                                    .fitCenter()
                                    .into(newsChannelEdit);
                            newsChannelEdit.setVisibility(View.VISIBLE);
                        }else{
                            newsChannelEdit.setVisibility(View.GONE);
                        }
                        // A bottom line of 1 shows the divider; any other value hides it.
                        viewLine.setVisibility(tagBarBean.getBottomLine() == 1 ? View.VISIBLE : View.GONE);
                    }
                    NavconfigBean.Background background = configure.getBackground();
                    if (background != null){
                        String type = background.getType();
                        // The background is sized before its content is set; see setScale.
                        setScale(background.getScale(),gradientView);
                        gradientView.setVisibility(View.VISIBLE);
                        if ("image".equals(type)){
                            Glide.with(getActivity()).load(background.getUrl()).into(gradientView);
                        }else if ("color".equals(type)){
                            gradientView.setBackgroundColor(ColorUtil.getColorArgb(background.getColor()));
                        }else if ("gradient".equals(type)){
                            gradientView.setColor(ColorUtil.getColorArgb(background.getColor()),ColorUtil.getColorArgb(background.getEndColor()),new float[]{background.getLocation(),1});

                        }

                    }
                }
                // Runs after tagBarBean is set so the new title views pick it up. Header tabs hide
                // the separate tab row.
                if (newsTopIndicator != null){
                    setIndicator(newsTopIndicator);
                    layout_top.setVisibility(View.GONE);
                }else{
                    setIndicator(newsIndicator);
                }

            }else {
                setDefaultNav();
            }

            // Reporting init through BaseApp.initDZWReport runs only when buried is 1 and
            // BaseApp.isCanReport allows it.
            if (jsonObject.has("buried") && jsonObject.getInt("buried") == 1 && BaseApp.isCanReport()) {
                BaseApp.initDZWReport();
            }
            // isGrayMode and allowLike are stored for other readers. The gray flag reaches the
            // header only at the next initView, while page selection reads it every time.
            if(jsonObject.has("isGrayMode")){
              mmkv.encode("isGrayMode",jsonObject.optInt("isGrayMode"));
            }
            if(jsonObject.has("allowLike")){
                mmkv.encode("allowLike",jsonObject.optInt("allowLike"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            setDefaultNav();
        }
    }

    /**
     * Fallback header: the bundled logo, a visible search box and channel edit button, and the
     * default tab style on the tab row.
     */
    private void setDefaultNav(){
        Glide.with(getActivity()).load(R.drawable.news_top_logo).into(newsLogo);
        layoutSearch.setVisibility(View.VISIBLE);
        newsChannelEdit.setVisibility(View.VISIBLE);
        setCommonIndicator();

    }
    /**
     * Pushes the background below the status bar and the tab row below a 40 dp top row plus the
     * status bar; setConfig repeats the same arithmetic.
     */
    private void setMagin(){
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bgLl.getLayoutParams();
        params.topMargin= barHigh;
        bgLl.setLayoutParams(params);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) layout_top.getLayoutParams();
        params2.topMargin= ConvertUtils.dp2px(40)+barHigh;
        layout_top.setLayoutParams(params2);
    }

    /**
     * A scale of all leaves the background covering the whole header. Any other value stops it
     * above the tab row with a bottom margin equal to the tag bar height, or 40 dp without one; a
     * tag height of 44 gives dp2px(44).
     */
    private void setScale(String scale,View view){
        if("all".equals(scale)){
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)view.getLayoutParams();
        if(tagBarBean!=null && tagBarBean.getHeight()!= 0){
            params.bottomMargin = ConvertUtils.dp2px(tagBarBean.getHeight());
        }else{
            params.bottomMargin = ConvertUtils.dp2px(40);
        }
        view.setLayoutParams(params);

    }
    /**
     * Builds LinearLayout params. Vertical fills the parent's height, otherwise the height is a
     * fixed 30 dp; hasMagin adds 15 dp on each side; center sets weight 1 so the view takes the
     * spare width; gravity is always centre vertical.
     */
    private void setCenterVertical(View view, boolean hasMagin, LinearLayout layout, boolean center, boolean vertical) {
        LinearLayout.LayoutParams params;
        if (vertical) {
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        } else {
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, AutoSizeUtils.dp2px(getContext(), 30));
        }
        if (hasMagin) {
            params.leftMargin = AutoSizeUtils.dp2px(getContext(), 15);
            params.rightMargin = AutoSizeUtils.dp2px(getContext(), 15);
        }
        if (center) {
            params.weight = 1f;
        }
        params.gravity = Gravity.CENTER_VERTICAL;
        view.setLayoutParams(params);
    }

    /**
     * This replaces the stored "city" channel with the chosen province or city and keeps its
     * position and lock. The channel is only swapped if the name changed. It does nothing when no
     * city channel exists or the location matched no entry (an empty ProvinceBean).
     */
    private void flushCity(ProvinceBean provinceBean){
       ChannelData channelData =  channelDao.findChannelByType("city");
       if(channelData!=null){
           if(provinceBean.getCatename()==null||channelData.getCatename().equals(provinceBean.getCatename())){
               return;
           }
           // The replacement row is liked so it shows up in the liked list, and it takes the new
           // province or city id as both its id and its param.
           ChannelData channelData1 = new ChannelData(channelData.getPosition(),provinceBean.getCatename());
           channelData1.setLike(true);
           channelData1.setType("city");
           channelData1.setId(provinceBean.getId());
           channelData1.setParam(provinceBean.getId());
           channelData1.setLock(channelData.getLock());
           channelDao.delete(channelData);
           channelDao.insertAll(channelData1);
           // The pager shows only liked rows, so those are reloaded. Passing false keeps the
           // current adapter and, since position is normally spent by now, the current page.
           mDataList = channelDao.loadAllIsLike(true);
           setChildFragment(false);
       }


    }


    /**
     * 显示
     */
    public void showPopupView(List<PopupBean> children,String opentype,String param,View view) {
        // Null or empty children fall back to navigating with opentype and param.
        if (children == null || children.size() <= 0){
            AtyIntent.to(opentype,param);
            return;
        }
        // Each child becomes one popup action in list order, and the popup is anchored on the
        // tapped view.
        TitlePopup titlePopup = new TitlePopup(getActivity(), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < children.size(); i++){
            titlePopup.addAction(children.get(i));
        }
        titlePopup.show(view);

    }

/**
 * Tab bar styling from the config. It stays null until setConfig reads it, and while null the
 * title views and setScale use their defaults.
 */
TagBarBean tagBarBean;
    /**
     * 比较本地和接口数据
     */
    private void compareListNew() {
        // Loads all local rows, liked or not, for the version check and the merge.
        List<ChannelData> daoList = channelDao.getAll();
        int lastVersion = mmkv.getInt(NAV_VER ,0);
        // A higher server nav version discards the local order and likes: every row is deleted,
        // the server list is inserted with its first displaynum entries liked, and the new version
        // is stored. With 25 channels and displaynum 20, the last 5 are stored unliked.
        if (navigaVersion > lastVersion){
            if (daoList != null && daoList.size() > 0){
                deleteChannelData(daoList);
            }

            addChannelData(mDataList,true);
            mmkv.putInt(NAV_VER,navigaVersion);
        }else{
            // With the same or an older version, the server list is merged into the existing rows,
            // or seeded from it if the table is empty.
            if (daoList != null && daoList.size() > 0){

                upDateDao(daoList);
            }else{
                addChannelData(mDataList,true);
            }
        }
        // Locked rows come first, then the liked rows not already present by ChannelData.equals,
        // so locked channels lead the tab list.
        List<ChannelData> lockList = channelDao.loadAllIsLock(true);
        List<ChannelData> isLikeList = channelDao.loadAllIsLike(true);
        for(int j = 0 ; j < isLikeList.size() ;j++){
            if(!lockList.contains(isLikeList.get(j))){
                lockList.add(isLikeList.get(j));
            }
        }
        // The server's default tab becomes the pending page for setChildFragment.
        position = showIndex;
        // The list is refilled in place; an empty server list leaves the pages untouched.
        if (!ListUtil.isNullOrEmpty(mDataList)) {
            mDataList.clear();
            mDataList.addAll(lockList);
            setChildFragment(true);
        }
        // Location starts only when the city channel is liked and fine location is already
        // granted. The city list is requested first so getNowCity has names to match, and the fix
        // arrives in locationChange.
        ChannelData channelData = channelDao.findChannelByType("city");
        if(channelData!=null){
            if(channelData.isLike()){
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
                    getCiryList();
                    LocationUtils.startLoaction(getActivity(),this);
                }
            }
        }

    }


    /**
     * Merges the server channels into the local rows, keeping the local order, likes and city
     * choice while taking the server's names, types, locks, params and children. Local rows that
     * are no longer on the server drop out.
     */
    private void upDateDao(List<ChannelData> daoList) {
        if (ListUtil.isNullOrEmpty(mDataList)) return;

        List<ChannelData> result = new ArrayList<>();
        for (int i = 0 ; i < daoList.size(); i++){
            ChannelData daoChannelData = daoList.get(i);
            String daoId = daoChannelData.getId();
            String type = daoChannelData.getType();
            // The city row keeps the user's chosen name, id, param, position and like, and takes
            // only the lock from the server's city channel; one copy is added for each server
            // channel of type city.
            if ("city".equals(type)){
                for (int j = 0 ; j < mDataList.size() ; j++){
                    if(mDataList.get(j).getType().equals(type)){
                        ChannelData temp = new ChannelData(daoChannelData.getPosition(),daoChannelData.getCatename());
                        temp.setId(daoChannelData.getId());
                        temp.setType("city");
                        temp.setParam(daoChannelData.getParam());
                        temp.setLock(mDataList.get(j).getLock());
                        temp.setPosition(daoChannelData.getPosition());
                        temp.setLike(daoChannelData.isLike());
                        result.add(temp);
                    }
                }
            }else{
                // Other rows are matched by id and updated in place with the server's fields.
                for (int j = 0 ; j < mDataList.size() ; j++){
                    if (mDataList.get(j).getId().equals(daoId)){
                        daoChannelData.setCatename(mDataList.get(j).getCatename());
                        daoChannelData.setType(mDataList.get(j).getType());
                        daoChannelData.setLock(mDataList.get(j).getLock());
                        daoChannelData.setParam(mDataList.get(j).getParam());
                        daoChannelData.setChildren(mDataList.get(j).getChildren());
                        result.add(daoChannelData);
                    }
                }

            }
        }
        // Server channels not yet in result are slotted in at their server index when it falls
        // inside result, and appended otherwise. With 5 merged rows, a new channel at index 2 goes
        // to slot 2, and one at index 7 goes last. New locked channels inserted in range are
        // marked liked; city channels are skipped because the city row is already handled.
        if(result.size()>0){
            for (int i = 0;i< mDataList.size() ; i++){
                ChannelData channelData = mDataList.get(i);
                if(result.contains(channelData)) continue;
                if(channelData.getType().equals("city")) continue;
                int addPosition = channelData.getPosition();
                if(result.size() > addPosition){
                    if(channelData.getLock()==1){
                        channelData.setLike(true);
                    }
                    result.add(addPosition,channelData);
                }else{
                    result.add(channelData);
                }
            }
            deleteChannelData(daoList);
            addChannelData(result,false);
        }else{
            deleteChannelData(daoList);
            addChannelData(mDataList,true);
        }
    }

    /**
     * Inserts rows one by one. With isLike true, the first displaynum rows are marked liked; with
     * false, the flags already on each row are kept.
     */
    private void addChannelData(List<ChannelData> dataList,boolean isLike) {
        if(dataList == null) return;
        for (int i = 0;i<dataList.size();i++){
            ChannelData channelData = dataList.get(i);
            if (isLike && i < displaynum){
                channelData.setLike(true);
            }
            channelDao.insertAll(channelData);
        }
    }


    private void deleteChannelData(List<ChannelData>  dataList) {
        for ( ChannelData channelData : dataList) {
            channelDao.delete(channelData);
        }
    }
    /**
     * Opens the channel editor at the current page and applies its result when it is dismissed.
     */
    private void channelEdit(){
        dialog = new ChannelEditDialog(getContext());
        // The dialog gets its own white status bar with a dark font.
        ImmersionBar.with(getActivity(), dialog).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
        position = newsViewpager.getCurrentItem();
        dialog.show();
        dialog.posit = position;
        dialog.setOnDissmissInterface(new ChannelEditDialog.OnDissmissInterface() {
            @Override
            public void OnDissmiss(List<ChannelData> dataList, int posi) {
                // The returned page is stored even when the list comes back unchanged or empty.
                position = posi;
                if (dataList != null && dataList.size() > 0){
                    // Equal sizes are compared element by element: the first difference replaces
                    // the list and rebuilds the pager, and if none differs the pager only moves to
                    // the returned page when that page is in range. A change in size always
                    // rebuilds.
                    if (mDataList.size() == dataList.size()){
                        for (int i = 0; i < mDataList.size(); i ++){
                            if (!mDataList.get(i).equals(dataList.get(i))){
                                mDataList = dataList;
                                setChildFragment(true);
                                break;
                            }else{
                                if(i == mDataList.size()-1){
                                    if(position >= 0 && mDataList.size() > position){
                                        newsViewpager.setCurrentItem(position);
                                    }
                                }

                            }
                        }
                    }else{
                        mDataList = dataList;
                        setChildFragment(true);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * MMKV key for the last nav version applied to ChannelDao.
     */
    public static final String NAV_VER = "NAV_VER";
    private static final String IMG_TYPE_CONTAIN = "contain";
    private static final String IMG_TYPE_COVER = "cover";
    private static final String IMG_TYPE_STRETCH = "stretch";



    /**
     * Compile-time check on the argument of setImageScaleType; SOURCE retention keeps the
     * annotation out of the compiled class.
     */
    @StringDef({IMG_TYPE_COVER, IMG_TYPE_STRETCH,})
    @Retention(RetentionPolicy.SOURCE)
    protected @interface ImgScaleType {
        String TYPE_CONTAIN = IMG_TYPE_CONTAIN;
        String TYPE_COVER = IMG_TYPE_COVER;
        String TYPE_STRETCH = IMG_TYPE_STRETCH;
    }

    @Override
    public void locationChange(AMapLocation amapLocation) {
        if (amapLocation != null) {
                // An error code of 0 means the fix succeeded; any other code is only logged.
                if (amapLocation.getErrorCode() == 0) {
                    Log.e("qwh","城市："+amapLocation.getCity());
                    //定位成功回调信息，设置相关消息
                    String procode = mmkv.getString("PROVINCE_CODE", "");
                    String citycode = mmkv.getString("CITY_CODE", "");
                    String province = amapLocation.getProvince();
                    String city = amapLocation.getCity();
                    final CommonDialog commonDialog = new CommonDialog(getActivity());
                    // With a stored city, a fix in "山东省" prompts when either the province or the
                    // city differs, and elsewhere only when the province differs; confirming
                    // applies it through getNowCity. The listener is set even when no dialog is
                    // shown. With nothing stored yet, the fix is applied without asking.
                    if (!TextUtils.isEmpty(citycode)) {
                        if ("山东省".equals(province)) {
                            if (!province.equals(procode) || !city.equals(citycode)) {
                                commonDialog.setTitle("当前定位城市" + city + ",是否切换到当前城市");
                                commonDialog.show();
                            }
                        } else {
                            if (!province.equals(procode)) {
                                commonDialog.setTitle("当前定位省份" + province + ",是否切换到当前省份");
                                commonDialog.show();
                            }
                        }
                        commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {

                                getNowCity(province, city);
                                commonDialog.dismiss();
                            }

                            @Override
                            public void onNegativeClick() {
                                commonDialog.dismiss();
                            }

                            @Override
                            public void onDialogDismiss() {
                                commonDialog.dismiss();
                            }
                        });
                    } else {
                        getNowCity(province, city);
                    }
                } else {
                    //定位失败
                    Log.e("qwh", "定位错误:location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
    }

    /**
     * Maps the scale type names onto ImageView scale types. Null or an unlisted value, contain
     * included, uses CENTER_CROP; cover uses CENTER; stretch uses FIT_XY and adds 5 px of right
     * padding.
     */
    protected void setImageScaleType(@ImgScaleType String scaleType, ImageView imageView) {
        if (scaleType == null) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            switch (scaleType) {
                case IMG_TYPE_COVER:
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                    break;
                case IMG_TYPE_STRETCH:
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setPadding(0,0,5,0);
                    break;
                default:
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    break;
            }
        }
    }
}
