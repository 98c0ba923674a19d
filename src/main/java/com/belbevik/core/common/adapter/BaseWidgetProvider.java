/*
 * Supplies the shared base for list items that render one "widget" inside the outer RecyclerView,
 * usually a titled horizontal strip of cards. Each bind runs the subclass's initWidget first, then
 * convert styles the common header, background and "more" entry whenever the layout contains
 * widget_common_recycle. A single scroll listener on the outer list forwards vertical scroll
 * deltas to the most recently installed RecycleScrollByListListener, which nudges that widget's
 * inner strip sideways at a third of the speed. setNewsFoot builds a news item's footer row from
 * an ordered list of Tips items and wires its share and close actions.
 */
package com.belbevik.core.common.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.belbevik.core.common.adapter.widgets.news.Tips;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SDTypeFaces;
import com.belbevik.core.util.fitpopup.FitPopupUtil;
import com.belbevik.core.view.VerticalScrollRecycle;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public abstract class BaseWidgetProvider<T> extends BaseItemProvider<T> {
    /**
     * Runs first on every bind. For the common layout the subclass must install a BaseQuickAdapter
     * on widget_common_recycle here, because convert later reads that adapter to append the
     * footer.
     */
    protected abstract void initWidget(BaseViewHolder helper, T item);

    //头部 意义跟下面占领
    public static final String HEAD_MORE = "cate";
    //是否显示
    public static final String HEAD_MORE_ISSHOW = "none";
    //添加foot  意义跟头部相反
    public static final String FOOT_MORE = "slide";

    /*
    * 图片铺满操作
    * */
    @Retention(RetentionPolicy.SOURCE)
    protected @interface ImgScaleType {
        //拉伸
        String TYPE_STRETCH = "stretch";
        //平铺
        String TYPE_CONTAIN = "contain";
        //充满
        String TYPE_COVER = "cover";

    }

    /**
     * Divisor in initWidgetSize: a design height passed there is scaled by screenWidth / 375, so
     * it tracks the screen width.
     */
    private static final int SCREEN_DEFAULT_HEIGHT = 375;
    /**
     * Set by convert after the first bind that reaches the strip setup and never reset; both
     * scroll listeners refuse to move the inner strip until it is true.
     */
    private boolean isDataReady = false;
    /**
     * When false, initWidgetRecycleView and initWidgetRecycleViewScroll return at once, so the
     * subclass handles strip scrolling itself.
     */
    private boolean ifRecycleScrollByList = true;
    private int mScreenHeight = -1;
    private int mScreenWidth = -1;
    /**
     * The null check makes outer scrolls that happen before any widget is bound, or while scroll
     * following is turned off, do nothing.
     */
    private final RecyclerView.OnScrollListener mListScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (mRecycleScrollByListListener != null) {
                mRecycleScrollByListListener.scroll(recyclerView, dy);
            }
        }
    };

    @Override
    public void onViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        super.onViewHolderCreated(viewHolder, viewType);
        //在onViewHolderCreated中为外层列表的RecyclerView添加滚动事件

        if (getAdapter() != null) {
            // One shared scroll listener is registered on the outer list, at most once. It
            // forwards to whatever mRecycleScrollByListListener holds at the time of the scroll.
            getAdapter().getRecyclerView().removeOnScrollListener(mListScrollListener);
            getAdapter().getRecyclerView().addOnScrollListener(mListScrollListener);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void convert(BaseViewHolder helper, T item) {
        // Subclass content is bound before the checks below, so widgets whose layout lacks the
        // common strip still get initWidget and then stop.
        initWidget(helper, item);


        if (helper.findView(R.id.widget_common_recycle) == null) {
            return;
        }
        VerticalScrollRecycle mWidgetRecycle = helper.getView(R.id.widget_common_recycle);
        // Once the strip is present the item must be a CommonListBean; any other type throws
        // ClassCastException here.
        CommonListBean mCommonListBean = (CommonListBean) item;

        //获取背景色
        if (mCommonListBean.getBg_color() != null) {
            // An empty or malformed color that Color.parseColor cannot read is skipped like null.
            try {
                mWidgetRecycle.setBackgroundColor(Color.parseColor(mCommonListBean.getBg_color()));
            } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                e.getLocalizedMessage();
            }
        }


        TextView mWidgetJump = helper.getView(R.id.widget_common_head_title);
        //设置字体
        SDTypeFaces.setTitleTypeface(mWidgetJump);

        TextView mWidgetHeadJump = helper.getView(R.id.widget_common_head_jump);

        // A new horizontal manager is installed on each bind, so a recycled holder never keeps a
        // manager from an earlier item.
        mWidgetRecycle.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        initWidgetRecycleView(mWidgetRecycle, mWidgetJump, mWidgetHeadJump, item);
        // Set only after initWidgetRecycleView has replaced the forwarding listener, so the
        // listener never scrolls a strip before its first bind is finished.
        isDataReady = true;

        // Only the exact string "1" shows the header row; null or any other value hides it.
        if ("1".equals(mCommonListBean.getShow_catename())) {
            helper.setGone(R.id.widget_common_head_ll, false);

            mWidgetJump.setText(mCommonListBean.getCatename());
            // A null or empty catename_color keeps the default text color; a malformed color
            // throws when the head is shown.
            if (!TextUtils.isEmpty(mCommonListBean.getCatename_color())) {
                mWidgetJump.setTextColor(Color.parseColor(mCommonListBean.getCatename_color()));
            }
        } else {
            helper.setGone(R.id.widget_common_head_ll, true);
        }


        // "slide" places the "more" entry as a footer card at the end of the strip and hides the
        // header link; "cate" shows the header link; any other value hides both.
        if (FOOT_MORE.equals(mCommonListBean.getMore_position())) {
            helper.setGone(R.id.widget_common_head_jump, true);
            // Reads the adapter installed by initWidget; it must be a BaseQuickAdapter for
            // addFooterView to be available.
            BaseQuickAdapter baseQuickAdapter = (BaseQuickAdapter) mWidgetRecycle.getAdapter();

            // The footer card receives the item's open type and parameter, so tapping it can open
            // the same target as the header link.
            TextLookMore v = new TextLookMore(getContext(),mCommonListBean.getOpentype(),mCommonListBean.getParam());
            baseQuickAdapter.addFooterView(v, baseQuickAdapter.getData().size(), LinearLayout.HORIZONTAL);
        } else {
            if (HEAD_MORE.equals(mCommonListBean.getMore_position())) {
                helper.setGone(R.id.widget_common_head_jump, false);
                helper.setText(R.id.widget_common_head_jump, mCommonListBean.getMore());
                helper.getView(R.id.widget_common_head_jump).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // Passes the whole bean, so the jump target comes from the bean's own
                        // fields rather than from the text shown.
                        AtyIntent.jumpTo(mCommonListBean);
                    }
                });

            } else {
                helper.setGone(R.id.widget_common_head_jump, true);
            }
        }

    }

    /*
    * @method initWidgetRecycleViewScroll
    * 这个是在recycle滚动的时候自动调用  默认的调用  你的整个list都在滚动， 都会调用
    */
    public void initWidgetRecycleViewScroll(RecyclerView mWidgetRecycle) {
        // Unlike initWidgetRecycleView, each call adds another outer listener without removing
        // earlier ones, so the same strip can be scrolled once per call.
        if (mWidgetRecycle == null || !ifRecycleScrollByList) {
            return;
        }
        if (getAdapter() != null) {
            getAdapter().getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                int totalHeight = 0;

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int state = recyclerView.getScrollState();
                    // The total only gates scrolling here: it is summed while dragging or
                    // settling, and once it drops below zero it stops changing and this listener
                    // stops scrolling.
                    if (state != RecyclerView.SCROLL_STATE_IDLE && totalHeight >= 0) {
                        totalHeight += dy;
                        if (isDataReady) {
                            // Integer division turns a vertical dy of 30 into a horizontal step of
                            // 10, while a dy of 2 gives 0.
                            mWidgetRecycle.scrollBy(dy / 3, 0);
                        }
                    }

                }
            });
        }
    }

    /*
    *
     * @method initWidgetRecycleView
     * @description 设置recycle滚动事件
     * @param mWidgetRecycle
     * @return void
     *这个是在recycle滚动的时候自动调用  只有在recycle 与list任意items碰触的时候触发
    */
    protected void initWidgetRecycleView(RecyclerView mWidgetRecycle, TextView mWidgetJump, TextView mWidgetHeadJump, T item) {

        // Leaving early keeps the previous forwarding listener, which may still point at another
        // widget's strip.
        if (mWidgetRecycle == null || !ifRecycleScrollByList) {
            return;
        }


        // This replaces the single listener field, so only the strip bound most recently follows
        // the outer list. Each bind starts a fresh totalHeight at 0.
        setRecycleScrollByListListener(new RecycleScrollByListListener() {
            int totalHeight = 0;

            @Override
            public void scroll(RecyclerView recyclerView, int dy) {

                int state = recyclerView.getScrollState();
                // Deltas are summed only while the outer list is dragging or settling. Once a
                // backward scroll pushes the total below zero, the total stays frozen and the
                // strip no longer moves.
                if (state != RecyclerView.SCROLL_STATE_IDLE && totalHeight >= 0) {
                    totalHeight += dy;
                    Log.i("devlog", "..........." + totalHeight);
                    // Scrolling is limited to a band of accumulated distance. With a screen height
                    // of 2000 and an outer list measured at 1800, the strip moves only while the
                    // total is between 1700 and 3800, the data is ready and the strip is attached.
                    if ((totalHeight >= (getScreenHeight() - 300) && totalHeight <= (getScreenHeight() + recyclerView.getMeasuredHeight())) && isDataReady && mWidgetRecycle.isAttachedToWindow()) {
                        mWidgetRecycle.scrollBy(dy / 3, 0);
                    }
                }
            }
        });

    }

    /**
     * Holds the current target of the shared outer scroll listener; each call to
     * initWidgetRecycleView overwrites it.
     */
    RecycleScrollByListListener mRecycleScrollByListListener;

    /**
     * Receives the outer list and its vertical delta for every scroll callback.
     */
    public interface RecycleScrollByListListener {
        void scroll(RecyclerView recyclerView, int dy);
    }

    @LayoutRes
    @Override
    public int getLayoutId() {
        // The common layout holds the strip, header and jump ids that convert looks up; a subclass
        // layout without widget_common_recycle skips that setup.
        return R.layout.core_layout_widget_common;
    }


    /**
     * Multiplying before dividing keeps integer precision: with a screen width of 1080 and a
     * height of 200, the item becomes 1080 by 1080 × 200 / 375 = 576 pixels.
     */
    protected void initWidgetSize(BaseViewHolder helper, int height) {
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        layoutParams.width = getScreenWidth();
        layoutParams.height = getScreenWidth() * height / SCREEN_DEFAULT_HEIGHT;
        helper.itemView.setLayoutParams(layoutParams);
    }

    /*
    * @method setRecycleScrollByList
    * @description widget 滚动到你的widget
    * @param true    false自己处理滚动事件
    */
    protected void setRecycleScrollByList(boolean ifRecycleScrollByList) {
        this.ifRecycleScrollByList = ifRecycleScrollByList;
    }

    /**
     * Private, so initWidgetRecycleView is the only place in the shown code that changes the
     * forwarding target.
     */
    private void setRecycleScrollByListListener(RecycleScrollByListListener mRecycleScrollByListListener) {
        this.mRecycleScrollByListListener = mRecycleScrollByListListener;
    }

    /**
     * Measured lazily on first use and cached; a value of zero or less makes the next call measure
     * again.
     */
    protected int getScreenWidth() {
        if (mScreenWidth <= 0) {
            mScreenWidth = ScreenUtils.getScreenWidth();
        }
        return mScreenWidth;
    }

    /**
     * Cached the same way as the width; the scroll band in initWidgetRecycleView reads this on
     * every scroll event.
     */
    protected int getScreenHeight() {
        if (mScreenHeight <= 0) {
            mScreenHeight = ScreenUtils.getScreenHeight();
        }
        return mScreenHeight;

    }

    /**
     * Maps the server scale keyword onto an ImageView scale type. Null, "contain" and unknown
     * keywords all fall back to CENTER_CROP.
     */
    protected void setImageScaleType(String type, ImageFilterView imageFilterView) {
        if (type == null) {
            imageFilterView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return;
        }
        switch (type) {
            case ImgScaleType.TYPE_STRETCH:
                imageFilterView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The 5-pixel right inset is applied only for stretch; the other branches do not
                // change padding.
                imageFilterView.setPadding(0, 0, 5, 0);
                break;
            case ImgScaleType.TYPE_COVER:
                imageFilterView.setScaleType(ImageView.ScaleType.CENTER);
                break;
            default:
                imageFilterView.setScaleType(ImageView.ScaleType.CENTER_CROP);


        }
    }

    /**
     * Base spacing in dp, used for footer margins, line dividers and tag padding.
     */
    int spaceLine = 4;

    /**
     * Rebuilds the footer from scratch on every bind. Children are added in the order of items,
     * unknown types add nothing, and the position passed in only reaches the close popup.
     */
    protected void setNewsFoot(LinearLayout layFooter, final NewsBean newsBean, final int position, List<Tips.Items> items) {
        layFooter.removeAllViews();
        boolean hasSubs = false;
        List<View> spaces = new ArrayList<>();
        // Each item's type picks the view it adds; hasSubs changes how later "space" items behave.
        for (final Tips.Items item : items) {
            switch (item.getType()) {
                case "cateText":
                    TextView mNewsCategory = new TextView(context);
                    mNewsCategory.setTextColor(context.getResources().getColor(R.color.lightText));
                    mNewsCategory.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    mNewsCategory.setText(item.getText());
                    mNewsCategory.setMaxLines(1);
                    mNewsCategory.setEllipsize(TextUtils.TruncateAt.END);
                    setCenterVertical(mNewsCategory, true, layFooter);
                    layFooter.addView(mNewsCategory);
                    break;
                case "cateTag":
                    TextView mNewsOntop = new TextView(context);
                    mNewsOntop.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                    String sontopText = item.getText();
                    // Tag text is cut to 16 chars. Empty or null text shows the default label
                    // instead.
                    if (sontopText != null && sontopText.length() > 16) {
                        sontopText = sontopText.substring(0, 16);
                    }
                    if (TextUtils.isEmpty(item.getText())) {
                        sontopText = "置顶";
                    }
                    mNewsOntop.setText(sontopText);
                    mNewsOntop.setMaxLines(1);
                    mNewsOntop.setEllipsize(TextUtils.TruncateAt.END);
                    setCenterVertical(mNewsOntop, true, layFooter);
                    // With a null color the case ends here, before the padding and addView, so the
                    // tag is not shown. Any color outside "1" to "5" keeps default styling but is
                    // still added.
                    if (item.getColor() == null) {
                        break;
                    }
                    switch (item.getColor()) {
                        case "1":
                            mNewsOntop.setTextColor(context.getResources().getColor(R.color.news_back_one));
                            mNewsOntop.setBackgroundResource(R.drawable.news_btn_back_one);
                            break;
                        case "2":
                            mNewsOntop.setTextColor(context.getResources().getColor(R.color.news_back_two));
                            mNewsOntop.setBackgroundResource(R.drawable.news_btn_back_two);
                            break;
                        case "3":
                            mNewsOntop.setTextColor(context.getResources().getColor(R.color.news_back_three));
                            mNewsOntop.setBackgroundResource(R.drawable.news_btn_back_three);
                            break;
                        case "4":
                            mNewsOntop.setTextColor(context.getResources().getColor(R.color.news_back_four));
                            mNewsOntop.setBackgroundResource(R.drawable.news_btn_back_four);
                            break;
                        case "5":
                            mNewsOntop.setTextColor(context.getResources().getColor(R.color.news_back_five));
                            mNewsOntop.setBackgroundResource(R.drawable.news_btn_back_five);
                            break;
                    }
                    // Horizontal padding is half the base spacing, 2dp on each side, and there is
                    // no vertical padding.
                    mNewsOntop.setPadding(AutoSizeUtils.dp2px(getContext(), (spaceLine / 2)), AutoSizeUtils.dp2px(getContext(), 0), AutoSizeUtils.dp2px(getContext(), spaceLine / 2), AutoSizeUtils.dp2px(getContext(), 0));
                    layFooter.addView(mNewsOntop);
                    break;
                case "subs":
                    // From here on, "space" items are skipped so this text's weight alone takes
                    // the free width; spaces added earlier stay and share that width with it.
                    hasSubs = true;
                    TextView mNewsSubs = new TextView(context);
                    mNewsSubs.setTextColor(context.getResources().getColor(R.color.lightText));
                    mNewsSubs.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    mNewsSubs.setText(item.getText());
                    mNewsSubs.setMaxLines(1);
                    mNewsSubs.setEllipsize(TextUtils.TruncateAt.END);
                    setCenterVertical(mNewsSubs, true, layFooter, true);
                    layFooter.addView(mNewsSubs);
                    break;
                case "views":
                    if (item.getText() == null || item.getText().isEmpty()) {
                        // Only this item is skipped; later items are still added.
                        break;
                    }
                    TextView mNewsViews = new TextView(context);
                    mNewsViews.setTextColor(context.getResources().getColor(R.color.lightText));
                    mNewsViews.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    try {
                        // The icon glyph comes from an asset font named by the item, and value
                        // must hold a decimal code point. A missing font, non-numeric value or
                        // invalid code point lands in the catch, and this item is not added.
                        mNewsViews.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + item.getFont() + ".ttf"));
                        mNewsViews.setText(getEmojiStringByUnicode(Integer.parseInt(item.getValue())));
                        mNewsViews.append(item.getText());
                        setCenterVertical(mNewsViews, true, layFooter);
                        layFooter.addView(mNewsViews);
                    } catch (Exception e) {
                        e.getLocalizedMessage();
                    }
                    break;
                case "time":
                    TextView mNewsTime = new TextView(context);
                    mNewsTime.setTextColor(context.getResources().getColor(R.color.lightText));
                    mNewsTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    mNewsTime.setMaxLines(1);
                    mNewsTime.setEllipsize(TextUtils.TruncateAt.END);
                    mNewsTime.setText(item.getText());
                    // Time text is laid out without side margins, unlike the other text items.
                    setCenterVertical(mNewsTime, false, layFooter);
                    layFooter.addView(mNewsTime);
                    break;
                case "line":
                    View lineView = new View(context);
                    lineView.setBackgroundColor(context.getResources().getColor(R.color.lightText));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AutoSizeUtils.dp2px(getContext(), 1), ViewGroup.LayoutParams.MATCH_PARENT);
                    params.leftMargin = AutoSizeUtils.dp2px(getContext(), spaceLine);
                    params.rightMargin = AutoSizeUtils.dp2px(getContext(), spaceLine);
                    // A 1dp vertical divider with 4dp side margins and 8dp top and bottom margins,
                    // so it is shorter than the row.
                    params.topMargin = AutoSizeUtils.dp2px(getContext(), spaceLine) * 2;
                    params.bottomMargin = AutoSizeUtils.dp2px(getContext(), spaceLine) * 2;
                    params.gravity = Gravity.CENTER_VERTICAL;
                    lineView.setLayoutParams(params);
                    layFooter.addView(lineView);
                    break;
                case "space":
                    // Spaces start with zero content width; the loop after the switch gives each
                    // one weight 1.
                    if (!hasSubs) {
                        View space = new View(context);
                        space.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 20));
                        layFooter.addView(space);
                        spaces.add(space);
                    }
                    break;
                case "close":
                    ImageView close = new ImageView(context);
                    close.setImageDrawable(context.getResources().getDrawable(R.drawable.news_item_close));
                    LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(AutoSizeUtils.dp2px(getContext(), 15), AutoSizeUtils.dp2px(getContext(), 15));
                    closeParams.leftMargin = AutoSizeUtils.dp2px(getContext(), 4);
                    closeParams.gravity = Gravity.CENTER_VERTICAL;
                    // The bean is changed while the footer is being bound, so the close popup
                    // later reads from and depId taken from this item.
                    if (newsBean != null) {
                        newsBean.setFrom(item.getText());
                        newsBean.setDepId(item.getValue());
                    }
                    close.setLayoutParams(closeParams);
                    close.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            if (newsBean != null) {
                                initPopup(v, newsBean, position);
                            }
                        }
                    });
                    layFooter.addView(close);
                    break;
                case "share":
                    ImageView newsShare = new ImageView(context);
                    newsShare.setImageDrawable(context.getResources().getDrawable(R.drawable.video_list_share));
                    LinearLayout.LayoutParams shareParam = new LinearLayout.LayoutParams(AutoSizeUtils.dp2px(getContext(), 20), AutoSizeUtils.dp2px(getContext(), 20));
                    shareParam.leftMargin = AutoSizeUtils.dp2px(getContext(), 4);
                    shareParam.gravity = Gravity.CENTER_VERTICAL;
                    newsShare.setLayoutParams(shareParam);
                    newsShare.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            // Requires the context to be a FragmentActivity. Nothing happens when
                            // the bean or its share data is missing.
                            if (newsBean != null && newsBean.getShare() != null) {
                                ShareDialog share = new ShareDialog();
                                share.show(((FragmentActivity) context).getSupportFragmentManager(), "share");

                                ShareParam shareParam = new ShareParam();
                                shareParam.setUrl(newsBean.getShare().getUrl());
                                shareParam.setImage(newsBean.getShare().getImage());
                                shareParam.setTitle(newsBean.getShare().getTitle());
                                shareParam.setTitleUrl(newsBean.getShare().getUrl());
                                shareParam.setContent(newsBean.getShare().getDesc());
                                shareParam.setArticleId(newsBean.getId());
                                shareParam.setType(newsBean.getType());

                                //统计需要参数
                                share.setReportParam(newsBean.getTitle(), newsBean.getType(), newsBean.getId());
                                share.setShareParam(shareParam);
                            }
                        }
                    });

                    layFooter.addView(newsShare);
                    break;
            }
        }
        /*如果存在多个空格，均分显示*/
        if (spaces.size() > 0) {
            for (View v : spaces) {
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) v.getLayoutParams();
                param.weight = 1;
                v.setLayoutParams(param);
            }
        }
    }

    /**
     * Shorthand for text items that should not stretch.
     */
    private void setCenterVertical(View view, boolean hasPadding, LinearLayout layFooter) {
        setCenterVertical(view, hasPadding, layFooter, false);
    }

    /**
     * All footer children use wrap-content layout params, are centered vertically and get margins
     * based on spaceLine.
     */
    private void setCenterVertical(View view, boolean hasPadding, LinearLayout layFooter, boolean hasSubs) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (hasPadding) {
            // The first child gets no left margin, so the row starts flush with the footer's edge.
            if (layFooter.getChildCount() > 0) {
                params.leftMargin = AutoSizeUtils.dp2px(getContext(), spaceLine);
            }
            params.rightMargin = AutoSizeUtils.dp2px(getContext(), spaceLine);
        }
        if (hasSubs) {
            params.weight = 1;
        }
        params.gravity = Gravity.CENTER_VERTICAL;
        view.setLayoutParams(params);
    }

    /**
     * 根据指定的Unicode码点获取对应的emoji字符串
     *
     * @param unicode 十六进制对应的10进制值
     */
    private String getEmojiStringByUnicode(int unicode) {
        // toChars returns two chars for code points above 0xFFFF and throws
        // IllegalArgumentException for an invalid one.
        return new String(Character.toChars(unicode));
    }

    private void initPopup(View v, NewsBean item, int position) {
        // Needs an Activity context, and the provider's context is cast to one.
        FitPopupUtil pu = new FitPopupUtil((Activity) getContext(), item, position);
        pu.setOnClickListener(new FitPopupUtil.OnCommitClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick() {
                List<T> news = getAdapter().getData();
                // The row is found again by its bean rather than by the bound position, so the
                // right row is removed even if earlier removals have shifted positions. If the
                // bean is gone, nothing is removed and no toast appears.
                int index = news.indexOf(item);
                if (index >= 0) {
                    getAdapter().removeAt(index);
                    ToastUtils.showShort(R.string.uninterested_msg);
                }
            }
        });
        pu.showPopup(v);
    }
}
