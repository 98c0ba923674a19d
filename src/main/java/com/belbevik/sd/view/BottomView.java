/*
 * Builds a horizontal bottom navigation bar of Lottie animation items from the entries returned by
 * AppUtils. It keeps only entries whose opentype equals a value read by reflection from the
 * constants of MainNavOpentype. setNavAnimation filters the list, splits the width evenly and
 * appends one child per entry, so child i matches navs entry i. Selection is shared through
 * default_select_position and clickLottieView. The item whose composition loads at the default
 * position starts playing and is reported to the listener. Taps, selectItem and resetNavAnimation
 * then move playback between items. resetNavAnimation either rebuilds every child or swaps changed
 * icons in place.
 */
package com.belbevik.sd.view;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.blankj.utilcode.util.SizeUtils;
import com.belbevik.core.entity.MainNavigationEntity;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.ListUtil;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BottomView extends LinearLayout {
    /**
     * Screen width in pixels minus 10dp, split evenly among the items in setNavAnimation.
     */
    private int width;
    int bottom = 0;
    /**
     * **************************** 底部导航Start ****************************
     **/
    private static final String[] localAnims = new String[]{
            "icons/bottomAmin/anim_1.json",
            "icons/bottomAmin/anim_2.json",
            "icons/bottomAmin/anim_3.json",
            "icons/bottomAmin/anim_4.json"
    };
    /**
     * Read by each item's composition-loaded callback, so the item at this index when its
     * animation finishes loading becomes the selected one; reset to 0 on a rebuild.
     */
    private int default_select_position = 0;// 默认选中第一个
    /**
     * Both methods remove unsupported entries from this list in place, so the list handed in by
     * AppUtils or by the caller is itself modified.
     */
    private List<MainNavigationEntity> navs;
    private OnSelectNavListener selectListener;
    /**
     * The item currently playing; it stays null until the default item's composition loads, and
     * every selection path compares against it.
     */
    private LottieAnimationView clickLottieView;
    private List<String> navTypes = new ArrayList<>();

    /**
     * **************************** 底部导航End ****************************
     **/
    public interface OnSelectNavListener {
        void onSelect(MainNavigationEntity navEntity);
    }

    public BottomView(Context context) {
        this(context, null);
    }

    public BottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Example: a 1080 px screen at density 3 subtracts 30 px, giving 1050 px; with 5 items
        // each gets 210 px.
        width = getResources().getDisplayMetrics().widthPixels - SizeUtils.dp2px(10);      // 底部导航宽度
        navs = AppUtils.getMainBottomNavs();
        //结构中所有的常量 MainNavOpentype
        try {
            Class<?> clazz = Class.forName("com.belbevik.core.common.MainNavOpentype");
            // For static fields the String.class argument to get is ignored, and each constant's
            // value is stored as a string.
            for (Field field : clazz.getDeclaredFields()) {
                field.setAccessible(true);
                navTypes.add(String.valueOf(field.get(String.class)));
            }
        } catch (ClassNotFoundException | IllegalAccessException e) {
            // If the class is missing, navTypes stays empty or partly filled, and the filters
            // below then drop every entry whose opentype is not listed.
            e.printStackTrace();
        }
        setNavAnimation();
    }

    /**
     * 重置底部导航lottie
     */
    public void resetNavAnimation(List<MainNavigationEntity> navs) {
        // The empty check runs before filtering, so a list that becomes empty after filtering
        // still reaches the rebuild branch and leaves the bar with no items.
        if (ListUtil.isNullOrEmpty(navs))
            return;

        // 新数据中 如果opentype 不在app支持的数据中，则移除
        Iterator<MainNavigationEntity> it = navs.iterator();
        while (it.hasNext()) {
            MainNavigationEntity res = it.next();
            if (!navTypes.contains(res.getOpentype())) {
                it.remove();
            }
        }

        // A different count rebuilds all children; resetting the position to 0 makes the first
        // item start playing once its composition loads.
        if (this.navs == null || this.navs.size() != navs.size()) {        //数量不一样 重新加载
            removeAllViews();
            this.default_select_position = 0;
            this.navs = navs;
            setNavAnimation();
        } else {
            for (int i = 0; i < this.navs.size(); i++) {
                View view = getChildAt(i);
                LottieAnimationView lottie = null;
                // A plain item is the Lottie view itself, while a "plus" item is a FrameLayout
                // with the ImageView at index 0 and the Lottie view at index 1.
                if (view instanceof LottieAnimationView) {
                    lottie = (LottieAnimationView) view;
                } else {
                    FrameLayout flLayout = (FrameLayout) view;
                    lottie = (LottieAnimationView) flLayout.getChildAt(1);
                }
                final LottieAnimationView _lottie = lottie;
                MainNavigationEntity oldNav = this.navs.get(i);
                MainNavigationEntity newNav = navs.get(i);
                // Only entries whose icon is non-empty and differs from the old one are updated;
                // the "" + concatenation lets a null old icon compare as text. Entries with an
                // unchanged icon keep their old entity in this.navs.
                if (!TextUtils.isEmpty(newNav.getIcon())&&! ("" + oldNav.getIcon()).equals("" + newNav.getIcon())) {
                    // The fallback asset is picked by position modulo 4; for example, item 5 falls
                    // back to anim_2.json.
                    final String defaultUrl = localAnims[i % localAnims.length];
                    lottie.setFailureListener(new LottieListener<Throwable>() {
                        public void onResult(Throwable result) {
                            _lottie.setAnimation(defaultUrl);
                        }
                    });
                    // Only an http address ending in .json is fetched remotely; any other value is
                    // loaded as an asset name.
                    if (newNav.getIcon().startsWith("http") && newNav.getIcon().endsWith(".json"))
                        lottie.setAnimationFromUrl(newNav.getIcon());
                    else
                        lottie.setAnimation(newNav.getIcon());            //支持本地资源

                    this.navs.set(i, navs.get(i));
                    final int position = i;
                    // Replaces the item's click listener so that a tap reports the new entity read
                    // from this.navs by position.
                    lottie.setOnClickListener(v -> {
                        this.default_select_position = position;
                        if (clickLottieView != null && clickLottieView != _lottie) {
                            clickLottieView.cancelAnimation();
                            clickLottieView.setProgress(0f);
                            clickLottieView = _lottie;
                            _lottie.playAnimation();
                            if (this.selectListener != null) {
                                this.selectListener.onSelect(this.navs.get(position));
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 加载底部导航lottie
     */
    public void setNavAnimation() {
        if (ListUtil.isNullOrEmpty(navs))
            return;
        // 服务器返回数据中 如果opentype 不在app支持的数据中，则移除
        Iterator<MainNavigationEntity> it = navs.iterator();
        while (it.hasNext()) {
            MainNavigationEntity res = it.next();
            if (!navTypes.contains(res.getOpentype())) {
                it.remove();
            }
        }
        if (navs.isEmpty())
            return;
        // Integer division drops any remainder; for example, 1050 px over 4 items gives 262 px
        // each and leaves 2 px unused.
        int itemWidth = width / navs.size();
        int height = SizeUtils.dp2px(48);
        for (int i = 0; i < navs.size(); i++) {
            final MainNavigationEntity nav = navs.get(i);
            final LottieAnimationView lottie = new LottieAnimationView(getContext());
            lottie.setContentDescription(nav.getTitle());
            final String defaultUrl = localAnims[i % localAnims.length];        //设置为本地默认lottie，防止远程lottie出现问题，无法显示的情况
            // Any load failure, remote or local, makes the item switch to its bundled fallback
            // animation.
            lottie.setFailureListener(new LottieListener<Throwable>() {
                public void onResult(Throwable result) {
                    lottie.setAnimation(defaultUrl);
                }
            });
            if (!TextUtils.isEmpty(nav.getIcon())) {
                if (nav.getIcon().startsWith("http") && nav.getIcon().endsWith(".json"))
                    lottie.setAnimationFromUrl(nav.getIcon());
                else
                    lottie.setAnimation(nav.getIcon());            //支持本地资源
            } else {
                lottie.setAnimation(defaultUrl);
            }
            final int position = i;
            // Startup selection waits for loading, and it compares with the field's value at load
            // time, not at creation time.
            lottie.addLottieOnCompositionLoadedListener(new LottieOnCompositionLoadedListener() {
                public void onCompositionLoaded(@Nullable LottieComposition composition) {
                    if (default_select_position == position) {
                        clickLottieView = lottie;
                        lottie.playAnimation();
                        if (selectListener != null)
                            selectListener.onSelect(nav);
                    }
                }
            });

            // Playback switches only when a current item exists and is a different item; tapping
            // the current item, or tapping before any composition has loaded, only updates
            // default_select_position.
            lottie.setOnClickListener(v -> {
                this.default_select_position = position;
                if (clickLottieView != null && clickLottieView != lottie) {
                    clickLottieView.cancelAnimation();
                    clickLottieView.setProgress(0f);
                    clickLottieView = lottie;
                    lottie.playAnimation();
                    if (selectListener != null)
                        selectListener.onSelect(nav);
                }
            });
            // A "plus" item gets a frame 1.3 times the normal height (48dp becomes 62dp after
            // truncation), aligned to the bottom with a 5dp margin. Its ImageView is added before
            // the Lottie view, and resetNavAnimation and selectItem rely on that child order.
            if ("plus".equals(nav.getStyle())) {
                LayoutParams layoutParams = new LayoutParams(
                        itemWidth,
                        (int) (height * 1.3));
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.bottomMargin = SizeUtils.dp2px(5);

                FrameLayout layout = new FrameLayout(getContext());
                layout.setLayoutParams(layoutParams);
                ImageView centerImage = new ImageView(getContext());
                centerImage.setLayoutParams(
                        new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                Gravity.CENTER));
                layout.addView(centerImage);
                FrameLayout.LayoutParams lottieLayoutParams =
                        new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                Gravity.CENTER_HORIZONTAL
                        );
                lottie.setLayoutParams(lottieLayoutParams);
                layout.addView(lottie);
                addView(layout);
            } else {
                LayoutParams lp = new LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);        //均分
                lottie.setLayoutParams(lp);
                addView(lottie);
            }

            // When the stored flag equals 1, the child just added is drawn through a hardware
            // layer whose paint has zero saturation, so it renders in grayscale. getChildAt(i) is
            // that child because this method only runs on an empty layout.
            if(MMKV.defaultMMKV().decodeInt("isGrayMode") == 1){
                Paint graypaint = new Paint();
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                graypaint.setColorFilter(f);
                getChildAt(i).setLayerType(View.LAYER_TYPE_HARDWARE, graypaint);
            }
        }
    }

    public void setOnSelectNavListener(OnSelectNavListener listener) {
        this.selectListener = listener;
    }

    /**
     * Selects the first entry whose opentype equals the argument, which must not be null. Nothing
     * happens when there is no match, when that item is already playing, or when nothing has been
     * selected yet.
     */
    public void selectItem(String opentype) {
        if (ListUtil.isNullOrEmpty(this.navs))
            return;
        for (int i = 0; i < navs.size(); i++) {
            MainNavigationEntity nav = navs.get(i);
            if (opentype.equals(nav.getOpentype())) {
                View view = getChildAt(i);
                LottieAnimationView lottie;
                if (view instanceof LottieAnimationView) {
                    lottie = (LottieAnimationView) view;
                } else {
                    lottie = (LottieAnimationView) ((FrameLayout) view).getChildAt(1);
                }
                if (clickLottieView != null && clickLottieView != lottie) {
                    clickLottieView.cancelAnimation();
                    clickLottieView.setProgress(0f);
                    this.default_select_position = i;
                    clickLottieView = lottie;
                    lottie.playAnimation();
                    if (this.selectListener != null) {
                        this.selectListener.onSelect(nav);
                    }
                }
                break;
            }
        }
    }

}
