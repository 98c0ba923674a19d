/*
 * Binds one community post row in a multi-type list: author, circle, time, topic-tagged content, a
 * picture block and up to three comments. convert drives the bind. It fetches a ViewModel keyed by
 * the post id from an application-wide store and asks it for comments only when the bean holds
 * none. It then registers an observer that reads the count and comment list from the model's map,
 * caches at most three comments back on the bean and redraws the comment list. Pictures are laid
 * out by AddPicRecyclerview and text by CommonText; for reposts, setClickSpan redraws the content
 * once a marker bitmap loads.
 */
package com.belbevik.core.common.adapter.widgets.paike;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.bean.GalleryImage;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommentDetailBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WidgetCommunityProvider extends BaseWidgetProvider<QuanziBean> {
    /**
     * Both span fields are rebuilt by setClickSpan on every bind, so they always hold the spans of
     * the most recently bound row.
     */
    private ClickableSpan loginSpan;
    private ClickableSpan openPostSpan;

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_QUANZI;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_quanzi_layout;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, QuanziBean item) {

    }

    @Override
    public void convert(BaseViewHolder helper, QuanziBean data) {
        // The store owner is the application, so each post id maps to one ViewModel for as long as
        // that store keeps it. Rebinding the same post returns the same model, while a different
        // post gets its own.
        CommonBaseViewModel commonBaseViewModel = new ViewModelProvider((BaseApp) Utils.getApp(), ViewModelProvider.AndroidViewModelFactory.getInstance(Utils.getApp())).get(data.getDynamicId(), CommonBaseViewModel.class);
        // Hidden at the start of every bind so a recycled row never shows the previous post's
        // comments; only the observer below makes it visible again.
        helper.getView(R.id.quanzi_discuss_layout).setVisibility(View.GONE);
        Log.d("devlog", "convert: "+data.getDynamicId());
        // The observer stores fetched comments on the bean, so later binds of the same post skip
        // the request. A post whose result held no comments, null or empty, is requested again on
        // each bind.
        if (data.getCommentDetailBeans() == null || data.getCommentDetailBeans().size() <= 0) {
            commonBaseViewModel.requestCommentall(data.getDynamicId(), "community");
        }
        // Tapping anywhere on the row opens the post through the route and parameter carried by
        // the bean, the same target as the content span built in setClickSpan.
        helper.getView(R.id.quanzi_layout).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.to(data.getOpentype(), data.getParam());
            }
        });
        CommonText(helper, data);
        helper.setText(R.id.quanzi_dianzan, data.getDynamicLikeCount());
        helper.getView(R.id.quanzi_zhuanfalayout).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

            }
        });
        helper.getView(R.id.quanzi_pinglunlayout).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

            }
        });
        helper.getView(R.id. quanzi_dianzanlayout).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

            }
        });

        AddPicRecyclerview(helper, data);
        // A new observer is registered on every bind, replacing the one this row held before, with
        // the context cast to a lifecycle owner, so the context must be one; the map may hold other
        // post ids, hence the key match below.
        View discussLayout = helper.getView(R.id.quanzi_discuss_layout);
        // The tag holds the remover left by the previous bind of this view. Running it first
        // detaches that observer, which may belong to another post's ViewModel. When the tag is
        // not a Runnable, as before the first bind, nothing runs.
        if (discussLayout.getTag() instanceof Runnable) {
            ((Runnable) discussLayout.getTag()).run();
        }
        Observer<Map<String, JsonObject>> observer = datadismap -> {

            // Entries for other ids are skipped; only the one matching this bind's post id updates
            // the row.
            for (String key : datadismap.keySet()) {
                if (key.equals(data.getDynamicId())) {
                    JsonObject json = datadismap.get(key);
                    // totalCount must be present and a JSON number. toString yields its JSON text,
                    // so 12 becomes "12", which parseInt reads back below.
                    String totalCount = json.get("totalCount").toString();
                    helper.setText(R.id.quanzi_pinglun, totalCount);

                    // With 12 comments the more link shows the count 12 and becomes visible, since
                    // setGone with false shows the view. With 3 or fewer it is hidden because all
                    // of them fit in the preview.
                    if (Integer.parseInt(totalCount) > 3) {
                        helper.setText(R.id.quanzi_discuss_more, "查看全部" + Integer.parseInt(totalCount) + "条评论 ＞");
                        helper.setGone(R.id.quanzi_discuss_more, false);
                    } else {
                        helper.setGone(R.id.quanzi_discuss_more, true);
                    }
                    // A JSON null for data parses to a null list, which is stored as is and makes
                    // the redraw below hide the comment block.
                    List<CommentDetailBean> datalist = GsonUtils.fromJson(json.get("data").toString(), new TypeToken<List<CommentDetailBean>>() {
                    }.getType());
                    // only the first three comments are shown
                    if (datalist != null && datalist.size() > 0) {
                        if (datalist.size() > 3) {
                            data.setCommentDetailBeans(datalist.subList(0, 3));
                        } else {
                            data.setCommentDetailBeans(datalist);
                        }
                    } else {
                        data.setCommentDetailBeans(datalist);
                    }
                    // Redraws from the bean rather than from the JSON, so the block shows exactly
                    // what the next bind will find cached.
                    AddDiscussRecyclerview(data, helper);
                }
            }
        };
        commonBaseViewModel.mapData.observe((LifecycleOwner) getContext(), observer);
        // The stored lambda captures this bind's model and observer, so the next bind removes
        // exactly this registration even when the view has been rebound to another post.
        discussLayout.setTag((Runnable) () -> commonBaseViewModel.mapData.removeObserver(observer));
    }

    /**
     * Fills the header and content: user name, circle name, creation time, the spanned content,
     * and the avatar cropped to a circle with a default image on load error.
     */
    private void CommonText(BaseViewHolder helper, QuanziBean data) {
        helper.setText(R.id.quanzi_name, data.getUserName());
        TextView quanziTv = helper.getView(R.id.quanzi_quanzi);
        quanziTv.setText(data.getCircleName());
        quanziTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
            }
        });
        helper.setText(R.id.quanzi_time, data.getCreateTime());

        TextView text_content = helper.getView(R.id.quanzi_content);

        setClickSpan(data, text_content);
        ImageView quanzi_image = helper.getView(R.id.quanzi_image);

        Glide.with(getContext()).load(data.getAvatar()).error(R.drawable.avatar).transform(new CircleCrop()).into(quanzi_image);
    }

    /**
     * Chooses the picture layout by count: none hides both blocks, one uses the single-image view,
     * four a two-column grid and any other count a three-column grid. Each pass overwrites path,
     * so it ends as the URL of the last item if that item is a video and empty otherwise; in the
     * single-image case that last item is the only one.
     */
    private void AddPicRecyclerview(BaseViewHolder helper, QuanziBean data) {
        int wedth = getScreenWidth();
        List<QuanziImageBean> listpiclist = new ArrayList<>();
        List<QuanziImageBean> listpic = data.getDynamicImage();
        String path = "";
        if (listpic != null && listpic.size() > 0) {
            for (int i = 0; i < listpic.size(); i++) {
                QuanziImageBean quanziImageBean = listpic.get(i);
                // getType must not be null here, or equals throws.
                if (quanziImageBean.getType().equals("video")) {
                    path = quanziImageBean.getUrl();
                } else {
                    path = "";
                }
                listpiclist.add(quanziImageBean);
            }

        }
        RecyclerView quanzi_image_recyclerview = helper.getView(R.id.quanzi_image_recyclerview);
        RelativeLayout quanzi_oneimagelayout = helper.getView(R.id.quanzi_oneimagelayout);
        ImageView quanzi_oneimage_image = helper.getView(R.id.quanzi_oneimage_image);
        ImageView quanzi_oneimage_video = helper.findView(R.id.quanzi_oneimage_video);
        PictureAdapter pictureAdapter = null;
        if (listpiclist.size() > 0) {
            if (listpiclist.size() == 1) {
                quanzi_oneimagelayout.setVisibility(View.VISIBLE);
                quanzi_image_recyclerview.setVisibility(View.GONE);
                QuanziImageBean quanziImageBean = listpiclist.get(0);
                // A video's poster frame is preferred; without one the URL itself is loaded.
                String str = quanziImageBean.getPoster();
                if (TextUtils.isEmpty(str)) {
                    str = quanziImageBean.getUrl();
                }
                Glide.with(getContext()).load(str).transform(new CenterCrop(), new GlideRoundTransform(3)).into(quanzi_oneimage_image);
                // The play overlay is shown only when the lone item is a video.
                if (!TextUtils.isEmpty(path)) {
                    quanzi_oneimage_video.setVisibility(View.VISIBLE);
                } else {
                    quanzi_oneimage_video.setVisibility(View.GONE);
                }
                // path is reassigned in the loop, so it is not effectively final and cannot be
                // captured by the anonymous listener; this copy can.
                String finalPath = path;
                quanzi_oneimage_image.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // A video opens the video screen with its URL; a picture opens the gallery
                        // at index 0 over a one-item list.
                        if (!TextUtils.isEmpty(finalPath)) {
                            AtyIntent.to("videopre", finalPath);
                        } else {
                            ArrayList<GalleryImage> listiamge = new ArrayList<>();
                            GalleryImage image1 = new GalleryImage(quanziImageBean.getUrl());
                            listiamge.add(image1);
                            AtyIntent.to(0, listiamge);
                        }
                    }
                });


            } else if (listpiclist.size() == 4) {
                quanzi_oneimagelayout.setVisibility(View.GONE);
                quanzi_image_recyclerview.setVisibility(View.VISIBLE);
                // four pictures are shown as a 2x2 grid at two thirds of the width
                int gridWidth = (wedth - 30) * 2 / 3;
                // Example: a screen width of 1080 gives (1080 - 30) * 2 / 3 = 700 for the grid,
                // placed 30 in from the left. These are LinearLayout params, so the recycler's
                // parent must be a LinearLayout.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(gridWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = 30;
                quanzi_image_recyclerview.setLayoutParams(layoutParams);
                pictureAdapter = new PictureAdapter(R.layout.core_layout_widget_quanzi_item, listpiclist);
                quanzi_image_recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 2));
                quanzi_image_recyclerview.setAdapter(pictureAdapter);
            } else {
                quanzi_oneimagelayout.setVisibility(View.GONE);
                quanzi_image_recyclerview.setVisibility(View.VISIBLE);
                // Two, three, five or more pictures all fall here and use three columns.
                pictureAdapter = new PictureAdapter(R.layout.core_layout_widget_quanzi_item, listpiclist);
                quanzi_image_recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));
                quanzi_image_recyclerview.setAdapter(pictureAdapter);
            }
            // Both grid branches set the adapter; the single-image branch leaves it null because
            // its view has its own listener.
            if (pictureAdapter != null) {
                pictureAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        // The list is rebuilt from the bean's images at click time and mapped to
                        // gallery entries, so position, the tapped cell's index, opens the gallery
                        // at that picture.
                        List<QuanziImageBean> listp = data.getDynamicImage();
                        listpiclist.clear();
                        listpiclist.addAll(listp);
                        ArrayList<GalleryImage> listiamge = new ArrayList<>();
                        for (int i = 0; i < listpiclist.size(); i++) {
                            QuanziImageBean quanziImageBean = listpiclist.get(i);
                            GalleryImage image1 = new GalleryImage(quanziImageBean.getUrl());
                            listiamge.add(image1);
                        }
                        AtyIntent.to(position, listiamge);
                    }
                });
            }
        } else {
            // No pictures: both blocks are hidden so a recycled row drops the previous post's
            // images.
            quanzi_image_recyclerview.setVisibility(View.GONE);
            quanzi_oneimagelayout.setVisibility(View.GONE);
        }
    }


    private void AddDiscussRecyclerview(QuanziBean data, BaseViewHolder helper, Map<String, List<CommentDetailBean>> listmap) {
        LinearLayout quanzi_discuss_layout = helper.getView(R.id.quanzi_discuss_layout);
        if (!listmap.keySet().contains(data.getDynamicId())) return;
        Log.i("devlog", data.getDynamicId() + "mmm" + listmap.keySet().contains(data.getDynamicId()) + "xxx" + listmap.get(data.getDynamicId()).size());

        RecyclerView quanzi_discuss_recyclerview = helper.getView(R.id.quanzi_discuss_recyclerview);
        if (listmap != null && listmap.size() > 0) {
            quanzi_discuss_layout.setVisibility(View.VISIBLE);
            DiscussAdapter discussAdapter = new DiscussAdapter(R.layout.quanzi_discuss_item_layout, listmap.get(data.getDynamicId()));
            quanzi_discuss_recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            quanzi_discuss_recyclerview.setAdapter(discussAdapter);

        } else {
            quanzi_discuss_layout.setVisibility(View.GONE);
            DiscussAdapter discussAdapter = (DiscussAdapter) quanzi_discuss_recyclerview.getAdapter();
            if (discussAdapter != null) {
                discussAdapter.getData().clear();
            }
        }
    }

    /**
     * Shows the cached comments in a vertical list when the bean holds any. Otherwise it hides the
     * block and empties the data of the adapter left by an earlier bind; the cast holds because
     * DiscussAdapter is the only adapter this method sets on that list.
     */
    private void AddDiscussRecyclerview(QuanziBean data, BaseViewHolder helper) {
        LinearLayout quanzi_discuss_layout = helper.getView(R.id.quanzi_discuss_layout);

        RecyclerView quanzi_discuss_recyclerview = helper.getView(R.id.quanzi_discuss_recyclerview);
        if (data.getCommentDetailBeans() != null && data.getCommentDetailBeans().size() > 0) {
            quanzi_discuss_layout.setVisibility(View.VISIBLE);
            DiscussAdapter discussAdapter = new DiscussAdapter(R.layout.quanzi_discuss_item_layout, data.getCommentDetailBeans());
            quanzi_discuss_recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            quanzi_discuss_recyclerview.setAdapter(discussAdapter);

        } else {
            quanzi_discuss_layout.setVisibility(View.GONE);
            DiscussAdapter discussAdapter = (DiscussAdapter) quanzi_discuss_recyclerview.getAdapter();
            if (discussAdapter != null) {
                discussAdapter.getData().clear();
            }
        }
    }

    /**
     * Grid cell adapter: each cell loads the poster, falling back to the URL, centre-cropped with
     * corners rounded by 10. A placeholder shows while loading and a fallback image on error.
     */
    private class PictureAdapter extends BaseQuickAdapter<QuanziImageBean, BaseViewHolder> {

        private List<QuanziImageBean> pics;

        public PictureAdapter(int layoutResId, @Nullable List<QuanziImageBean> data) {
            super(layoutResId, data);
            pics = data;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, QuanziImageBean data) {
            ImageView quanzi_item_image = helper.getView(R.id.quanzi_item_image);
            String str = data.getPoster();
            if (TextUtils.isEmpty(str)) {
                str = data.getUrl();
            }
            Glide.with(getContext()).load(str).error(R.drawable.loading).placeholder(R.drawable.img_loading_186x135).transform(new CenterCrop(), new RoundedCorners(10)).into(quanzi_item_image);

        }
    }

    /**
     * Comment row adapter: circular avatar, a badge shown only when isAuthority is 1, name, time
     * and the reply-styled content from getSpannableString. Tapping the avatar goes to the login
     * route.
     */
    private class DiscussAdapter extends BaseQuickAdapter<CommentDetailBean, BaseViewHolder> {

        private List<CommentDetailBean> discuss;

        public DiscussAdapter(int layoutResId, @Nullable List<CommentDetailBean> data) {
            super(layoutResId, data);
            discuss = data;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, CommentDetailBean data) {
            ImageView quanzi_discuss_item_image = helper.getView(R.id.quanzi_discuss_item_image);
            ImageView quanzi_discuss_item_nameimage = helper.getView(R.id.quanzi_discuss_item_nameimage);
            Glide.with(getContext())
                    .load(data.getHeadImg())
                    .error(R.drawable.avatar)
                    .placeholder(R.drawable.img_loading_186x135)
                    .transform(new CircleCrop()).into(quanzi_discuss_item_image);
            quanzi_discuss_item_image.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.to("login");
                }
            });
            if (data.getIsAuthority() == 1) {
                quanzi_discuss_item_nameimage.setVisibility(View.VISIBLE);
            } else {
                quanzi_discuss_item_nameimage.setVisibility(View.GONE);
            }
            helper.setText(R.id.quanzi_discuss_item_name, data.getLoginName());
            helper.setText(R.id.quanzi_discuss_item_time, data.getCreateTime());
            TextView quanzi_discuss_item_content = helper.getView(R.id.quanzi_discuss_item_content);
            quanzi_discuss_item_content.setText(getSpannableString(data.getAtLoginName(), data.getCommentContent()));
        }
    }

    /**
     * Prefixes a reply with the target's name when one is given. Example: name Ann and content hi
     * give "回复Ann:hi". The two-character prefix is grey over 0 to 2, the name is blue and tappable
     * over 2 to 5, and the colon and content keep the default style. With a null or empty name the
     * content is returned unchanged and without spans.
     */
    private SpannableStringBuilder getSpannableString(String name, String content) {
        String replyTo = "回复";
        String colon = ":";
        if (!TextUtils.isEmpty(name)) {
            content = replyTo + name + colon + content;
        }
        SpannableStringBuilder style = new SpannableStringBuilder(content);

        if (!TextUtils.isEmpty(name)) {
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black_999)), 0, replyTo.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_shense)), replyTo.length(), name.length() + replyTo.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    AtyIntent.to("login");
                }
            }, replyTo.length(), name.length() + replyTo.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return style;
    }

    /**
     * Builds the content text: a #topic# prefix when the post has a theme, spans that route taps,
     * and for reposts a later redraw with an image marker. The bean is stored as the view's tag so
     * the asynchronous callback can tell whether the view still shows this post.
     */
    private void setClickSpan(QuanziBean data, TextView text_content) {
        int dynamicRevert = data.getDynamicRevert();
        text_content.setTag(data);
        // ClickableSpans only receive taps when the TextView uses a link movement method.
        text_content.setMovementMethod(LinkMovementMethod.getInstance());
        // Text already set keeps its own span objects, so reassigning these fields does not change
        // rows bound earlier. The login span's action does not depend on the post, so the repost
        // callback reading the field later behaves the same.
        loginSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AtyIntent.to("login");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);//去除超链接的下划线
            }
        };
        // Captures this call's bean, so tapping opens the post this text belongs to.
        openPostSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AtyIntent.to(data.getOpentype(), data.getParam());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);//去除超链接的下划线
            }
        };
        // For reposts the image span covers the first character of the content and the rest turns
        // blue and clickable. The bitmap load is asynchronous, so it arrives after the setText below
        // and replaces that text, keeping the theme prefix; a result arriving after the row is bound
        // to another post is dropped. The content must have at least one character, or setSpan
        // throws.
        if (dynamicRevert == 1) {

            Drawable d = getContext().getResources().getDrawable(R.drawable.img_jianyi);
            // The resource drawable is passed through Glide as a bitmap so it can be wrapped in an
            // ImageSpan; nothing happens when the load is cleared.
            Glide.with(getContext()).asBitmap().load(d).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (text_content.getTag() != data) {
                        return;
                    }
                    // Example: theme ab and content Xhello give "#ab#Xhello" with start 4. The
                    // image replaces X at index 4, and since start is above 0 the blue colour and
                    // the login span run from 0 to 10, over the topic too. Without a theme, start
                    // is 0, the image covers index 0 and both spans begin at 1.
                    String theme = TextUtils.isEmpty(data.getThemeName()) ? "" : "#" + data.getThemeName() + "#";
                    int start = theme.length();
                    ImageSpan imageSpan = new ImageSpan(getContext(), resource);
                    SpannableString spanString = new SpannableString(theme + data.getDynamicContent());
                    spanString.setSpan(imageSpan, start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                    spanString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_shense)), start > 0 ? 0 : 1, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // In this redrawn repost text the tappable span is the login one, not
                    // openPostSpan.
                    spanString.setSpan(loginSpan, start > 0 ? 0 : 1, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    text_content.setText(spanString);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });


        }
        SpannableString contentText = null;
        if (!TextUtils.isEmpty(data.getThemeName())) {
            // Example: theme ab and content hello give "#ab#hello" of length 9. Blue covers 0 to
            // 4, "#ab#"; the login span covers 0 to 3, "#ab"; the open-post span covers 3 to 9,
            // the closing # and the content.
            contentText = new SpannableString("#" + data.getThemeName() + "#" + data.getDynamicContent());

            contentText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_shense)), 0, data.getThemeName().length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            contentText.setSpan(loginSpan, 0, data.getThemeName().length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            contentText.setSpan(openPostSpan, data.getThemeName().length() + 1, contentText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            contentText = new SpannableString(data.getDynamicContent());
            // Without a theme the whole content opens the post.
            contentText.setSpan(openPostSpan, 0, contentText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        text_content.setText(contentText);
    }

}
