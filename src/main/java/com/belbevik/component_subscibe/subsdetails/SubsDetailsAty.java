/*
 * Shows one subscription account's detail screen: a header with avatar, name, verification, IP
 * location, summary, counters and a subscribe button, plus an optional pager of shortcut entries
 * and a tab pager of content fragments. onCreate inflates the layout and calls initView, which
 * builds the tab navigator over mDataList and switches between the expanded header controls and a
 * compact top bar as the app bar scrolls. initViewModel then observes SubsModel's detail LiveData
 * and requests the detail for id. Each emission fills the header, rebuilds mDataList and hands it
 * to SubsFragmentAdapter before refreshing the navigator. Subscribing goes through
 * CommonBaseViewModel, whose result restyles both subscribe buttons, and the click handlers read
 * the subsDetailBean stored by the last non-null emission.
 */
package com.belbevik.component_subscibe.subsdetails;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.belbevik.component_subscibe.R;
import com.belbevik.component_subscibe.R2;
import com.belbevik.component_subscibe.SubsDetail;
import com.belbevik.component_subscibe.fragment.SubsFragmentAdapter;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.common.adapter.widgets.nav.TopNavPagerAdapter;
import com.belbevik.core.common.adapter.widgets.nav.WidgetFunctionsList;
import com.belbevik.core.common.adapter.widgets.nav.WidgetTopNavBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsDeaprtNewBean;
import com.belbevik.core.entity.ShareEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.CustomVPHelper;
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.view.CommentTextView;
import com.belbevik.core.view.CommonPagerIndicator;
import com.belbevik.core.view.EpProgressDialog;
import com.belbevik.core.view.IndicatorsView;
import com.belbevik.core.view.NavigationTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Extends BaseAty, which supplies the bind field, initStatusBar, setTitleTypeface, addShortCut and
 * the activity- and app-scoped ViewModel getters used below.
 */
public class SubsDetailsAty extends BaseAty {

    /**
     * Views bound by ButterKnife through R2 ids; back and share each have two views
     * (img_back/img_right and img_share/img_left) wired to the same handler, so whichever set is
     * on screen works.
     */
    @BindView(R2.id.subs_avatar)
    ImageView subsAvatar;
    @BindView(R2.id.subs_name)
    TextView subsName;
    @BindView(R2.id.subs_authentication)
    CommentTextView subsAuthentication;
    @BindView(R2.id.subs_ip)
    CommentTextView subs_ip;
    @BindView(R2.id.subs_introduce)
    CommentTextView subsIntroduce;
    @BindView(R2.id.subs_fance)
    TextView subsFance;
    @BindView(R2.id.subs_action)
    TextView subsAction;
    @BindView(R2.id.subs_ask)
    TextView subsAsk;
    @BindView(R2.id.subs_evaluate)
    TextView subsEvaluate;
    @BindView(R2.id.subs_live)
    TextView subsLive;
    @BindView(R2.id.subs_subscribe)
    TextView subsSubscribe;
    @BindView(R2.id.subs_vp)
    ViewPager2 subsVp;
    @BindView(R2.id.subs_indicator)
    MagicIndicator subsIndicator;
    @BindView(R2.id.subs_detail_appbar)
    AppBarLayout subsDetailAppbar;
    @BindView(R2.id.subs_line_ind)
    IndicatorsView subsLineInd;
    @BindView(R2.id.subs_vp2)
    ViewPager2 subsVp2;
    /**
     * Made visible by downOperation while the header avatar is on screen, and hidden by
     * upOperation once it scrolls away.
     */
    @BindView(R2.id.ll_top)
    RelativeLayout llTop;
    @BindView(R2.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_subscribe)
    TextView tvSubscribe;
    @BindView(R2.id.img_back)
    ImageView imgBack;
    @BindView(R2.id.img_share)
    ImageView imgShare;
    @BindView(R2.id.img_left)
    ImageView imgLeft;
    @BindView(R2.id.img_right)
    ImageView imgRight;
    @BindView(R2.id.politics_release)
    ImageView politics_release;

    /**
     * Logged and passed to requestDetail in initViewModel; it is not assigned anywhere in this
     * class.
     */
    String id;

