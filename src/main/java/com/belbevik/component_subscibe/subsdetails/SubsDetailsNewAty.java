/*
 * Shows one subscription account's detail page. The route-injected id is sent through an
 * activity-scoped view model, and the detail observer fills the header: both avatars, name,
 * verification, IP region, summary, fan and per-tab counts, and the follow button. It then shows
 * either a tabbed pager driven by a MagicIndicator or a single list pager. Scrolling the app bar
 * past the large avatar swaps in a compact top bar, and an app-scoped scroll view model can expand
 * or collapse it too. Subscribe, share, ask and avatar clicks read the stored detail, and follow
 * results return through an app-scoped view model.
 */
package com.belbevik.component_subscibe.subsdetails;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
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
import com.belbevik.component_subscibe.SubsDetailNew;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsDeaprtNewBean;
import com.belbevik.core.entity.ShareEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.fgm.FragmentPagerAdapter;
import com.belbevik.core.fgm.FrgBean;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareItemType;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.CustomVPHelper;
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.view.CommentTextView;
import com.belbevik.core.view.CommonPagerIndicator;
import com.belbevik.core.view.EpProgressDialog;
import com.belbevik.core.view.NavigationTitleView;
import com.belbevik.core.vm.ScrollViewModel;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

@Route(path = "/subscibe/SubsDetailAty")
public class SubsDetailsNewAty extends BaseAty {

