/*
 * Binds one post row in a shared layout. convert fills the header text, the themed content with
 * clickable spans, the like count and a picture area, and links the row to a detail route. It also
 * keeps the comment count current through a view model held by the application. CommonText fills
 * the name, circle, time and avatar, and hands the content to setClickSpan. setClickSpan sets
 * spans at once, and an asynchronous Glide bitmap load may replace them later. AddPicRecyclerview
 * uses one image view for a single picture, a fixed-width two-column grid for four, and a
 * three-column grid otherwise. Views are recycled, so view tags carry the bound item and are
 * checked before late callbacks write to a row.
 */
package com.belbevik.core.common.adapter.widgets.paike;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds QuanziBean items into the layout from getLayoutId and reports TYPE_EXPOSE as its view
 * type; initWidget is empty, so every bind goes through convert.
 */
public class WidgetExposeProvider extends BaseWidgetProvider<QuanziBean> {

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_break_news;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, QuanziBean widgetBreakNewsBean) {

    }

    @Override
    public void convert(BaseViewHolder helper, QuanziBean data) {
        // The view model comes from the application's store under the item's dynamic ID, so each
        // post gets one instance that outlives the row, and later binds of the same post get that
        // same instance back.
        CommonBaseViewModel commonBaseVM = new ViewModelProvider((BaseApp) Utils.getApp(), ViewModelProvider.AndroidViewModelFactory.getInstance(Utils.getApp())).get(data.getDynamicId(), CommonBaseViewModel.class);
        // The request runs on every bind, with the dynamic ID and the "breaking" string; its
        // result is read through mapData below.
        commonBaseVM.requestCommentall(data.getDynamicId(), "breaking");
        helper.getView(R.id.baoliao_layout).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // The "ID" extra is the item's getId() turned into text by concatenation, not the
                // dynamic ID used for comments.
                ARouter.getInstance().build("/otherstopic/ExposeDetailAty").withString("ID",""+data.getId()).navigation();
            }
        });
        CommonText(helper, data);
        helper.setText(R.id.quanzi_dianzan,data.getDynamicLikeCount());
        AddPicRecyclerview(helper, data);
        // Earlier observers of this item are removed and a new one is added on every bind, tied to
        // the context's lifecycle, which must be a LifecycleOwner or this cast fails. Only the entry
        // whose key equals this item's ID updates the comment count, while the row still shows it.
        helper.itemView.setTag(R.id.baoliao_pinglun, data.getDynamicId());
        commonBaseVM.mapData.removeObservers((LifecycleOwner) getContext());
        commonBaseVM.mapData.observe((LifecycleOwner) getContext(), map -> {
            if (!data.getDynamicId().equals(helper.itemView.getTag(R.id.baoliao_pinglun))) {
                return;
            }
            for (String key : map.keySet()) {
                if (key.equals(data.getDynamicId())){
                    // Each map value is itself a keyed map, and its "totalCount" entry is shown as
                    // text in the comment count view.
                    String number = map.get(key).get("totalCount").toString();
                    helper.setText(R.id.baoliao_pinglun,number);
                }
            }
        });
    }