    /**
     * Null until the first non-null detail emission; share and toOpenType return early while it is
     * null.
     */
    SubsDetail subsDetailBean;//返回的所有数据
    /**
     * Holds only the tabs whose isShow is true; the navigator count, the title views and the
     * fragment adapter all read this one list, so it is cleared before each refill.
     */
    List<SubsDetail.Tab> mDataList = new ArrayList<>();//TAB
    CommonNavigator commonNavigator;
    SubsFragmentAdapter subsFragmentAdapter;
    private EpProgressDialog epProgressDialog;
    /**
     * Obtained through getAppScopeVM; this screen calls requestAddSub on it and observes
     * addSubData for the new subscription state.
     */
    CommonBaseViewModel commonBaseViewModel;
    /**
     * Re-read in every onResume, so a login finished on another screen is seen on return; null
     * sends addSub and toPoliticsIwill to the login route.
     */
    private UserEntity userEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_subscibe_aty);
        // Runs after setContentView because ButterKnife.bind and every view access in initView
        // need the inflated layout.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        userEntity =  BaseApp.getInstance().getUserEntity();
    }

    private void initView() {
        bind = ButterKnife.bind(this);

        initStatusBar();
        epProgressDialog = EpProgressDialog.getInstance(this);
        // Injection happens before initViewModel, which sends the detail request for id.
        ARouter.getInstance().inject(this);

        Log.e("qwh", "id----" + id);
        initViewModel();
        // The adapter is attached before the detail observer is registered, because that observer
        // calls setPoliticsDepartBean and setData on it.
        subsFragmentAdapter = new SubsFragmentAdapter(this);
        subsVp.setAdapter(subsFragmentAdapter);

        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Starts at 0 because mDataList is empty until a detail with tabs arrives and
                // notifyDataSetChanged rebuilds the titles.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                NavigationTitleView titleView = new NavigationTitleView(context);
                // Padding values are pixels, so the spacing between titles varies with screen
                // density.
                titleView.setPadding(50, 0, 50, 0);
                // Only a null title falls back to the default title; an empty title is shown as it
                // is.
                if (mDataList.get(index).getTitle() == null) {
                    titleView.setText(mDataList.get(index).getDefault_title());
                } else {
                    titleView.setText(mDataList.get(index).getTitle());
                }
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is the final parameter captured by this listener, so each title
                        // jumps to its own page.
                        subsVp.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                CommonPagerIndicator commonPagerIndicator = new CommonPagerIndicator(context);
                return commonPagerIndicator;
            }
        });
        subsIndicator.setNavigator(commonNavigator);
        CustomVPHelper.bind(subsIndicator, subsVp);

        // One Rect is reused by every offset callback instead of allocating a new one per scroll
        // event.
        final Rect localRect = new Rect();
        subsDetailAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                if (subsAvatar == null) {
                    return;
                }

                // Fills localRect with the avatar's visible part in its own coordinates; a bottom
                // of 0 or less is treated as the avatar being scrolled out of view.
                subsAvatar.getLocalVisibleRect(localRect);

                Log.e("qwh", "localRect.bottom:" + localRect.bottom);
                // Example: offset -300 with bottom 0 calls upOperation, offset -50 with bottom 40
                // calls downOperation; at offset 0 (fully expanded) neither runs, so the bars keep
                // their last state.
                if (verticalOffset < 0 && (localRect.bottom) <= 0) {
                    upOperation();
                }
                if (verticalOffset < 0 && localRect.bottom > 0) {
                    downOperation();
                }
            }
        });
    }

    /**
     * 切换后在appbar内部的处理
     */
    private void downOperation() {
        // Each change is guarded by the current visibility, so the many callbacks fired while
        // scrolling only touch views that are in the wrong state.
        if (llTop.getVisibility() == View.GONE) {
            llTop.setVisibility(View.VISIBLE);
        }

        if (imgBack.getVisibility() == View.VISIBLE) {
            imgBack.setVisibility(View.GONE);
        }
        if (imgShare.getVisibility() == View.VISIBLE) {
            imgShare.setVisibility(View.GONE);
        }
        if (tvName.getVisibility() == View.VISIBLE) {
            tvName.setVisibility(View.GONE);
        }
        if (tvSubscribe.getVisibility() == View.VISIBLE) {
            tvSubscribe.setVisibility(View.GONE);
        }
        if (ivAvatar.getVisibility() == View.VISIBLE) {
            ivAvatar.setVisibility(View.GONE);
        }

    }

    /**
     * 切换后在appbar外部的处理
     */
    private void upOperation() {

        // Mirror of downOperation: shows the compact name, avatar, subscribe, back and share views
        // and hides llTop.
        if (tvName.getVisibility() == View.GONE) {
            tvName.setVisibility(View.VISIBLE);
        }
        if (tvSubscribe.getVisibility() == View.GONE) {
            tvSubscribe.setVisibility(View.VISIBLE);
        }
        if (ivAvatar.getVisibility() == View.GONE) {
            ivAvatar.setVisibility(View.VISIBLE);
        }
        if (imgBack.getVisibility() == View.GONE) {
            imgBack.setVisibility(View.VISIBLE);
        }
        if (imgShare.getVisibility() == View.GONE) {
            imgShare.setVisibility(View.VISIBLE);
        }
        if (llTop.getVisibility() == View.VISIBLE) {
            llTop.setVisibility(View.GONE);
        }

    }


    protected void initViewModel() {

        // The detail model is activity-scoped, while commonBaseViewModel comes from the app scope.
        SubsModel atyScopeVM = getAtyScopeVM(SubsModel.class);
        commonBaseViewModel = getAppScopeVM(CommonBaseViewModel.class);

        // Registered with this activity as lifecycle owner before requestDetail runs, so the
        // response is delivered to it.
        atyScopeVM.mutableLiveData.observe(this, new Observer<SubsDetail>() {
            @Override
            public void onChanged(SubsDetail subsDetailBean) {
                // A null detail only shows a toast and leaves the fields and views from any
                // earlier load unchanged.
                if (subsDetailBean == null) {
                    ToastUtils.showShort("数据有误");
                    return;
                }
                // The parameter shadows the field, so the bean is stored through
                // SubsDetailsAty.this and read through that prefix below.
                SubsDetailsAty.this.subsDetailBean = subsDetailBean;

                // The header avatar and the small top-bar avatar load the same URL with a circle
                // transform and fall back to R.drawable.avatar on error.
                Glide.with(SubsDetailsAty.this).load(SubsDetailsAty.this.subsDetailBean.getDepartmentDetail().getAvatar()).transform(new GlideCircleTransform()).error(R.drawable.avatar).into(subsAvatar);
                Glide.with(SubsDetailsAty.this).load(SubsDetailsAty.this.subsDetailBean.getDepartmentDetail().getAvatar()).transform(new GlideCircleTransform()).error(R.drawable.avatar).into(ivAvatar);

                // View.setForeground needs API 23, hence the SDK check; the badge is added only
                // when Is_v equals "1".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && "1".equals(subsDetailBean.getDepartmentDetail().getIs_v())) {
                    subsAvatar.setForeground(getResources().getDrawable(R.drawable.icon_vip, null));
                    subsAvatar.setForegroundGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    ivAvatar.setForeground(getResources().getDrawable(R.drawable.vip_small, null));
                    ivAvatar.setForegroundGravity(Gravity.BOTTOM | Gravity.RIGHT);

                }
                subsName.setText(SubsDetailsAty.this.subsDetailBean.getDepartmentDetail().getDepartment());
                setTitleTypeface(subsName);

                tvName.setText(SubsDetailsAty.this.subsDetailBean.getDepartmentDetail().getDepartment());

                // Appends the verification text after the label when present, otherwise shows the
                // label alone.
                if (!SubsDetailsAty.this.subsDetailBean.getDepartmentDetail().getVerify().isEmpty() && SubsDetailsAty.this.subsDetailBean.getDepartmentDetail().getVerify().length() > 0) {
                    subsAuthentication.setText("认证：" + SubsDetailsAty.this.subsDetailBean.getDepartmentDetail().getVerify());
                } else {
                    subsAuthentication.setText("认证：");
                }

                // The IP view is only made visible here; with an empty attribution it keeps the
                // visibility set by the layout.
                if (!TextUtils.isEmpty(SubsDetailsAty.this.subsDetailBean.getDepartmentDetail().getAttribution())) {
                    subs_ip.setVisibility(View.VISIBLE);
                    subs_ip.setText("IP属地：" + SubsDetailsAty.this.subsDetailBean.getDepartmentDetail().getAttribution());
                }

                // Non-empty summaries go through CommentTextView's setMaxLine and setContent,
                // limited to two lines with an expand label; an empty one gets just the label.
                if (!SubsDetailsAty.this.subsDetailBean.getDepartmentDetail().getSummary().isEmpty() && SubsDetailsAty.this.subsDetailBean.getDepartmentDetail().getSummary().length() > 0) {
                    subsIntroduce.setMaxLine(2, "展开");
                    subsIntroduce.setContent("简介：" + SubsDetailsAty.this.subsDetailBean.getDepartmentDetail().getSummary());
                } else {
                    subsIntroduce.setText("简介：");
                }

                // is_follow seeds the subscribe buttons; 0 means not subscribed.
                upDataState(SubsDetailsAty.this.subsDetailBean.getDepartmentDetail().getIs_follow());

                // The fans counter is always shown; the other counters depend on which tabs are
                // present.
                showDetailSubsInfo(SubsDetailsAty.this.subsDetailBean.getDepartmentDetail().getFans_num(), "粉丝", SubsDetailsAty.this.subsFance);

                // The shortcut pager appears only for a non-empty topnav list; the adapter gets
                // style "WhiteB" and a num of 5, and the line indicator's count comes from the
                // adapter's item count, with its selection following page changes.
                List<WidgetTopNavBean> topnav = SubsDetailsAty.this.subsDetailBean.getConfig().getTopnav();
                if (topnav != null && topnav.size() > 0) {
                    subsVp2.setVisibility(View.VISIBLE);
                    WidgetFunctionsList pageNums = new WidgetFunctionsList();
                    pageNums.setStyle("WhiteB");
                    pageNums.setNum(5);
                    TopNavPagerAdapter adapter = new TopNavPagerAdapter(SubsDetailsAty.this, topnav, pageNums);
                    subsVp2.setAdapter(adapter);
                    subsLineInd.setCount(adapter.getItemCount(), "WhiteB");
                    subsVp2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                        @Override
                        public void onPageSelected(int position) {
                            subsLineInd.setSelectItem(position);
                        }
                    });
                }

                List<SubsDetail.Tab> tab = SubsDetailsAty.this.subsDetailBean.getConfig().getTab();
                if (mDataList != null) {
                    mDataList.clear();
                }
                // With a null or empty tab list, mDataList stays empty and neither the fragment
                // adapter nor the navigator is updated.
                if (tab != null && tab.size() != 0) {
                    // Each tab is stamped with the department's id, mold and is_open_policits
                    // before filtering.
                    for (SubsDetail.Tab item : tab) {
                        //添加Id
                        item.setId(SubsDetailsAty.this.subsDetailBean.getDepartmentDetail().getId());
                        item.setMold(SubsDetailsAty.this.subsDetailBean.getDepartmentDetail().getMold());
                        item.setIs_open_policits(SubsDetailsAty.this.subsDetailBean.getDepartmentDetail().getIs_open_policits());

                        // Only shown tabs fill a counter and join mDataList; the tab title becomes
                        // the caption under the count, and live and Govask counts are turned into
                        // strings by concatenation with "".
                        if (item.isShow()) {
                            String type = item.getType();
                            if (!TextUtils.isEmpty(type)) {
                                switch (type) {
                                    case "article":
                                        showDetailSubsInfo(SubsDetailsAty.this.subsDetailBean.getDepartmentDetail().getArticle_num(), item.getTitle(), subsAction);
                                        break;
                                    case "live":
                                        showDetailSubsInfo(SubsDetailsAty.this.subsDetailBean.getDepartmentDetail().getLive_num() + "", item.getTitle(), subsLive);
                                        break;
                                    case "Govask":
                                        showDetailSubsInfo(SubsDetailsAty.this.subsDetailBean.getDepartmentDetail().getGovask_num() + "", item.getTitle(), subsAsk);
                                        break;
                                }
                            }

                            mDataList.add(item);

                            // The release button appears when any shown tab has type Govask.
                            if ("Govask".equals(item.getType())) {
                                politics_release.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // Department data for the politics flow, with the id parsed to an int;
                    // toPoliticsIwill later reads it back from the adapter as the BEAN extra.
                    PoliticsDeaprtNewBean value = new PoliticsDeaprtNewBean();
                    value.setId(Integer.parseInt(subsDetailBean.getDepartmentDetail().getId()));
                    value.setAvatar(subsDetailBean.getDepartmentDetail().getAvatar());
                    value.setVerify(subsDetailBean.getDepartmentDetail().getVerify());
                    value.setDepartment(subsDetailBean.getDepartmentDetail().getDepartment());
                    subsFragmentAdapter.setPoliticsDepartBean(value);

                    // setData and then notifyDataSetChanged, so the pages and the titles are built
                    // from the same list.
                    subsFragmentAdapter.setData(mDataList);
                    commonNavigator.notifyDataSetChanged();
                }
            }
        });
        atyScopeVM.requestDetail(id);

        //订阅/取消订阅
        commonBaseViewModel.addSubData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer result) {
                if (epProgressDialog.isShowing()) {
                    epProgressDialog.dismiss();
                }
                if (result != null) {
                    upDataState(result);
                }
            }
        });
    }

    /**
     * Always shows subsSubscribe; 0 gives the unsubscribed label on the blue background with the
     * primary color, any other value the subscribed label on gray, applied to the header and
     * top-bar buttons alike so they match.
     */
    private void upDataState(int result) {
        subsSubscribe.setVisibility(View.VISIBLE);
        if (result == 0) {
            subsSubscribe.setBackgroundResource(R.drawable.sub_btn_blue_back);
            subsSubscribe.setTextColor(ContextCompat.getColor(this, R.color.primary));
            subsSubscribe.setText("订阅");
            tvSubscribe.setBackgroundResource(R.drawable.sub_btn_blue_back);
            tvSubscribe.setTextColor(ContextCompat.getColor(this, R.color.primary));
            tvSubscribe.setText("订阅");
        } else {
            subsSubscribe.setBackgroundResource(R.drawable.sub_btn_gray_back);
            subsSubscribe.setTextColor(ContextCompat.getColor(this, R.color.colorAdapterBack));
            subsSubscribe.setText("已订阅");
            tvSubscribe.setBackgroundResource(R.drawable.sub_btn_gray_back);
            tvSubscribe.setTextColor(ContextCompat.getColor(this, R.color.colorAdapterBack));
            tvSubscribe.setText("已订阅");
        }
    }

    /**
     * 显示数量特殊处理一下
     *
     * @param infoStr 数量
     * @param tips    上面数字， 下面提示
     */
    private void showDetailSubsInfo(String infoStr, String tips, TextView view) {

        // Makes the counter visible and sizes it to a quarter of its parent's measured width, e.g.
        // a parent of 1080 px gives 270 px.
        view.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ((View) view.getParent()).getMeasuredWidth() / 4;
        view.setLayoutParams(layoutParams);

        // A null or empty count is shown as "0".
        if (infoStr == null || infoStr.isEmpty()) {
            infoStr = "0";
        }
        // The number is bold, 1.2 times the base size and in R.color.text across its whole length.
        SpannableString numberText = new SpannableString(infoStr);

// 设置字体
        numberText.setSpan(new StyleSpan(Typeface.BOLD), 0, numberText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
// 设置文字的相对大小
        numberText.setSpan(new RelativeSizeSpan(1.2f), 0, numberText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
//文字颜色
        numberText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text)), 0, numberText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString tipText = new SpannableString(tips);

// 把两个字符串拼接起来
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(numberText);
        // The caption goes on a second line after the styled number, with no spans of its own.
        spannableStringBuilder.append("\n" + tipText);

        view.setText(spannableStringBuilder);
    }


    /**
     * 添加订阅
     */
    @OnClick({R2.id.subs_subscribe,R2.id.tv_subscribe})
    public void addSub() {
        // Repeated taps within NoDoubleClickUtils' window are ignored.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // userEntity comes from onResume; without a logged-in user the login route opens instead.
        if ( userEntity==null){
            AtyIntent.to("login");
            return;
        }
        // Sends the department id with 0; the answer comes back through the addSubData observer,
        // which closes the dialog shown next.
        commonBaseViewModel.requestAddSub(subsDetailBean.getDepartmentDetail().getId(), 0);
        if (!epProgressDialog.isShowing()) {
            epProgressDialog.show();
        }
    }

    /**
     * 返回键
     */
    @OnClick({R2.id.img_back, R2.id.img_right})
    public void toFinish() {
        // Used by both back views, img_back and img_right.
        finish();
    }

    /**
     * 分享
     */
    @OnClick({R2.id.img_share, R2.id.img_left})
    public void share() {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }

        // Sharing does nothing until a detail with share data has loaded.
        if (subsDetailBean == null || subsDetailBean.getDepartmentDetail() == null || subsDetailBean.getDepartmentDetail().getShare() == null) {
            return;
        }

        ShareDialog shareDialog = new ShareDialog();
        // Enables the add-to-home entry that the item listener below handles.
        shareDialog.setAddToHome(true);
        shareDialog.show(getSupportFragmentManager(), "share");
        ShareParam shareParam = new ShareParam();
        // The share URL serves as both url and titleUrl, and the type is "osps", as in the report
        // parameters.
        shareParam.setUrl(subsDetailBean.getDepartmentDetail().getShare().getUrl());
        shareParam.setImage(subsDetailBean.getDepartmentDetail().getShare().getImage());
        shareParam.setTitle(subsDetailBean.getDepartmentDetail().getShare().getTitle());
        shareParam.setTitleUrl(subsDetailBean.getDepartmentDetail().getShare().getUrl());
        shareParam.setContent(subsDetailBean.getDepartmentDetail().getShare().getDesc());
        shareParam.setArticleId(subsDetailBean.getDepartmentDetail().getId());
        shareParam.setType("osps");
        shareDialog.setReportParam(subsDetailBean.getDepartmentDetail().getDepartment(), "osps", subsDetailBean.getDepartmentDetail().getId());
        shareDialog.setOnShareItemClickListener(new ShareDialog.OnShareItemClickListener() {
            @Override
            public void onItemClick(ShareEntity shareEntity) {
                // Only item id 6 is handled here: it closes the dialog, loads the config icon (or
                // the avatar when the icon is empty) as a bitmap and adds a home-screen shortcut
                // with it.
                switch (shareEntity.getId()) {
                    case 6:
                        shareDialog.dismiss();
                        String icon = subsDetailBean.getConfig().getIcon();
                        Glide.with(SubsDetailsAty.this).asBitmap()
                                .load(TextUtils.isEmpty(icon) ? subsDetailBean.getDepartmentDetail().getAvatar() : icon)
                                .addListener(new RequestListener<Bitmap>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                        addShortCut(SubsDetailsAty.this, "ospsdetail", subsDetailBean.getDepartmentDetail().getId(), subsDetailBean.getDepartmentDetail().getDepartment(), ImageUtils.getBitmap(R.drawable.ic_logo));
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                        addShortCut(SubsDetailsAty.this, "ospsdetail", subsDetailBean.getDepartmentDetail().getId(), subsDetailBean.getDepartmentDetail().getDepartment(), resource);
                                        // Returning false lets Glide go on to the target; the
                                        // CustomTarget below ignores the bitmap because the
                                        // shortcut is already made here.
                                        return false;
                                    }
                                }).into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });

                        break;
                }
            }
        });
        // The share parameters are handed to the dialog after show has been called in this same
        // method.
        shareDialog.setShareParam(shareParam);

    }


    @OnClick(R2.id.politics_release)
    public void toPoliticsIwill() {
        // Needs a logged-in user; otherwise the login route opens.
        if ( userEntity!=null){
            String mold = "";


            if (mDataList != null && mDataList.size() > 0) {
                // The loop does not stop early, so the mold of the last Govask tab wins; with no
                // such tab mold stays "".
                for (int i = 0; i < mDataList.size(); i++) {
                    if ("Govask".equals(mDataList.get(i).getType())) {
                        mold = mDataList.get(i).getMold();
                    }
                }
            }

            String type = "govAsk";
            // Mold "3" or "4" selects jourAsk, anything else, including "", keeps govAsk.
            if ("3".equals(mold) || "4".equals(mold)) {
                type = "jourAsk";
            }

            // Opens the politics page with the mold, type and the department bean stored on the
            // fragment adapter by the detail observer.
            ARouter.getInstance().build("/askpoliticsiwill/PoliticsIWillAty").withString("MOLD", mold).withString("TYPE", type).withParcelable("BEAN", subsFragmentAdapter.getPoliticsDepartBean()).navigation();
        }else{
            AtyIntent.to("login");
        }
    }

    @OnClick(R2.id.subs_avatar)
    public void toOpenType() {
        // Tapping the avatar does nothing until the detail loads.
        if (subsDetailBean == null || subsDetailBean.getDepartmentDetail() == null) {
            return;
        }
        // Opens whatever target the department's opentype and param describe.
        AtyIntent.to(subsDetailBean.getDepartmentDetail().getOpentype(), subsDetailBean.getDepartmentDetail().getParam());
    }

    @Override
    public void onDestroy() {
        // The dialog is released only if initView created it.
        super.onDestroy();
        if (epProgressDialog != null) {
            epProgressDialog.DestoryDialog();
        }
    }

}