    @BindView(R2.id.sub_detail_rv)
    RelativeLayout subsDetailRv;
    @BindView(R2.id.img_back)
    ImageView imgBack;
    @BindView(R2.id.img_left)
    ImageView imgLeft;
    @BindView(R2.id.img_share)
    ImageView imgShare;
    @BindView(R2.id.img_right)
    ImageView imgRight;
    @BindView(R2.id.ll_top)
    RelativeLayout llTop;
    @BindView(R2.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R2.id.tv_subscribe)
    TextView tvSubscribe;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.subsAvatar)
    ImageView subsAvatar;
    @BindView(R2.id.subsName)
    TextView subsName;
    @BindView(R2.id.subsAuthentication)
    CommentTextView subsAuthentication;
    @BindView(R2.id.subs_ip)
    CommentTextView subs_ip;
    @BindView(R2.id.subsIntroduce)
    CommentTextView subsIntroduce;
    @BindView(R2.id.subsFance)
    TextView subsFance;
    @BindView(R2.id.subsAction)
    TextView subsAction;
    @BindView(R2.id.subsLive)
    TextView subsLive;
    @BindView(R2.id.subsAsk)
    TextView subsAsk;
    @BindView(R2.id.subsEvaluate)
    TextView subsEvaluate;
    @BindView(R2.id.subsSubscribe)
    TextView subsSubscribe;
    @BindView(R2.id.subsIndicator)
    MagicIndicator subsIndicator;
    @BindView(R2.id.subsVp)
    ViewPager2 subsVp;
    @BindView(R2.id.middle_rv)
    ViewPager2 middleRv;
    @BindView(R2.id.bottom_rv)
    ViewPager2 bottomRv;
    @BindView(R2.id.subsAppBar)
    AppBarLayout subsDetailAppbar;
    @BindView(R2.id.subsCoordinatorLayout)
    CoordinatorLayout subsDetailCoordinatorLayout;
    @BindView(R2.id.politics_release)
    ImageView politics_release;

    /**
     * Filled by ARouter.getInstance().inject(this) in initView, so it is null before that call; it
     * is the key passed to requestDetailNew.
     */
    @Autowired
    String id;
    private ScrollViewModel scrollViewModel;
    /**
     * Holds the last non-null detail received and stays null until the first one arrives; the
     * click handlers read the header and footer from it.
     */
    SubsDetailNew subsDetailBean;
    /**
     * Built from the header's id, avatar, verify and department fields, and handed as a Parcelable
     * to the question page in toPoliticsIwill.
     */
    PoliticsDeaprtNewBean departBean;
    private EpProgressDialog epProgressDialog;
    /**
     * Refreshed on every onResume, so a login made on another screen is seen on return; null is
     * treated as not logged in.
     */
    private UserEntity userEntity;
    FragmentPagerAdapter subsFragmentAdapter;
    CommonBaseViewModel commonBaseViewModel;
    /**
     * The footer's tab list, shared by the navigator adapter (title count and titles), the tab
     * pager adapter and the per-tab count loop.
     */
    List<FrgBean> mDataList;
    private CommonNewsAdapter commonNewsAdapter;
    CommonNavigator commonNavigator;

    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because ButterKnife binds the @BindView fields
        // from it.
        setContentView(R.layout.component_subscibe_new_aty);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read here, not once in onCreate, so returning from the login screen updates addSub and
        // toPoliticsIwill.
        userEntity = BaseApp.getInstance().getUserEntity();
    }

    private void initView() {
        // Binding must come first, since every later step touches bound views.
        bind = ButterKnife.bind(this);
        initStatusBar();
        epProgressDialog = EpProgressDialog.getInstance(this);
        // Injection must run before initViewModel, because the detail request there uses id.
        ARouter.getInstance().inject(this);

        Log.e("qwh", "id----" + id);

        // LiveData only delivers to an observer once the lifecycle is at least STARTED, so the
        // pager adapter and navigator created below already exist when the detail observer first
        // runs.
        initViewModel();

        subsFragmentAdapter = new FragmentPagerAdapter(this);
        subsVp.setAdapter(subsFragmentAdapter);

        scrollViewModel = getAppScopeVM(ScrollViewModel.class);
        // The received value goes straight to setExpanded, so true expands the app bar and false
        // collapses it, with animation. Nothing changes while the decor view is not visible.
        scrollViewModel.scrollLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isCollapsed) {
                if (SubsDetailsNewAty.this != null) {
                    if (getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                        subsDetailAppbar.setExpanded(isCollapsed, true);
                    }
                }
            }
        });

        // The navigator's titles come from mDataList. Tapping a title selects the pager page with
        // the same index, and CustomVPHelper.bind links the indicator to subsVp.
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Returns 0 until the detail arrives; the detail observer calls
                // commonNavigator.notifyDataSetChanged after filling mDataList so the titles get
                // built.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                NavigationTitleView navigation_title_rv = new NavigationTitleView(context);
                // The padding values are pixels, 50 on the left and right of each title.
                navigation_title_rv.setPadding(50, 0, 50, 0);
                navigation_title_rv.setText(mDataList.get(index).getTitle());
                navigation_title_rv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each title view keeps its own index, so title 2 always selects page 2.
                        subsVp.setCurrentItem(index);
                    }
                });
                return navigation_title_rv;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                CommonPagerIndicator indicator = new CommonPagerIndicator(context);
                return indicator;
            }
        });
        subsIndicator.setNavigator(commonNavigator);
        CustomVPHelper.bind(subsIndicator, subsVp);
    }

    private void setScrollListener() {
        // The single Rect is allocated once and reused by every offset callback.
        Rect localRect = new Rect();
        subsDetailAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (subsAvatar == null) {
                    return;
                }
                // getLocalVisibleRect fills localRect with the part of the large avatar that is
                // still visible, in its own coordinates. A bottom at or below 0 means the avatar
                // has scrolled fully out of view.
                subsAvatar.getLocalVisibleRect(localRect);
                // For example, at offset -300 with the avatar scrolled out, bottom is 0 and the
                // compact bar is shown. At offset 0, when the bar is fully expanded, neither
                // branch runs, and the last state stays.
                if (verticalOffset < 0 && localRect.bottom <= 0) {
                    //头像已看不见 显示顶部栏
                    upOperation();
                }
                if (verticalOffset < 0 && localRect.bottom > 0) {
                    //头像仍可见 此时立即恢复
                    downOperation();
                }
            }
        });
    }

    /**
     * The mirror of upOperation. It shows llTop and hides the back, share, name, subscribe and
     * small-avatar views of the compact bar. Each view changes only if it is in the opposite
     * state.
     */
    private void downOperation() {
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
     * Shows the compact bar's name, subscribe button, small avatar, back and share views and hides
     * llTop. It is also called directly when the header is hidden.
     */
    private void upOperation() {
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
        // The detail view model is scoped to this activity. CommonBaseViewModel is app-scoped and
        // carries the follow-request result back through addSubData.
        SubsModel vm = getAtyScopeVM(SubsModel.class);
        commonBaseViewModel = getAppScopeVM(CommonBaseViewModel.class);
        vm.subsDetailNewData.observe(this, new Observer<SubsDetailNew>() {
            @Override
            public void onChanged(SubsDetailNew detail) {
                // A null detail only shows a toast; the views and subsDetailBean keep whatever
                // they held before.
                if (detail == null) {
                    ToastUtils.showShort("数据有误");
                    return;
                }

                subsDetailBean = detail;
                departBean = new PoliticsDeaprtNewBean();
                // The header id is a String elsewhere in this class, but it is parsed to an int
                // for the department bean.
                departBean.setId(Integer.parseInt(subsDetailBean.getHeader().getId()));
                departBean.setAvatar(subsDetailBean.getHeader().getAvatar());
                departBean.setVerify(subsDetailBean.getHeader().getVerify());
                departBean.setDepartment(subsDetailBean.getHeader().getDepartment());

                // The same avatar URL is loaded twice, once into the large header avatar and once
                // into the compact bar's avatar. Both are circle-cropped and fall back to the
                // default avatar drawable on error.
                Glide.with(SubsDetailsNewAty.this)
                        .load(subsDetailBean.getHeader().getAvatar())
                        .transform(new GlideCircleTransform())
                        .error(R.drawable.avatar)
                        .into(subsAvatar);

                Glide.with(SubsDetailsNewAty.this)
                        .load(subsDetailBean.getHeader().getAvatar())
                        .transform(new GlideCircleTransform())
                        .error(R.drawable.avatar)
                        .into(ivAvatar);

                // setForeground on an ImageView needs API 23, so below that no badge is drawn. The
                // badge appears only when is_v is "1", with a large icon on the header avatar and
                // a small one on the bar avatar.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if ("1".equals(subsDetailBean.getHeader().getIs_v())) {
                        subsAvatar.setForeground(getResources().getDrawable(R.drawable.icon_vip, null));
                        subsAvatar.setForegroundGravity(Gravity.RIGHT | Gravity.BOTTOM);
                        ivAvatar.setForeground(getResources().getDrawable(R.drawable.vip_small, null));
                        ivAvatar.setForegroundGravity(Gravity.RIGHT | Gravity.BOTTOM);
                    }
                }
                subsName.setText(subsDetailBean.getHeader().getDepartment());
                setTitleTypeface(subsName);
                tvName.setText(subsDetailBean.getHeader().getDepartment());

                // With a verification value the label is followed by it; otherwise only the label
                // is shown.
                if (!subsDetailBean.getHeader().getVerify().isEmpty() && subsDetailBean.getHeader().getVerify().length() > 0) {
                    subsAuthentication.setText("认证：" + subsDetailBean.getHeader().getVerify());
                } else {
                    subsAuthentication.setText("认证：");
                }
                // The IP-region line is made visible only when attribution is non-empty; otherwise
                // it keeps its visibility from the layout.
                if (!TextUtils.isEmpty(subsDetailBean.getHeader().getAttribution())) {
                    subs_ip.setVisibility(View.VISIBLE);
                    subs_ip.setText("IP属地：" + subsDetailBean.getHeader().getAttribution());
                }
                if (!subsDetailBean.getHeader().getSummary().isEmpty() && subsDetailBean.getHeader().getSummary().length() > 0) {
                    // A non-empty summary gets a two-line limit and an expand label before the
                    // content is set; an empty one shows only the label.
                    subsIntroduce.setMaxLine(2, "展开");
                    subsIntroduce.setContent("简介：" + subsDetailBean.getHeader().getSummary());
                } else {
                    subsIntroduce.setText("简介：");
                }

                upDataState(subsDetailBean.getHeader().getIs_follow());

                showDetailSubsInfo(subsDetailBean.getHeader().getFans_num(), "粉丝", subsFance);
                // When show_info is true, the full header is shown and the scroll listener swaps
                // bars on scroll. When it is false, the header is hidden and the compact bar is
                // shown at once, because no avatar can scroll out.
                if (detail.getHeader().isShow_info()) {
                    setScrollListener();
                    subsDetailRv.setVisibility(View.VISIBLE);
                } else {
                    subsDetailRv.setVisibility(View.GONE);
                    upOperation();
                }
                // Assigned before the branch, so the navigator's getCount sees the new tabs when
                // notifyDataSetChanged runs.
                mDataList = subsDetailBean.getFooter().getTab();
                // With tabs, the tab pages and titles are filled and the list goes into middleRv.
                // Without tabs, the indicator and tab pager are hidden and removed from their
                // parents, and the list goes into bottomRv instead.
                if (subsDetailBean.getFooter().getShow_tab()) {
                    subsFragmentAdapter.setItems(mDataList);
                    commonNavigator.notifyDataSetChanged();
                    setRecycle(middleRv);
                } else {
                    subsIndicator.setVisibility(View.GONE);
                    subsVp.setVisibility(View.GONE);
                    subsDetailAppbar.removeView(subsIndicator);
                    subsDetailCoordinatorLayout.removeView(subsVp);

                    bottomRv.setVisibility(View.VISIBLE);
                    middleRv.setVisibility(View.GONE);
                    setRecycle(bottomRv);
                }
                // Each tab with a known cate_type fills one stat cell, using the tab title as its
                // label; tabs with other or empty types add no cell. The fan cell was filled
                // above.
                if (mDataList != null && mDataList.size() != 0) {
                    for (int tab_num = 0; tab_num < mDataList.size(); tab_num++) {
                        FrgBean frgBean = mDataList.get(tab_num);
                        String cate_type = frgBean.getCate_type();
                        if (!TextUtils.isEmpty(cate_type)) {
                            switch (cate_type) {
                                case "article_sub":
                                    showDetailSubsInfo(subsDetailBean.getHeader().getArticle_num(), frgBean.getTitle(), subsAction);
                                    break;
                                case "live_sub":
                                    // Live and ask counts are turned into strings by
                                    // concatenation; the article count is passed as it is.
                                    showDetailSubsInfo(subsDetailBean.getHeader().getLive_num() + "", frgBean.getTitle(), subsLive);
                                    break;
                                case "govask_sub":
                                    showDetailSubsInfo(subsDetailBean.getHeader().getGovask_num() + "", frgBean.getTitle(), subsAsk);
                                    // The ask tab also shows the question button and writes the
                                    // header's id, mold and is_open_policits into that FrgBean.
                                    // That bean is in the same list given to the tab adapter
                                    // above.
                                    politics_release.setVisibility(View.VISIBLE);
                                    frgBean.setId(subsDetailBean.getHeader().getId());
                                    frgBean.setMold(subsDetailBean.getHeader().getMold());
                                    frgBean.setIs_open_policits(subsDetailBean.getHeader().getIs_open_policits());
                                    break;
                            }
                        }
                    }
                }
            }
        });

        // The request is sent only after the observer is registered, so its result has a receiver.
        vm.requestDetailNew(id);

        // Receives the result of requestAddSub from addSub. The progress dialog shown there is
        // dismissed first, and a null result leaves the button unchanged.
        commonBaseViewModel.addSubData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (epProgressDialog.isShowing()) {
                    epProgressDialog.dismiss();
                }

                if (integer != null) {
                    upDataState(integer);
                }
            }
        });
    }

    /**
     * Puts the detail's list into a plain vertical list. Load-more is turned off after the data is
     * set, so only the items delivered with the detail show.
     */
    private void setRecycle(RecyclerView recyclerView) {
        List<CommonNewsBean> lists = subsDetailBean.getLists();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        commonNewsAdapter = new CommonNewsAdapter();
        commonNewsAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        recyclerView.setAdapter(commonNewsAdapter);
        commonNewsAdapter.setNewInstance(lists);
        commonNewsAdapter.getLoadMoreModule().setEnableLoadMore(false);
    }

    /**
     * middleRv and bottomRv are declared as ViewPager2, so Java picks this overload for them. The
     * detail's list items become the pager's items through SubFragmentPagerAdapter.
     */
    private void setRecycle(ViewPager2 viewPager2) {
        List<CommonNewsBean> lists = subsDetailBean.getLists();
        SubFragmentPagerAdapter adapter = new SubFragmentPagerAdapter(this);
        viewPager2.setAdapter(adapter);
        adapter.setItems(lists);
    }

    /**
     * 更新订阅按钮状态
     *
     * @param is_follow
     */
    private void upDataState(int is_follow) {
        // Only 0 counts as not subscribed. Any other value, such as 1 or -1, gives the gray
        // subscribed style, and the header button and compact bar button are always styled alike.
        subsSubscribe.setVisibility(View.VISIBLE);
        if (is_follow == 0) {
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
     * 信息展示
     *
     * @param count
     * @param title
     */
    private void showDetailSubsInfo(String count, String title, TextView textView) {
        textView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        // Each stat cell is a quarter of its parent's measured width, so a 1080 px parent gives
        // 270 px cells.
        layoutParams.width = ((View) textView.getParent()).getMeasuredWidth() / 4;
        textView.setLayoutParams(layoutParams);

        // A null or empty count is shown as 0.
        if (count == null || count.isEmpty()) {
            count = "0";
        }
        // The number is bold, 1.2 times larger and in the title color. For count "12" and title
        // "粉丝", the text is "12\n粉丝", with the spans covering only characters 0 to 2.
        SpannableString spNumber = new SpannableString(count);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spNumber.setSpan(styleSpan, 0, spNumber.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spNumber.setSpan(new RelativeSizeSpan(1.2f), 0, spNumber.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spNumber.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.subscib_title)), 0, spNumber.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString spTitle = new SpannableString(title);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(spNumber);
        // Concatenating with "\n" turns spTitle into a plain String, so the title line carries no
        // spans.
        ssb.append("\n" + spTitle);

        textView.setText(ssb);
    }

    @OnClick({R2.id.subsSubscribe, R2.id.tv_subscribe})
    public void addSub() {
        if (NoDoubleClickUtils.isDoubleClick()) return;

        // A logged-out user is sent to the login route and no request is made.
        if (userEntity == null) {
            AtyIntent.to("login");
            return;
        }

        // The result arrives through the addSubData observer, which dismisses the progress dialog
        // and redraws both subscribe buttons.
        commonBaseViewModel.requestAddSub(subsDetailBean.getHeader().getId(), 0);

        if (!epProgressDialog.isShowing()) {
            epProgressDialog.show();
        }
    }

    @OnClick({R2.id.img_back, R2.id.img_right})
    public void toFinish() {
        finish();
    }

    @OnClick({R2.id.img_share, R2.id.img_left})
    public void share() {
        if (NoDoubleClickUtils.isDoubleClick()) return;
        // Does nothing until a detail with share data has loaded.
        if (subsDetailBean == null || subsDetailBean.getHeader() == null ||
                subsDetailBean.getHeader().getShare() == null)
            return;
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.setAddToHome(true);
        // The dialog is shown first, and the share data is attached at the end with setShareParam.
        shareDialog.show(getSupportFragmentManager(), "share");
        ShareParam param = new ShareParam();
        param.setUrl(subsDetailBean.getHeader().getShare().getUrl());
        param.setImage(subsDetailBean.getHeader().getShare().getImage());
        param.setTitle(subsDetailBean.getHeader().getShare().getTitle());
        param.setTitleUrl(subsDetailBean.getHeader().getShare().getUrl());
        param.setContent(subsDetailBean.getHeader().getShare().getDesc());
        param.setArticleId(subsDetailBean.getHeader().getId());
        param.setType("osps");
        shareDialog.setReportParam(subsDetailBean.getHeader().getDepartment(), "osps", subsDetailBean.getHeader().getId());

        shareDialog.setOnShareItemClickListener(new ShareDialog.OnShareItemClickListener() {
            @Override
            public void onItemClick(ShareEntity shareEntity) {
                // The shortcut item adds a home-screen shortcut; the footer icon is used first, then
                // the header avatar, then the app logo if loading fails.
                if (shareEntity.getId() == ShareItemType.SHORT_CUT) {
                    shareDialog.dismiss();
                    String avatar = subsDetailBean.getFooter().getIcon();
                    // The listener does the real work, and returning false lets Glide go on to the
                    // CustomTarget. The empty CustomTarget only serves as the destination that
                    // starts the bitmap load.
                    Glide.with(SubsDetailsNewAty.this)
                            .asBitmap()
                            .load(TextUtils.isEmpty(avatar) ? subsDetailBean.getHeader().getAvatar() : avatar)
                            .addListener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    // On failure, the shortcut still gets the same target id and
                                    // name, but with the module's logo as its icon.
                                    addShortCut(SubsDetailsNewAty.this, "ospsdetail", subsDetailBean.getHeader().getId(), subsDetailBean.getHeader().getDepartment(), ImageUtils.getBitmap(com.belbevik.component_subscibe.R.drawable.ic_logo));
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    addShortCut(SubsDetailsNewAty.this, "ospsdetail", subsDetailBean.getHeader().getId(), subsDetailBean.getHeader().getDepartment(), resource);
                                    return false;
                                }
                            })
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }

                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                                }
                            });
                }
            }
        });
        shareDialog.setShareParam(param);
    }

    @OnClick(R2.id.politics_release)
    public void toPoliticsIwill() {
        // Logged-out users are sent to login. Otherwise the question page gets the mold, a type
        // derived from it, and the department bean.
        if (userEntity != null) {
            String mold = subsDetailBean.getHeader().getMold();
            // Mold "3" or "4" selects jourAsk; any other value, including null, selects govAsk.
            String type = "3".equals(mold) || "4".equals(mold) ? "jourAsk" : "govAsk";
            ARouter.getInstance().build("/askpoliticsiwill/PoliticsIWillAty")
                    .withString("MOLD", mold)
                    .withString("TYPE", type)
                    .withParcelable("BEAN", departBean)
                    .navigation();
        } else {
            AtyIntent.to("login");
        }

    }

    @OnClick(R2.id.subsAvatar)
    public void toOpenType() {
        // Does nothing before the detail loads; otherwise it opens the header's opentype with its
        // param through AtyIntent.
        if (subsDetailBean == null) return;
        String opentype = subsDetailBean.getHeader().getOpentype();
        String param = subsDetailBean.getHeader().getParam();
        AtyIntent.to(opentype, param);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The progress dialog is created in initView, and the null check covers a destroy that
        // happens before that.
        if (epProgressDialog != null) epProgressDialog.DestoryDialog();
    }
}