//设置公共部分（头像，名称，时间，圈子）
    private void CommonText(BaseViewHolder helper, QuanziBean data) {
        // The layout is TopicListAdapter's too, where the circle post's views stay hidden and its
        // own header and its views and like columns show.
        helper.setGone(R.id.baoliao_header, true).setGone(R.id.quanzi_header, false).setGone(R.id.quanzi_quanzi, false)
                .setGone(R.id.quanzi_content, false).setGone(R.id.quanzi_like, false)
                .setGone(R.id.baoliao_views, true).setGone(R.id.baoliao_like, true);
        //名称
        helper.setText(R.id.quanzi_name,data.getUserName());
        //圈子
        TextView quanzi_quanzi = (TextView) helper.getView(R.id.quanzi_quanzi);
        quanzi_quanzi.setText(data.getCircleName());
        quanzi_quanzi.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
            }
        });
        //时间
        helper.setText(R.id.quanzi_time,data.getCreateTime());
        //设置动态内容
        TextView quanzi_content = (TextView) helper.getView(R.id.quanzi_content);
        setClickSpan(data, quanzi_content);
     //头像
        ImageView quanzi_image = (ImageView) helper.getView(R.id.quanzi_image);
        // The avatar is cropped to a circle, and the avatar drawable is shown when the load fails.
        Glide.with(getContext())
                .load(data.getAvatar())
                .error(R.drawable.avatar)
                .transform(new CircleCrop())
                .into(quanzi_image);
    }

    /**
     * 图片布局的具体样式
     */
    private void AddPicRecyclerview(BaseViewHolder helper, QuanziBean data) {
        int screenWidth = getScreenWidth();
        List<QuanziImageBean> pictures = new ArrayList<>();
        List<QuanziImageBean> dicImages = data.getDynamicImage();
        // Keeps a URL only when the last entry of the list is a video, because each later
        // non-video entry clears it; video entries are never added to pictures.
        String LookPictureUrl = "";
        if (dicImages != null && dicImages.size() > 0) {
            for (int i = 0; i < dicImages.size(); i++) {
                QuanziImageBean pictureBean = dicImages.get(i);
                String type = pictureBean.getType();
                if (type.equals("video")) {
                    LookPictureUrl = pictureBean.getUrl();
                } else {
                    LookPictureUrl = "";
                    pictures.add(pictureBean);
                }
            }
        }
        RecyclerView QuanZiImageRecyclerView = (RecyclerView) helper.getView(R.id.quanzi_image_recyclerview);
        RelativeLayout LookPictureLayout = (RelativeLayout) helper.getView(R.id.quanzi_oneimagelayout);
        ImageView LookPicture = (ImageView) helper.getView(R.id.quanzi_oneimage_image);
        ImageView Video = helper.findView(R.id.quanzi_oneimage_video);
        //说说图
        if (pictures.size() > 0) {
            //只显示一张的时候
            if (pictures.size() == 1) {
                // A single picture uses the standalone image view at its layout size, and the grid
                // is hidden.
                LookPictureLayout.setVisibility(View.VISIBLE);
                QuanZiImageRecyclerView.setVisibility(View.GONE);
                QuanziImageBean imageBean = pictures.get(0);
                String MpdPictureUrl = imageBean.getPoster();
                // A non-empty poster is used in place of the entry's URL.
                String picure = TextUtils.isEmpty(MpdPictureUrl)?imageBean.getUrl():MpdPictureUrl;
                // Glide applies the transforms in the given order, so the picture is
                // center-cropped first and then given rounded corners.
                Glide.with(getContext())
                        .load(picure)
                        .transform(new CenterCrop(),new GlideRoundTransform(3))
                        .into(LookPicture);
                // The play marker follows the last dynamicImage entry. With [video, image],
                // LookPictureUrl is empty and the marker is hidden; with [image, video], the URL
                // is kept and the marker is shown. The marker is set only in this one-picture
                // case.
                if (!TextUtils.isEmpty(LookPictureUrl)) {
                    Video.setVisibility(View.VISIBLE);
                } else {
                    Video.setVisibility(View.GONE);
                }
            } else if (pictures.size() == 4) {//有两行时
                LookPictureLayout.setVisibility(View.GONE);
                QuanZiImageRecyclerView.setVisibility(View.VISIBLE);
                //当有四张图片时
                int width = (screenWidth-30) * 2 / 3;
                // The view's first layout params are saved once, as a tag under its own ID, before
                // they are replaced. The other grid path can then put them back when the recycled
                // view later shows a different count.
                if (QuanZiImageRecyclerView.getTag(R.id.quanzi_image_recyclerview) == null) {
                    QuanZiImageRecyclerView.setTag(R.id.quanzi_image_recyclerview, QuanZiImageRecyclerView.getLayoutParams());
                }
                QuanZiImageRecyclerView.setLayoutParams(new LinearLayout.LayoutParams(width, RecyclerView.LayoutParams.WRAP_CONTENT));
                PictureAdapter pictureAdapter = new PictureAdapter(R.layout.core_layout_widget_quanzi_item, pictures);
                // A new adapter and layout manager are set on each bind, so the grid shows only
                // this item's pictures.
                QuanZiImageRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                QuanZiImageRecyclerView.setAdapter(pictureAdapter);
            } else {
                // Two, three, or five and more pictures use three columns at the saved default
                // size; the params are restored only if a four-picture bind has saved them.
                LookPictureLayout.setVisibility(View.GONE);
                QuanZiImageRecyclerView.setVisibility(View.VISIBLE);
                Object defaultParams = QuanZiImageRecyclerView.getTag(R.id.quanzi_image_recyclerview);
                if (defaultParams != null) {
                    QuanZiImageRecyclerView.setLayoutParams((ViewGroup.LayoutParams) defaultParams);
                }
                PictureAdapter pictureAdapter = new PictureAdapter(R.layout.core_layout_widget_quanzi_item, pictures);
                QuanZiImageRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                QuanZiImageRecyclerView.setAdapter(pictureAdapter);
            }
        } else {
            // With no pictures, both image areas are hidden. The layout params set for four
            // pictures are restored on the grid path for other counts.
            QuanZiImageRecyclerView.setVisibility(View.GONE);
            LookPictureLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Adapter for the picture grid; each cell shows one picture with rounded corners, a
     * placeholder while it loads and the loading drawable if the load fails.
     */
    private class PictureAdapter extends BaseQuickAdapter<QuanziImageBean, BaseViewHolder> {
        private List<QuanziImageBean> pics;

        public PictureAdapter(int layout, List<QuanziImageBean> pics) {
            super(layout, pics);
            this.pics = pics;
        }
        @Override
        protected void convert(BaseViewHolder helper, QuanziImageBean imageBean) {
            ImageView imageView = helper.getView(R.id.quanzi_item_image);
            String MpdPictureUrl = imageBean.getPoster();
            // As in the single-picture case, a non-empty poster is used in place of the URL.
            String picure = TextUtils.isEmpty(MpdPictureUrl)?imageBean.getUrl():MpdPictureUrl;
            Glide.with(getContext())
                    .load(picure)
                    .error(R.drawable.loading)
                    .placeholder(R.drawable.img_loading_186x135)
                    .transform(new CenterCrop(),new RoundedCorners(10))
                    .into(imageView);
        }
    }
   /**
    * Builds "回复" + name + ":" + comment when a name is given, or only the comment otherwise. With
    * name "ab" and comment "hi", the text is "回复ab:hi": indices 0 to 2 are grey, and indices 2 to
    * 4 are blue and open the "login" route on tap.
    */
   private SpannableStringBuilder getSpannableString(String replyName, String replyComment) {
        String wholeComment;
        String replyPrefix;
        if (!TextUtils.isEmpty(replyName)) {
            wholeComment = "回复"+replyName + ":" + replyComment;
        } else {
            wholeComment = replyComment;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(wholeComment);
        if (!TextUtils.isEmpty(replyName)) {
            replyPrefix = "回复";
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black_999)), 0, replyPrefix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_shense)), replyPrefix.length(), replyPrefix.length() + replyName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    AtyIntent.to("login");
                }
            }, replyPrefix.length(), replyPrefix.length() + replyName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    //根据回复状态和话题设置动态内容
    private void setClickSpan(QuanziBean data, TextView quanzi_content) {
        // LinkMovementMethod is what lets ClickableSpan receive taps in a TextView, and the
        // transparent highlight hides the tap background.
        quanzi_content.setMovementMethod(LinkMovementMethod.getInstance());
        quanzi_content.setHighlightColor(Color.TRANSPARENT);
        int dynamicRevert = data.getDynamicRevert();
        // Shared by the theme range and, in the image branch, by the content after the image; it
        // opens the "login" route and draws no underline.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                AtyIntent.to("login");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // The bound item is stored on the view so the late image callback can tell whether the
        // recycled view still shows this item.
        quanzi_content.setTag(R.id.quanzi_content, data);
        if (dynamicRevert == 1) {
            // The drawable is loaded as a bitmap asynchronously. The text set below shows first,
            // and this callback replaces it when the bitmap is ready.
            Glide.with(getContext()).asBitmap().load(getContext().getResources().getDrawable(R.drawable.img_jianyi)).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // Compares references: a view rebound to another item holds a different tag,
                    // so the late result is dropped.
                    if (quanzi_content.getTag(R.id.quanzi_content) != data) {
                        return;
                    }
                    ImageSpan imageSpan = new ImageSpan(getContext(), resource);
                    String theme = TextUtils.isEmpty(data.getThemeName()) ? "" : "#" + data.getThemeName() + "#";
                    // start is the index just past the theme, so it points at the content's first
                    // character. With theme "ab", "#ab#" gives start 4: color covers 0 to 4, the
                    // click range 0 to 3, the image 4 to 5, and the blue clickable content runs
                    // from 5 to the end.
                    int start = theme.length();
                    //用图片替换第一个字符
                    SpannableString spannableString = new SpannableString(theme + data.getDynamicContent());
                    if (start > 0) {
                        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_shense)), 0, start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                AtyIntent.to("login");
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setUnderlineText(false);
                            }
                        }, 0, start - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    spannableString.setSpan(imageSpan, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_shense)), start + 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(clickableSpan, start + 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    quanzi_content.setText(spannableString);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
        // The theme is prepended as "#name#". The color covers both hash marks, but the click
        // range stops one character before the closing hash. This branch runs right away; with
        // dynamicRevert 1 the asynchronous image result later replaces it, keeping the theme.
        // Without a theme the plain content is shown.
        if (!TextUtils.isEmpty(data.getThemeName())) {
            SpannableString spannableString = new SpannableString("#"+data.getThemeName()+"#"+data.getDynamicContent());
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_shense)), 0, data.getThemeName().length()+2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(clickableSpan, 0, data.getThemeName().length()+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            quanzi_content.setText(spannableString);
        } else {
            quanzi_content.setText(data.getDynamicContent());
        }
    }

    @Override
    public int getItemViewType() {
        // Identifies the rows this provider binds by the TYPE_EXPOSE constant.
        return CommonNewsType.TYPE_EXPOSE;
    }
}
