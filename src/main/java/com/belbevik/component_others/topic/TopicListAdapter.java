/*
 * Binds post items for a topic feed. For each row, convert gets a per-post CommonBaseViewModel and
 * observes its comment count. It fills the author, time and avatar through CommonText and builds
 * tappable body text through setClickSpan and textViewSetSpan, where a leading "#topic#" and the
 * rest of the body open different screens. AddPicRecyclerview then lays out the pictures according
 * to how many there are. The isTheme flag fixed at construction decides where the topic tag leads,
 * and long bodies are cut during the TextView's next pre-draw pass.
 */
package com.belbevik.component_others.topic;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_others.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.bean.GalleryImage;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class TopicListAdapter extends BaseQuickAdapter<TopicListBean, BaseViewHolder> {


    /**
     * False makes the topic tag open theme detail by cateid; true makes it open this post's detail
     * page instead.
     */
    private boolean isTheme;

    /**
     * Line count and layout stored by contentSetSpan from the last TextView it measured.
     */
    private int count;

    private Layout layout;

    public TopicListAdapter(int tiezi_layout, boolean isTheme) {
        super(tiezi_layout);
        this.isTheme = isTheme;

    }

    @Override
    protected void convert(BaseViewHolder holder, TopicListBean bean) {
        // The ViewModel comes from the application's store keyed by the post id, so every row
        // showing the same post shares one instance that outlives the screen; Utils.getApp() must
        // be a BaseApp for the cast to work.
        CommonBaseViewModel viewModel = new ViewModelProvider((BaseApp) Utils.getApp(), ViewModelProvider.AndroidViewModelFactory.getInstance(Utils.getApp())).get(bean.getId(), CommonBaseViewModel.class);
        viewModel.getCommentNumber("newsclue", bean.getId());

        //布局点击事件
        holder.getView(R.id.baoliao_layout).setOnClickListener( new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                ARouter.getInstance().build("/otherstopic/ExposeDetailAty").withString("ID", "" + bean.getId()).navigation();
            }
        });

        // Only the stored value "0" hides the interaction row; a missing or different value leaves
        // the row's visibility as it is.
        String isShow = MMKV.defaultMMKV().decodeString("newsclub_interaction");
        if (!TextUtils.isEmpty(isShow)) {
            if (isShow.equals("0")) {
                holder.setGone(R.id.baoliao_interaction,true);
            }
        }

        CommonText(holder, bean);//通用部分填充
        holder.setText(R.id.baoliao_dianzan, bean.getLikenum());
        holder.setText(R.id.baoliao_liulan, bean.getPv());
        AddPicRecyclerview(holder,bean);
        // The context must be a LifecycleOwner, or the cast throws. The observer from this
        // holder's previous bind is removed before a new one is added.
        TextView tv_pinglun = holder.getView(R.id.baoliao_pinglun);
        if (tv_pinglun.getTag() instanceof Runnable) {
            ((Runnable) tv_pinglun.getTag()).run();
        }
        Observer<String> observer = number ->{
            holder.setText(R.id.baoliao_pinglun,number);
        };
        // The tag keeps this bind's view model and observer together, so the next bind detaches
        // the right observer even when the holder now shows a different post.
        tv_pinglun.setTag((Runnable) () -> viewModel.mCommentNumber.removeObserver(observer));
        viewModel.mCommentNumber.observe((LifecycleOwner) getContext(),observer);
    }
    /**
     * 个人部分填充
     */
    private void CommonText(BaseViewHolder holder, TopicListBean bean) {
        TopicListBean.UserInfo userinfo = bean.getMemberInfo();

        holder.setText(R.id.baoliao_name,userinfo.getNickname());//昵称

        holder.setText(R.id.baoliao_time, bean.getDate());

        TextView tv_content = holder.getView(R.id.baoliao_content);
        setClickSpan(bean,tv_content);

        bean.getIssecret();
        ImageView image = holder.getView(R.id.baoliao_image);
        RequestBuilder<Drawable> requestBuilder = null;
        // A failed or missing avatar load shows the bundled avatar drawable, and both cases are
        // circle-cropped.
        requestBuilder = Glide.with(getContext()).load(userinfo.getAvatar())
                .error(R.drawable.avatar);
        requestBuilder.transform(new CircleCrop()).into(image);
    }

    /**
     * 图片和视频
     *
     * @param holder
     */
    private void AddPicRecyclerview(BaseViewHolder holder, TopicListBean bean) {
        int screenwidth = ScreenUtils.getScreenWidth();

        PictureAdapter adapter = null;

        final List<TopicListBean.Poster> listPics = new ArrayList<>();
        List<TopicListBean.Poster> gallery = bean.getGallery();
        String videoUrl = "";

        // Every gallery entry goes into listPics, and an entry typed "video" or "Video" also sets
        // videoUrl; with several such entries the last one wins.
        if(gallery != null && gallery.size() >0){

            for (int i = 0; i < gallery.size(); i++) {
                TopicListBean.Poster poster = gallery.get(i);
                String type = poster.getType();
                if (type.equals("video" ) || type.equals("Video")){
                    videoUrl = poster.getUrl();
                }
                listPics.add(poster);
            }
        }

        RecyclerView mImageRecyclerView = holder.getView(R.id.baoliao_image_recyclerview);

        RelativeLayout onelayout = holder.getView(R.id.baoliao_oneimagelayout);
        ImageView oneimage = holder.getView(R.id.baoliao_oneimage_image);
        ImageView imageVideo = holder.findView(R.id.baoliao_oneimage_video);
        //判断图片数量
        if (listPics.size() > 0) {
            if (listPics.size() == 1) {//单张图片
                onelayout.setVisibility(View.VISIBLE);
                mImageRecyclerView.setVisibility(View.GONE);
                TopicListBean.Poster posterBean = listPics.get(0);
                String surl = posterBean.getUrl();
                if (TextUtils.isEmpty(surl)) {
                    surl = posterBean.getUrl();
                }
                RequestBuilder requestBuilder = Glide.with(getContext()).load(surl).transform(new CenterCrop(),new GlideRoundTransform(3));
                requestBuilder.into(oneimage);

                // The play-icon overlay appears only when the gallery contained a video entry.
                if (!TextUtils.isEmpty(videoUrl)){//视频
                    imageVideo.setVisibility(View.VISIBLE);
                }else {
                    imageVideo.setVisibility(View.GONE);
                }
                // The listener below needs a final copy of videoUrl.
                String finalVideoUrl = videoUrl;
                oneimage.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {

                        // With a video, a tap opens the "videopre" destination with its url;
                        // otherwise it opens the image viewer at index 0 with this single picture.
                        if (!TextUtils.isEmpty(finalVideoUrl)){
                            //播放视频
                            AtyIntent.to("videopre",finalVideoUrl);
                        }else {
                            //图片
                            ArrayList<GalleryImage> images = new ArrayList<>();
                            images.add(new GalleryImage(posterBean.getUrl()));
                            AtyIntent.to(0,images);
                        }


                    }
                });


            } else if (listPics.size() == 4) {//两行两列图片
                onelayout.setVisibility(View.GONE);
                mImageRecyclerView.setVisibility(View.VISIBLE);
                // The 2x2 grid is two-thirds of the screen minus 60 px, e.g. (1080-60)*2/3 = 680
                // px on a 1080 px screen, with margins of 28/18/28.
                int onewidth = (screenwidth - 30*2)*2/3;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(onewidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = 28;
                params.topMargin = 18;
                params.rightMargin = 28;
                // The view's original LayoutParams are saved in its tag only once, so a recycled
                // view can get them back when a later bind uses the 3-column branch.
                if (mImageRecyclerView.getTag() == null) {
                    mImageRecyclerView.setTag(mImageRecyclerView.getLayoutParams());
                }
                mImageRecyclerView.setLayoutParams(params);
                adapter = new PictureAdapter(R.layout.core_layout_widget_quanzi_item, listPics);
                mImageRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                mImageRecyclerView.setAdapter(adapter);

            } else {//三列多张图片
                onelayout.setVisibility(View.GONE);
                mImageRecyclerView.setVisibility(View.VISIBLE);
                // Restores the saved params, undoing the narrowed width that a previous 2x2 bind
                // may have left on this recycled view.
                if (mImageRecyclerView.getTag() instanceof ViewGroup.LayoutParams) {
                    mImageRecyclerView.setLayoutParams((ViewGroup.LayoutParams) mImageRecyclerView.getTag());
                }
                adapter = new PictureAdapter(R.layout.core_layout_widget_quanzi_item, listPics);
                mImageRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                mImageRecyclerView.setAdapter(adapter);
            }

            // adapter stays null only in the single-image branch, which sets its own click
            // handler.
            if (adapter != null)
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        //点击查看大图

                        List<TopicListBean.Poster> data = bean.getGallery();
                        // Refills listPics from the bean's full gallery so the viewer receives
                        // every entry's url, opening at the tapped position.
                        listPics.clear();
                        listPics.addAll(data);
                        ArrayList<GalleryImage> images = new ArrayList<>();
                        for (int i =0; i< listPics.size(); i++){

                            images.add(new GalleryImage(listPics.get(i).getUrl()));

                        }
                        AtyIntent.to(position, images);
                    }
                });


        } else {
            //无图片
            mImageRecyclerView.setVisibility(View.GONE);
            onelayout.setVisibility(View.GONE);
        }
    }

    /**
     * Grid cell adapter: each poster url loads with a placeholder while loading and the avatar
     * drawable on error, center-cropped and rounded by 10 px.
     */
    private class PictureAdapter extends BaseQuickAdapter<TopicListBean.Poster, BaseViewHolder> {
        private List<TopicListBean.Poster> pics;

        public PictureAdapter(int quanzi_item, @Nullable List<TopicListBean.Poster> data) {
            super(quanzi_item, data);
            pics = data;

        }

        @Override
        protected void convert(BaseViewHolder helper, TopicListBean.Poster item) {
            ImageView image = helper.getView(R.id.quanzi_item_image);
            String surl = item.getUrl();
            if (TextUtils.isEmpty(surl)) {
                surl = item.getUrl();
            }

            RequestBuilder<Drawable> requestBuilder = Glide.with(getContext()).load(surl)
                    .error(R.drawable.avatar)
                    .placeholder(R.drawable.img_loading_186x135);
            requestBuilder.transform(new CenterCrop(), new RoundedCorners(10)).into(image);
        }

    }

    private void setClickSpan(TopicListBean bean, TextView text_content) {

        // LinkMovementMethod is what delivers taps to ClickableSpans, and the transparent
        // highlight removes the pressed background around a tapped span.
        text_content.setMovementMethod(LinkMovementMethod.getInstance());
        text_content.setHighlightColor(Color.TRANSPARENT);

        ClickableSpan topicClickSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // 文本点击事件
                if (!isTheme)
                    AtyIntent.to("expose_themedetail", bean.getCateid());
                else {
                    ARouter.getInstance().build("/otherstopic/ExposeDetailAty").withString("ID", "" + bean.getId()).navigation();

                }
            }

            // Overriding without calling super drops both the underline and the default link
            // color, so the blue comes only from the ForegroundColorSpans added later.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan postClickSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // 文本点击事件
                ARouter.getInstance().build("/otherstopic/ExposeDetailAty").withString("ID", "" + bean.getId()).navigation();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        String catename = bean.getCatename();
        String content = bean.getBody();
        // With a topic the text becomes "#name#body", e.g. name "abc" and body "hi" give
        // "#abc#hi"; the plain text is shown now and spans are applied at the next pre-draw.
        if (!TextUtils.isEmpty(catename)) {
            SpannableStringBuilder spannableString = new SpannableStringBuilder("#" + catename + "#" + content);
            text_content.setText(spannableString);
            textViewSetSpan(text_content,spannableString,topicClickSpan,postClickSpan,catename,content);



        }else {

            SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
            text_content.setText(spannableString);
            textViewSetSpan(text_content,spannableString,topicClickSpan,postClickSpan,"",content);


        }
    }


    private void textViewSetSpan(final TextView text_content, SpannableStringBuilder spannableString, ClickableSpan topicClickSpan, ClickableSpan postClickSpan,String huaTi,String content) {
        // Span setup waits for the next pre-draw, and the listener removes itself first so it runs
        // once per bind.
        text_content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                text_content.getViewTreeObserver().removeOnPreDrawListener(this);



                // Bodies over 50 characters are cut. With a topic the kept prefix is
                // huaTi.length()+52 characters, which is the two '#' plus the name plus 50 body
                // characters; for "abc" that is 55 characters, followed by "...全文".
                if (content.length() > 50){
                    SpannableStringBuilder spannableStringBuilder =  new SpannableStringBuilder() ;
                    if(!TextUtils.isEmpty(huaTi)){
                        spannableStringBuilder.append(spannableString.toString().substring(0, huaTi.length() + 52)).append("...").append("全文");
                        // The topic tap covers "#name" (indices 0 to len+1), blue runs through the
                        // closing '#' (len+2), and the post tap runs from that closing '#' to the
                        // end, so the closing '#' is blue but opens the post.
                        spannableStringBuilder.setSpan(topicClickSpan,0,huaTi.length()+1 ,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.blue_shense)), 0, huaTi.length()+2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        // The last 5 characters are exactly "..." (3) plus "全文" (2), which colors
                        // the expand marker blue.
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.blue_shense)), spannableStringBuilder.length()-5, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        spannableStringBuilder.setSpan(postClickSpan,huaTi.length()+1 ,spannableStringBuilder.length() ,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        text_content.setText(spannableStringBuilder);
                    }else {
                        // With no topic, the first 50 characters plus "...全文" make up the whole
                        // text, and all of it opens the post.
                        spannableStringBuilder.append(spannableString.toString().substring(0, 50)).append("...").append("全文");
                        spannableStringBuilder.setSpan(postClickSpan,0 ,spannableStringBuilder.length() ,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.blue_shense)), spannableStringBuilder.length()-5, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        text_content.setText(spannableStringBuilder);
                    }


                }else {

                    if(!TextUtils.isEmpty(huaTi)){

                        // Short bodies get their spans on the original builder, with the same
                        // index layout as the truncated case.
                        spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.blue_shense)), 0, huaTi.length()+2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(topicClickSpan,0,huaTi.length()+1 ,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


                    }
                    // With no topic, huaTi is "", so the post click starts at index 0 and covers
                    // the whole text.
                    spannableString.setSpan(postClickSpan,TextUtils.isEmpty(huaTi) ? 0 : huaTi.length()+1 ,spannableString.length() ,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    text_content.setText(spannableString);
                }



                // Returning true lets the current frame draw.
                return true;

            }


        });

    }

    private void contentSetSpan(TextView tv_content, SpannableStringBuilder contentSpannable, ClickableSpan topicClick, ClickableSpan postClick,String huaTi){
        // Truncates by rendered lines instead of characters, so the TextView must already be laid
        // out. With more than three lines, the text is kept up to the start of the fourth line
        // minus 4 characters, "...全文" is appended, and everything from the cut point to the end is
        // colored blue.
        layout = tv_content.getLayout();
        count = tv_content.getLineCount();

        // 如果超过三行则截断
        if (count > 3) {
            SpannableStringBuilder truncatedSpannable = new SpannableStringBuilder();
            int start = layout.getLineStart(3);
            if (start > contentSpannable.length()) {
                start = contentSpannable.length();
            }
            start -= 4;
            truncatedSpannable.append(contentSpannable.toString().substring(0, start)).append("...").append("全文").setSpan(topicClick,0,huaTi.length()+1 ,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            if (!TextUtils.isEmpty(huaTi)){
                truncatedSpannable.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.blue_shense)), 0, huaTi.length()+2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            truncatedSpannable.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.blue_shense)), start, truncatedSpannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            truncatedSpannable.setSpan(postClick,huaTi.length()+1 ,truncatedSpannable.length() ,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            tv_content.setText(truncatedSpannable);
        } else {
            if (!TextUtils.isEmpty(huaTi)){

                contentSpannable.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.blue_shense)), 0, huaTi.length()+2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                contentSpannable.setSpan(topicClick,0,huaTi.length()+1 ,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            }
            contentSpannable.setSpan(postClick,huaTi.length()+1 ,contentSpannable.length() ,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_content.setText(contentSpannable);
        }

    }

}
