/*
 * Runs a live bullet-comment overlay on top of a danmaku view. It starts from an empty parser and
 * plays comments only as sendDanmaku adds them. Each comment is drawn by inflating a view. Items
 * tagged with a "gift" bean get a layout with avatar, name, gift text, gift image and count, and
 * all other items get a single-text layout. Gift comments are held back until Glide has loaded
 * both the circular avatar and the gift picture into the bean. Only then is the bean attached as
 * the tag and the item added, so binding always finds the bitmaps ready.
 */
package com.belbevik.core.player.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belbevik.core.R;
import com.belbevik.core.player.DanMarkBean;
import com.belbevik.core.player.livegift.MagicTextView;
import com.belbevik.core.util.GlideCircleTransform;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.ViewCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

public class DanmuView extends DanmakuView {

    private Context mContext;
    private DanmakuContext mDanmakuContext;
    /**
     * Supplies an empty collection so playback begins with no comments; every item comes from
     * sendDanmaku.
     */
    private final BaseDanmakuParser mParser = new BaseDanmakuParser() {
        @Override
        protected IDanmakus parse() {
            return new Danmakus();
        }
    };

    public DanmuView(Context context) {
        super(context);
        init(context);
    }

    public DanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DanmuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        enableDanmakuDrawingCache(true);
        setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                // Playback starts automatically as soon as prepare, called at the end of init,
                // finishes.
                start();
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }

            @Override
            public void drawingFinished() {

            }
        });

        mDanmakuContext = DanmakuContext.create();
        // Comments use a stroked outline of width 3, are never merged when identical, and scroll
        // 1.2 times faster than the base speed.
        mDanmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.2f)
                .setCacheStuffer(new ViewCacheStuffer<ViewCacheStuffer.ViewHolder>() {
                    // View-type codes shared by getItemViewType, onCreateViewHolder and
                    // onBindViewHolder.
                    final int DANMARK_COMMON = 0;
                    final int DANMARK_GIFT = 1;
                    @Override
                    public int getItemViewType(int type, BaseDanmaku danmaku) {
                        DanMarkBean danMarkBean = (DanMarkBean) danmaku.tag;
                        if(danMarkBean!=null && danMarkBean.getType().equals("gift")){
                            return  DANMARK_GIFT;
                        }
                        return DANMARK_COMMON;
                    }

                    @Override
                    public ViewHolder onCreateViewHolder(int viewType) {
                        Log.e("DFM","onCreateViewHolder:"+viewType);
                        if(viewType == DANMARK_GIFT){
                            return new GiftViewHolder(inflate(mContext.getApplicationContext(), R.layout.layout_danmark_gift,null));
                        }
                        return new CommonViewHolder(inflate(mContext.getApplicationContext(), R.layout.layout_danmark_common,null));
                    }

                    @Override
                    public void onBindViewHolder(int type, ViewHolder viewHolder, BaseDanmaku danmaku, AndroidDisplayer.DisplayerConfig displayerConfig, TextPaint paint) {
                        DanMarkBean danMarkBean = (DanMarkBean) danmaku.tag;
                        // An untagged item is left unbound, which also covers items whose tag was
                        // cleared in releaseResource.
                        if(danMarkBean == null){return;}
                        if(type == DANMARK_COMMON){
                            // Without a paint nothing is bound, not even the bitmaps.
                            if(paint != null){
                                CommonViewHolder holder = (CommonViewHolder) viewHolder;
                                holder.mTVDanmarkContent.getPaint().set(paint);
                                holder.mTVDanmarkContent.setText(danMarkBean.getMessage());
                            }
                        }else{
                            DanMarkBean.DanmarkGift userGift = danMarkBean.getGift();
                            if(paint != null) {
                                GiftViewHolder holder = (GiftViewHolder) viewHolder;
                                holder.mTVUserName.getPaint().set(paint);
                                holder.mTVUserContent.getPaint().set(paint);
                                holder.mTVUserGiftNum.getPaint().set(paint);

                                holder.mTVUserName.setText(userGift.getNickname());
                                // The user name follows the danmaku's own color and size, while
                                // the gift text uses a fixed 12sp and the count a fixed 16sp.
                                holder.mTVUserName.setTextColor(danmaku.textColor);
                                holder.mTVUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX,danmaku.textSize);
                                holder.mTVUserContent.setText("送出" + userGift.getName());
                                holder.mTVUserContent.setTextColor(danmaku.textColor);
                                holder.mTVUserContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,sp2px(mContext,12));

                                // These bitmaps were filled in by sendGiftDanmark before the bean
                                // became the tag.
                                holder.mLiveAvatar.setImageBitmap(userGift.getAvatarBitmap());
                                holder.mTVUserGiftImg.setImageBitmap(userGift.getPicBitmap());

                                holder.mTVUserGiftNum.setText("x" + userGift.getNum());
                                holder.mTVUserGiftNum.setTextSize(TypedValue.COMPLEX_UNIT_PX,sp2px(mContext,16));

                            }
                        }
                    }

                    @Override
                    public void releaseResource(BaseDanmaku danmaku) {
                        // Dropping the tag releases the bean and its bitmaps once the engine frees
                        // the item.
                        danmaku.setTag(null);
                        Log.e("DFM","releaseResource url:"+danmaku.text);
                    }

                    @Override
                    public void prepare(BaseDanmaku danmaku, boolean fromWorkerThread) {
                    }
                }, null);
        // Must follow the context setup, because the parser and the configured context are bound
        // to the view here.
        prepare(mParser, mDanmakuContext);

    }


    /**
     * Every comment scrolls right to left, starts at the view's current time, and is white at 14sp
     * with 5px padding. The bean's type picks between adding it immediately and adding it after
     * the gift images load.
     */
    public void sendDanmaku(DanMarkBean danMarkBean) {

        BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null) {
            return;
        }
        danmaku.padding = 5;
        // Converted with sp2px; on a display with density 3.0 this is 14 × 3.0 + 0.5 = 42.5,
        // truncated to 42px.
        danmaku.textSize = sp2px(mContext, 14);  // 设置文本大小，使用的是像素px
        danmaku.textColor = Color.WHITE; // 设置文本颜色
        danmaku.setTime(getCurrentTime());  // 设置弹幕出现时间
        if(danMarkBean.getType().equals("gift")){
            sendGiftDanmark(danMarkBean,danmaku);
        }else{
            danmaku.tag = danMarkBean;
            addDanmaku(danmaku);
        }
    }
    /**
     * A gift bean with no gift is dropped silently.
     */
    private void sendGiftDanmark(DanMarkBean danMarkBean,BaseDanmaku danmaku){
        if(danMarkBean.getGift() == null){
            return;
        }
        // The two loads are chained, so the gift picture is requested only after the avatar
        // arrives. If either load never completes, the item is never added.
        Glide.with(mContext).asBitmap().load(danMarkBean.getGift().getAvatar()).transform(new GlideCircleTransform()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                danMarkBean.getGift().setAvatarBitmap(resource);
                Glide.with(mContext).asBitmap().load(danMarkBean.getGift().getPic()).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap giftBitmap, @Nullable Transition<? super Bitmap> transition) {
                        danMarkBean.getGift().setPicBitmap(giftBitmap);
                        // The tag is attached only here, after both bitmaps are stored, so
                        // getItemViewType and onBindViewHolder see a complete gift bean.
                        danmaku.tag = danMarkBean;
                        addDanmaku(danmaku);
                    }
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
            }
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
    /**
     * Scales by display density and adds 0.5 before the int cast, which rounds positive values to
     * the nearest pixel.
     */
    public int sp2px(Context context, float spVal)
    {
        return (int) (spVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Shows or hides the overlay without changing its content.
     */
    public void toggle(boolean display){
        if(display){
            show();
        }else{
            hide();
        }
    }
    /**
     * Holds the single text view of the common comment layout.
     */
    public static class CommonViewHolder extends ViewCacheStuffer.ViewHolder{
        private final TextView mTVDanmarkContent;
        public CommonViewHolder(View view) {
            super(view);
            mTVDanmarkContent = (TextView)view.findViewById(R.id.live_danmark_common_content);
        }
    }
    /**
     * Caches the views of the gift layout so binding does not have to look them up again.
     */
    public static class GiftViewHolder extends ViewCacheStuffer.ViewHolder{
        private final ImageView mLiveAvatar;
        private final TextView mTVUserName;
        private final TextView mTVUserContent;
        private final ImageView mTVUserGiftImg;
        private final MagicTextView mTVUserGiftNum;

        public GiftViewHolder(View view){
            super(view);
            mLiveAvatar = (ImageView)view.findViewById(R.id.live_danmark_gift_avatar);
            mTVUserName = (TextView)view.findViewById(R.id.live_danmark_gift_user_name);
            mTVUserContent= (TextView)view.findViewById(R.id.live_danmark_gift_content);
            mTVUserGiftImg = (ImageView)view.findViewById(R.id.live_danmark_gift_img);
            mTVUserGiftNum = (MagicTextView) view.findViewById(R.id.live_danmark_gift_num);
        }
    }
}
