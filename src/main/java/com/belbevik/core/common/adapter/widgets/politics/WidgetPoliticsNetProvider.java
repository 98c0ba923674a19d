/*
 * Binds one question card of the politics Q&A list. convert runs the base binding, wires the card
 * click to the detail screen, and fills the question and first reply through CommonText. Vote
 * counts and the more-replies marker are handled only when BaseApp.isSd is false, and
 * AddPicRecyclerview then lays out the media. Audio posters feed a duration label that toggles
 * playback in the shared LiveAudioPlayer. Pictures and videos show as a three-column
 * PictureAdapter grid when there are two or more, or as one horizontal image when there is exactly
 * one. The grid opens the gallery viewer, and the single image opens the gallery or the video
 * preview.
 */
package com.belbevik.core.common.adapter.widgets.politics;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.bean.GalleryImage;
import com.belbevik.core.common.LiveAudioPlayer;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsListBeanNew;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class WidgetPoliticsNetProvider extends BaseWidgetProvider<PoliticsListBeanNew> {

    @Override
    public int getLayoutId() {
        // Replaces the base layout with the card layout whose ids are read below, so every view id
        // used in this class must exist in it.
        return R.layout.core_layout_widget_politics_net_item_chuangqi;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, PoliticsListBeanNew bean) { }

    @Override
    public void convert(BaseViewHolder helper, PoliticsListBeanNew item) {
        // Called first so the base binding is done before the card-specific views and listeners
        // are set.
        super.convert(helper, item);

        helper.getView(R.id.politics_net_item_parent).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The id goes both as a string built from getId and as getIdStr, and the detail
                // screen gets getDetail_my under TYPE.
                ARouter.getInstance().build("/askpoliticsnet/PoliticsNetDetailAty")
                        .withString("ID", ""+item.getId())
                        .withString("safeID", item.getIdStr())
                        .withString("TITLE", item.getTitle())
                        .withString("TYPE", item.getDetail_my())
                        .navigation();
            }
        });

        // Both branches hide the cq layout. The isSd branch also hides the more-replies marker and
        // does not set the three count texts.
        if (BaseApp.isSd){
            helper.setGone(R.id.politics_net_item_cqlayout, true);
            helper.setGone(R.id.politics_net_item_reply_more, true);
            CommonText(helper, item);
        } else{
            helper.setGone(R.id.politics_net_item_cqlayout, true);
            CommonText(helper, item);
            helper.setText(R.id.politics_net_item_zantext, "赞 "+ item.getLikenum());
            helper.setText(R.id.politics_net_item_dajiangyoutext, "打酱油 "+ item.getNearlyNum());
            helper.setText(R.id.politics_net_item_caitext, "踩 " + item.getBadNum());

            // The marker appears only with two or more replies, since the card itself shows the
            // first reply; a replyNum of 1 or 0 hides it.
            if (item.getReplyNum() > 1){
                helper.setGone(R.id.politics_net_item_reply_more, false);
            } else {
                helper.setGone(R.id.politics_net_item_reply_more, true);

            }
        }

        AddPicRecyclerview(helper, item);
    }


    private void CommonText(BaseViewHolder helper, final PoliticsListBeanNew plbn){

        String title = plbn.getTitle();
        if (!TextUtils.isEmpty(title)) {
            helper.setGone(R.id.politics_net_item_title, false);
            helper.setText(R.id.politics_net_item_title, title);
        } else {
            helper.setGone(R.id.politics_net_item_title, true);
        }

        // Only the first reply is shown; a null or empty reply list hides the whole reply block.
        List<PoliticsListBeanNew.Replyer> reply = plbn.getReplies();
        if (reply != null && reply.size() > 0) {
            final PoliticsListBeanNew.Replyer replyer = reply.get(0);
            String answer = replyer.getReply();
            helper.setGone(R.id.politics_net_item_reply, false);
            helper.setText(R.id.politics_net_item_reply_answer, answer);
            helper.setText(R.id.politics_net_item_reply_data, replyer.getCreateTime());

            ImageView img = helper.getView(R.id.politics_net_item_reply_logo);
            // Reply and asker avatars both load circle-cropped and fall back to the avatar
            // drawable when the load fails.
            Glide.with(getContext()).load(replyer.getDepartmentAvatar())
                    .error(R.drawable.avatar)
                    .transform(new GlideCircleTransform()).into(img);

            img.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {

                }
            });

            helper.setText(R.id.politics_net_item_reply_name, replyer.getDepartment());
        } else {
            helper.setGone(R.id.politics_net_item_reply, true);
        }
        helper.setText(R.id.politics_net_item_name, plbn.getNickName());
        helper.setText(R.id.politics_net_item_question, plbn.getBody());
        helper.setText(R.id.politics_net_item_data, plbn.getCreateTime());

        final ImageView img = helper.getView(R.id.politics_net_item_logo);
        Glide.with(getContext()).load(plbn.getAvatar())
                .error(R.drawable.avatar)
                .transform(new GlideCircleTransform()).into(img);
    }

    private void AddPicRecyclerview(BaseViewHolder helper,final PoliticsListBeanNew bean){
        // Both start empty, so a gallery without audio leaves the duration label hidden.
        String lastAudioUrl = "";
        String audioDuration = "";
        final TextView videoView = helper.getView(R.id.live_release_media_time_count);
        List<PoliticsListBeanNew.Poster> gallery = bean.getGallery();

        final List<PoliticsListBeanNew.Poster> listPics = new ArrayList<>();;

        if (gallery != null && gallery.size() > 0) {
            for (int i=0;i<gallery.size();i++){
                PoliticsListBeanNew.Poster poster = gallery.get(i);
                // getType() must be non-null or this throws. Audio posters fill the audio fields;
                // pictures and videos go to listPics.
                if (poster.getType().equals("Audio")) {
                    // Later audio posters overwrite earlier ones. With [Audio a, Picture p, Audio
                    // b], the label uses b's param and URL, and listPics holds only p.
                    audioDuration = poster.getParam();
                    lastAudioUrl = poster.getUrl();
                } else {
                    listPics.add(poster);
                }
            }
        }

        // The label shows only when both an audio URL and a duration text exist; the poster's
        // param is displayed as-is as the duration.
        if (!TextUtils.isEmpty(lastAudioUrl)){
            if (!TextUtils.isEmpty(audioDuration)) {
                videoView.setVisibility(View.VISIBLE);
                videoView.setText(audioDuration);
            } else {
                videoView.setVisibility(View.GONE);
            }
        } else {
            videoView.setVisibility(View.GONE);
        }
        // Final copy so the anonymous listener below can capture the chosen URL.
        final String audioUrl = lastAudioUrl;
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The check is on the shared player, so a click while anything is playing stops
                // that playback rather than starting this clip; the next click then starts it.
                if (LiveAudioPlayer.instance().getPlayMediaer() != null && LiveAudioPlayer.instance().getPlayMediaer().isPlaying()) {
                    LiveAudioPlayer.instance().stopPlay();
                } else {
                    // The label's first relative (start) compound drawable must be an
                    // AnimationDrawable or this cast throws; the player receives it along with the
                    // label, the URL and 0L.
                    LiveAudioPlayer.instance().startPlay(audioUrl, videoView,
                            (AnimationDrawable) videoView.getCompoundDrawablesRelative()[0],0L);
                }

            }
        });
        RecyclerView recyclerView = helper.getView(R.id.politics_net_item_recyclerview);
        RelativeLayout onelayout_h = helper.getView(R.id.politics_net_item_onelayout_h);
        RelativeLayout onelayout_v = helper.getView(R.id.politics_net_item_onelayout_v);

        final ImageView oneimage_v = helper.getView(R.id.politics_net_item_oneimage_v);
        final ImageView oneimage_h = helper.getView(R.id.politics_net_item_oneimage_h);

        ImageView onevideo_v = helper.getView(R.id.politics_net_item_onevideo_v);
        ImageView onevideo_h = helper.getView(R.id.politics_net_item_onevideo_h);

        // There are three outcomes: no pictures hides all media views, exactly one uses the single
        // horizontal layout, and two or more use the grid. The vertical single layout is only
        // hidden in this method.
        if (listPics.size() > 0) {
            if (listPics.size() > 1) {
                onelayout_v.setVisibility(View.GONE);
                onelayout_h.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // A new adapter and a 3-column GridLayoutManager are created on every bind, so
                // four items fill one row and put one on the next.
                PictureAdapter adapter = new PictureAdapter(R.layout.core_layout_widget_politics_net_pics_item, listPics);
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                        // The viewer gets the grid's own pictures, so its positions follow the
                        // grid order.
                        ArrayList<GalleryImage> galleryImages = new ArrayList<>();
                        for (int i = 0; i < listPics.size(); i++) {
                            galleryImages.add(new GalleryImage(listPics.get(i).getUrl()));
                        }

                        AtyIntent.to(position, galleryImages);
                    }
                });
            } else {

                recyclerView.setVisibility(View.GONE);
                // This reads the only picture or video in listPics.
                PoliticsListBeanNew.Poster p = listPics.get(0);

                final String url = p.getUrl();
                final String type = p.getType();

                // A single video also loads its thumbnail from the video URL itself and shows the
                // play mark over it.
                if (type.equals("Video")){
                    onelayout_h.setVisibility(View.VISIBLE);
                    onelayout_v.setVisibility(View.GONE);
                    if (type.equals("Video")) {
                        onevideo_h.setVisibility(View.VISIBLE);
                    } else {
                        onevideo_h.setVisibility(View.GONE);
                    }

                    // CenterCrop runs first, then GlideRoundTransform with 3, so the corners are
                    // rounded on the cropped image.
                    Glide.with(getContext()).load(url).transform(new CenterCrop(), new GlideRoundTransform(3))
                            .into(oneimage_h);

                    oneimage_h.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            ArrayList<GalleryImage> list = new ArrayList<>();
                            list.add(new GalleryImage(url));
                            // A video opens the preview with its URL; anything else opens the
                            // gallery at index 0 of a one-image list.
                            if (type.equals("Video")){
                                AtyIntent.to("videopre", url);
                            } else {
                                AtyIntent.to(0,list);
                            }
                        }
                    });

                } else {

                    // Non-video single items use the same horizontal layout as videos, and the
                    // type check below hides the play mark for them.
                    onelayout_h.setVisibility(View.VISIBLE);
                    onelayout_v.setVisibility(View.GONE);

                    if (type.equals("Video")) {
                        onevideo_h.setVisibility(View.VISIBLE);
                    } else {
                        onevideo_h.setVisibility(View.GONE);
                    }

                    Glide.with(getContext()).load(url).transform(new CenterCrop(), new GlideRoundTransform(3))
                            .into(oneimage_h);

                    oneimage_h.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            ArrayList<GalleryImage> list = new ArrayList<>();
                            list.add(new GalleryImage(url));

                            if (type.equals("Video")){
                                AtyIntent.to("videopre", url);
                            } else {
                                AtyIntent.to(0,list);
                            }
                        }
                    });
                }
            }
        } else {
            // With no pictures or videos, the grid and both single layouts are hidden, leaving
            // only the audio label if one was set above.
            recyclerView.setVisibility(View.GONE);
            onelayout_v.setVisibility(View.GONE);
            onelayout_h.setVisibility(View.GONE);
        }
    }

    /**
     * Grid adapter for two or more posters; the list passed in is also the adapter's data, so
     * click positions index into the same list the viewer is built from.
     */
    private class PictureAdapter extends BaseQuickAdapter<PoliticsListBeanNew.Poster,BaseViewHolder> {
        private List<PoliticsListBeanNew.Poster> pics;

        public PictureAdapter(int layoutResId, List<PoliticsListBeanNew.Poster> pics) {
            super(layoutResId, pics);
            this.pics = pics;
        }

        @Override
        protected void convert(BaseViewHolder helper, final PoliticsListBeanNew.Poster item) {

            final ImageView img = helper.getView(R.id.politics_net_pics_pic);


            // Shows a placeholder while loading and the loading drawable on failure,
            // center-cropped with 10 px rounded corners.
            Glide.with(getContext()).load(item.getUrl())
                    .error(R.drawable.loading)
                    .placeholder(R.drawable.img_loading_186x135)
                    .transform(new CenterCrop(), new RoundedCorners(10))
                    .into(img);

            ImageView videoFlag = helper.getView(R.id.politics_net_pics_video);
            // getType must be non-null here as well; only the exact string "Video" shows the play
            // mark.
            if (item.getType().equals("Video")) {
                videoFlag.setVisibility(View.VISIBLE);
            } else {
                videoFlag.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_POLITICS_NET;
    }

}
